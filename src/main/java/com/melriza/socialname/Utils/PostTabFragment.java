/*
 * Fragment page of a post's action sheet. It builds its RecyclerView in code and reads its rows
 * from the PostData stored in PostState.posts under key, so it never holds the post itself. The
 * replies tab uses ItemAdapter mode 19. The other tabs use the inner PeopleAdapter, whose rows are
 * ViewRecord objects. onCreateView builds the list and calls reload() once. Later calls show the
 * post's lists as they are then. A call made before the view exists does nothing.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a post's action sheet, for the post in PostState.posts under key: 1 its replies
 * (a tap answers one), 2 who liked it, 3 who looked at it. reload() shows what was loaded last.
 */
public final class PostTabFragment extends Fragment {
    public final int tab;
    public final Context context;
    /**
     * Boxed so the no-argument constructor can pass null. PostState.posts.get(null) then finds no
     * post, unless one was stored under null, and the tab lists nothing.
     */
    public final Long key;
    public RecyclerView recyclerView;
    public ItemAdapter replyAdapter;
    public PeopleAdapter peopleAdapter;

    public PostTabFragment(int tab, Context context, Long key) {
        this.tab = tab;
        this.context = context;
        this.key = key;
    }

    /**
     * The framework's constructor, for a page it makes anew with the screen that held a sheet (the
     * phone turned); no sheet shows it, so it lists nothing.
     */
    public PostTabFragment() {
        this(1, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the inflater's context when none was passed, as with the no-argument
        // constructor.
        Context context = this.context != null ? this.context : inflater.getContext();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(LayoutUtils.createLinearLayoutManager(context, LinearLayoutManager.VERTICAL));
        if (tab == 1) {
            replyAdapter = new ItemAdapter(context, 19);
            recyclerView.setAdapter(replyAdapter);
        } else {
            peopleAdapter = new PeopleAdapter();
            recyclerView.setAdapter(peopleAdapter);
        }
        reload();
        return recyclerView;
    }

    /** Shows the post's current replies, likes or views. */
    public final void reload() {
        if (recyclerView == null) {
            return;
        }
        PostData post = PostState.posts.get(key);
        // A missing post gives an empty list. Any tab other than 1 or 2 shows views, for example
        // tab 3.
        List rows = post == null ? new ArrayList() : tab == 1 ? post.replies : tab == 2 ? post.likes : post.views;
        if (tab == 1) {
            // The adapter gets a copy, so later changes to post.replies appear only after another
            // reload().
            replyAdapter.updateItems(new ArrayList(rows));
        } else {
            // Same copy for the people rows, then every row is rebound.
            peopleAdapter.rows = new ArrayList(rows);
            peopleAdapter.notifyDataSetChanged();
        }
    }

    /** Rows of people (ViewRecord): avatar, name and when. */
    public final class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.Row> {
        public List rows = new ArrayList();

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_postreplyitem, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            // Each row has to be a ViewRecord, or this cast throws ClassCastException.
            ViewRecord record = (ViewRecord) rows.get(position);
            ImageLoader.load(context, row.avatar, record.avatar);
            row.name.setText(record.name);
            // record.time is in milliseconds and is divided by 1000 for formatTime. Integer
            // division drops the rest: 90500 becomes 90.
            row.time.setText(Logger2.formatTime(record.time / 1000L, true));
            // The listener is set again on each bind and holds this bind's record, so a recycled
            // row opens the profile it now shows.
            row.itemView.setOnClickListener(view -> EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, record.openid)));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public final class Row extends RecyclerView.ViewHolder {
            public final CircleImageView avatar;
            public final TextView name;
            public final TextView time;

            public Row(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                name = itemView.findViewById(R.id.name);
                time = itemView.findViewById(R.id.createtime);
                // The shared reply layout's content text is hidden, so a people row shows only
                // avatar, name and time.
                itemView.findViewById(R.id.content).setVisibility(View.GONE);
            }
        }
    }
}
