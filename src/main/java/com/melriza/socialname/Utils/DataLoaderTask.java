/*
 * Background task whose behaviour is chosen by kind. Kinds 0 and 1 load a LoadResult through
 * HttpClient, by name for kind 0 and by path for kind 1, and pass it to the TaskListener. Any
 * other kind walks a map of PermissionEntry values, collects their keys into a list and gives the
 * list to a PermissionFragment. In every kind, onPostExecute removes the task from TaskRegistry
 * before the result is delivered.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataLoaderTask extends BackgroundTask {
	public final int kind;
	/**
	 * Holds a Context for kinds 0 and 1; the other kind reads it as a ConcurrentHashMap of
	 * PermissionEntry.
	 */
	public final Object context;
	/**
	 * The string to load by name or path, or the ArrayList that gathers keys for the other kind.
	 */
	public final Serializable name;
	public final Object listener;
	
	
	public DataLoaderTask(Context context, String name, TaskListener listener, int kind) {
		super();
		this.kind = kind;
		this.context = context;
		this.name = name;
		this.listener = listener;
	}
	
	
	@Override
	public final Object doInBackground() {
		switch (kind) {
			case 0:
				return loadData();
			case 1:
				return loadData();
			default:
				for (Map.Entry<String, PermissionEntry> v : ((ConcurrentHashMap<String, PermissionEntry>)context).entrySet()) {
					PermissionEntry p = v.getValue();
					PermissionFragment listener = (PermissionFragment)this.listener;
					// When showAll is off, only entries with an empty label are kept; when it is
					// on, every entry is kept.
					if (!listener.config.showAll && !TextUtils.isEmpty(p.label)) { continue; }
					// update() runs once for each kept entry, before that entry's key is added.
					listener.update();
					String c = p.key;
					// collect the key of each listed entry
					((ArrayList) this.name).add(c);
				}
				return (ArrayList) this.name;
		}
	}
	
	
	@Override
	public final void onPostExecute(Object result) {
		switch (kind) {
			case 0:
				deliverResult((LoadResult)result);
				return;
			case 1:
				deliverResult((LoadResult)result);
				return;
			default:
				ArrayList perms = (ArrayList)result;
				// The task is unregistered before the list is handed over, in the same way
				// deliverResult does for the other kinds.
				TaskRegistry.remove(this);
				PermissionFragment listener = (PermissionFragment)this.listener;
				listener.setItems(perms);
				return;
		}
	}
	
	
	public final LoadResult loadData() {
		switch (kind) {
			case 0:
				return HttpClient.loadFromName((Context)context, (String) name);
			default:
				return HttpClient.loadFromPath((Context)context, (String)name);
		}
	}
	
	
	public final void deliverResult(LoadResult data) {
		TaskListener listener;
		switch (kind) {
			case 0:
				TaskRegistry.remove(this);
				listener = (TaskListener)this.listener;
				// A null listener just drops the result after the task is unregistered.
				if (listener != null) listener.onResult(data);
				return;
			default:
				TaskRegistry.remove(this);
				listener = (TaskListener)this.listener;
				if (listener != null) listener.onResult(data);
				return;
		}
	}
}
