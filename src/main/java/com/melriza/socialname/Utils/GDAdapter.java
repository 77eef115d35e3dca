/*
 * Shows one of seven shared lists in a RecyclerView, chosen by the fixed mode. items maps the mode
 * to its list, getItemCount sizes it, onCreateViewHolder inflates that mode's layout and holder,
 * and onBindViewHolder casts the item and holder to that mode's types and fills the row. The casts
 * only hold when each list carries the element type its mode expects.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import java.util.List;
import java.util.Map;

/**
 * Lists kept in shared state, one per mode: 0 pictures picked for a channel post (AvatarHolder),
 * 1 merit records (GDCache), 2 interaction notices (AppSettings), 3 system notices
 * (InformNoticeCache), 4 pictures picked for a post (PicUploadState), 5 example accounts
 * (ArgChecks), 6 search results (AppState). The lists are read at every call, so a change needs
 * only a notify call.
 */
public final class GDAdapter extends RecyclerAdapter {
    public final Context context;
    public final int mode;

    public GDAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    // Redraws the whole list.
    public final void refresh() {
        notifyDataSetChanged();
    }

    private List items() {
        // Mode 6 and every other unlisted mode fall to the search results.
        switch (mode) {
            case 0:
                return AvatarHolder.picPaths;
            case 1:
                return GDCache.items;
            case 2:
                return AppSettings.getActionNotices();
            case 3:
                return InformNoticeCache.listcache;
            case 4:
                return PicUploadState.imagePaths;
            case 5:
                return ArgChecks.accountExamples;
            default:
                return AppState.searchResults;
        }
    }

    @Override
    public final int getItemCount() {
        List items = items();
        // A list that is still null shows as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Modes 1, 2 and 5 share NoticeViewHolder with different layouts; modes 0 and 4 share the
        // picture row.
        switch (mode) {
            case 0:
            case 4:
                return new ImageViewHolder(this, inflater.inflate(R.layout.vh_postpic, parent, false));
            case 1:
                return new NoticeViewHolder(inflater.inflate(R.layout.vh_gd, parent, false));
            case 2:
                return new NoticeViewHolder(inflater.inflate(R.layout.vh_actionnotice, parent, false));
            case 3:
                return new LongTagItem(inflater.inflate(R.layout.vh_informnotice, parent, false));
            case 5:
                return new NoticeViewHolder(inflater.inflate(R.layout.vh_accounteg, parent, false));
            default:
                return new FriendRequestHolder(this, inflater.inflate(R.layout.vh_searchuser, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The live list is read again here, so a change to it must be followed by a notify call
        // before the next bind, or position may be out of range.
        Object item = items().get(position);
        switch (mode) {
            case 0:
            case 4: {
                ImageViewHolder picHolder = (ImageViewHolder) holder;
                String path = (String) item;
                // Each picture mode has its own path-to-bitmap map; a path missing from it yields
                // null, which leaves the image empty.
                Map bitmaps = mode == 0 ? AvatarHolder.bitmaps : PicUploadState.bitmaps;
                picHolder.path = path;
                picHolder.image.setImageBitmap((Bitmap) bitmaps.get(path));
                return;
            }
            case 1: {
                NoticeViewHolder gdHolder = (NoticeViewHolder) holder;
                GdGroup record = (GdGroup) item;
                gdHolder.contentView.setText(record.content);
                // A value of 5 shows as "+5".
                gdHolder.nameView.setText("+" + record.value);
                // Times are stored in milliseconds and formatted in seconds; for example,
                // 1700000000000 becomes 1700000000.
                gdHolder.timeView.setText(Logger2.formatTime(record.time / 1000L, false));
                return;
            }
            case 2: {
                NoticeViewHolder actionHolder = (NoticeViewHolder) holder;
                ActionNotice notice = (ActionNotice) item;
                ImageLoader.load(context, actionHolder.avatarView, notice.avatar);
                actionHolder.nameView.setText(notice.name);
                actionHolder.contentView.setText(notice.content);
                actionHolder.timeView.setText(Logger2.formatTime(notice.time / 1000L, false));
                // A tap opens the own post the notice is about (through the home screen).
                actionHolder.itemView.setOnClickListener(view -> {
                    // A pid of 0 leaves the tap without effect.
                    if (notice.pid != 0) {
                        // The draft state is cleared and pointed at the own post before the event
                        // is posted, so it already names that post when the event goes out.
                        PostDraftState.currentPost = null;
                        PostDraftState.openid = CacheRegistry.selfOpenId;
                        PostDraftState.pid = notice.pid;
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostItem));
                    }
                });
                return;
            }
            case 3: {
                LongTagItem noticeHolder = (LongTagItem) holder;
                NoticeItem notice = (NoticeItem) item;
                // The holder keeps its notice so that its own handlers can reach the row's item.
                noticeHolder.tag = notice;
                noticeHolder.contentView.setText(notice.content);
                noticeHolder.timeView.setText(Logger2.formatTime(notice.time / 1000L, false));
                return;
            }
            case 5: {
                NoticeViewHolder exampleHolder = (NoticeViewHolder) holder;
                CollegeItem example = (CollegeItem) item;
                ImageLoader.load(context, exampleHolder.avatarView, example.avatar);
                exampleHolder.nameView.setText(example.name);
                return;
            }
            default: {
                FriendRequestHolder userHolder = (FriendRequestHolder) holder;
                UserInfo user = (UserInfo) item;
                // The user is stored on the holder that was handed to the tap's PickerContext, so
                // the tap acts on this row's current user.
                userHolder.user = user;
                ImageLoader.load(context, userHolder.avatarView, user.avatar);
                userHolder.nameView.setText(user.name);
            }
        }
    }
}
