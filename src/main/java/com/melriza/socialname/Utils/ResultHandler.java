package com.melriza.socialname.Utils;

import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Three result roles. As an HTTP reply handler (mode 22): /channel/sh, the "show my posts" switch
 * of a channel, whose refusal is only logged. As a picker launcher's result (with a fragment): the
 * picked Uris become the fragment's items, then the fragment closes; a cancel only closes it. As a
 * capture callback: handle runs a task on the given executor.
 */
public final class ResultHandler implements FailureListener, ActivityResultCallback<Object> {
    public final int mode;
    public final PermissionFragment fragment;

    public ResultHandler(int mode) {
        this.mode = mode;
        this.fragment = null;
    }

    public ResultHandler(PermissionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            if (json.getInt("status") != 0) {
                Logger2.error(json.optString("msg"));
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void onActivityResult(Object result) {
        if (result != null) {
            fragment.setItems(LauncherContract.uris(result));
        }
        fragment.exitFragment();
    }

    public void handle(Runnable task, Executor executor) {
        executor.execute(task);
    }
}
