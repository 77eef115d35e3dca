/*
 * A 90%-height bottom sheet that lists either the replies to one post or the members of the tag
 * held in PostState.currentTag. onCreate pushes it onto PageHistory.history and finds its views.
 * With no current tag, beforeShow clears the post's replies and tags and requests them through
 * AlterUploader.loadReplies; with a tag, it shows that tag's members without any request. Results
 * come back as LoadReplyOk events carrying the list in PageHistory.items, which onMessage stores
 * on the PostData before refreshing it. While this popup is on top, onMessage also reloads after a
 * successful reply, shows a toast on failure, and offers deletion on a long press. onDismiss
 * removes the entry, clears the tag, unregisters and pops.
 */
package com.melriza.socialname.UI.Support.PostAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AssertData;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PageHistory;
import com.melriza.socialname.Utils.PopupAction;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TagInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class PostReplyPopup extends BottomPopupView {
    public final Long key;
    public TextView titleView;
    public ImageView emptyView;
    public CircleImageView avatarView;
    public RecyclerView replyList;
    public ItemAdapter adapter;
    /**
     * Nothing in this class assigns it; when it is set, a successful reply dismisses it.
     */
    public BottomInputPopup inputPopup;
    public static final int DEFAULT_INDEX = 0;
    public PostReplyPopup(Context context, Long key) {
        super(context);
        this.key = key;
    }

    @Override
    public int  getImplLayoutId() {
        return R.layout.bottomsheet_reply;
    }

    /**
     * Needs onCreate() to have run first, and with no current tag needs an entry under key, or it throws
     * NullPointerException.
     */
    @Override
    public final void beforeShow(){
        EventBusManager.getInstance().register(this);
        PostState.currentKey = key;
        // The empty image stays hidden until a LoadReplyOk result decides whether the list is
        // empty.
        emptyView.setVisibility(GONE);
        if(PostState.currentTag == null){
            // Clearing these before the request keeps stale replies and tags from showing while
            // new ones load.
            PostState.posts.get(key).replies.clear();
            PostState.posts.get(key).tags.clear();
            // A fresh adapter, built with code 19, is created on every show in both branches.
            adapter = new ItemAdapter(getContext(), 19);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            replyList.setLayoutManager(layoutManager);
            replyList.setAdapter(adapter);
            String openId = PostState.posts.get(key).openId;
            String postId = String.valueOf(PostState.posts.get(key).postId);
            ImageLoader.load(getContext(),
                    avatarView,
                    PostState.posts.get(key).avatar);
            titleView.setText(PostState.posts.get(key).name);
            // postId goes as decimal text, so 12 becomes "12".
            AlterUploader.loadReplies(openId, postId);
        }else {
            // In the tag branch the list is filled straight from the tag's members and no request
            // is sent.
            adapter = new ItemAdapter(getContext(),19);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            replyList.setLayoutManager(layoutManager);
            replyList.setAdapter(adapter);
            adapter.updateItems(PostState.currentTag.members);
            ImageLoader.load(getContext(),
                    avatarView,
                    PostState.currentTag.avatarUrl);
            titleView.setText(PostState.currentTag.name);
        }



    }
    @Override
    public final void onCreate(){
        PageHistory.history.push(this);
        View bar = findViewById(R.id.input_view);
        // Taps on the input bar go through AssertData with code 0 and this popup.
        bar.setOnClickListener(new ClickListenerWrapper(new AssertData(0,this)));
        replyList = findViewById(R.id.public_replys);
        titleView = findViewById(R.id.public_reply);
        avatarView = findViewById(R.id.avatar);
        emptyView = findViewById(R.id.img_empty);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Like PostActionPopup, this branch runs even when this popup is not on top of the history
        // stack.
        if(event.type == EventType.LoadReplyOk){
            PostData data = PostState.posts.get(key);
            // The entry is gone once this popup has been dismissed, so a late result is ignored.
            if(data == null) {
                return;
            }
            if(PostState.currentTag == null){
                titleView.setText(data.name);
            }else {
                titleView.setText(PostState.currentTag.name);
            }
            data.replies = PageHistory.items;
            data.refresh();
            if(PostState.currentTag == null){
                // For example, an empty items list shows the empty image, and three items hide it.
                if(PageHistory.items.isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(GONE);
                }
                adapter.updateItems(data.replies);
            }else {
                TagInfo selected = null;
                // The matching is by key, and currentTag is replaced with the fresh tag object so
                // that later reloads read its updated members.
                for(TagInfo tag:data.tags){
                    if(tag.key.equals(PostState.currentTag.key)) {
                        selected = tag;
                        PostState.currentTag = tag;
                        break;
                    }
                }
                // If the tag no longer exists in the reloaded data, an empty list is shown.
                if(selected == null){
                    adapter.updateItems(new ArrayList<>());
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    adapter.updateItems(selected.members);
                    if(selected.members.isEmpty()) emptyView.setVisibility(View.VISIBLE);
                    else emptyView.setVisibility(GONE);
                }

            }

            // locked is a one-shot flag: clearing it means only this load scrolls. With 5 items
            // the list scrolls to position 4, the last one.
            if(PageHistory.locked){
                PageHistory.locked = false;
                if(adapter.getItemCount() > 0) {
                    replyList.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
        // Reply and long-press events below apply only to the popup on top of the history stack.
        if(PageHistory.history.peek() != this){
            return;
        }
        if(event.type == EventType.ReplyPostOk) {
            if (inputPopup != null)  {
                inputPopup.dismiss();
                // Dropping the reference keeps dismiss() from being called on it twice.
                inputPopup = null;
            }

            AlterUploader.sendLog(15);
            // After a successful reply, the replies for this post are requested again; the result
            // arrives as LoadReplyOk.
            String openId = PostState.posts.get(key).openId;
            String postId = String.valueOf(PostState.posts.get(key).postId);
            PostState.currentKey = key;
            AlterUploader.loadReplies(openId, postId);
        }
        if(event.type == EventType.ReplyPostFail){
            Toast.makeText(getContext(),"回复失败",Toast.LENGTH_SHORT).show();
        }
        if (event.type == EventType.LongTagOnReplyItem) {
            PostState.currentKey = key;
            // This needs pendingAction to be set, or it throws NullPointerException; the delete
            // option is shown only when ownerFlag is 1.
            if(PostState.pendingAction.ownerFlag == 1){
                PopupBuilder builder = new PopupBuilder(getContext(), 8);
                // The delete action goes through PopupAction with code 3 and this popup.
                BasePopupView popup = new BottomSingleActionPopup(getContext(), "删除回复",
                        new PopupAction(3,this));
                popup.popupInfo = builder.config;
                popup.show();
            }
        }
    }


    @Override
    public final void onDismiss() {
        // Only this popup's key is removed; the PostActionPopup that opened it keeps its own key
        // for the same PostData.
        PostState.posts.remove(key);
        // Clearing the tag makes the next PostReplyPopup open in plain reply mode.
        PostState.currentTag = null;
        EventBusManager.getInstance().unregister(this);
        PageHistory.history.pop();
    }

    public Long getKey() {
        return key;
    }

    @Override
    public int getPopupHeight() {
        int screenHeight = PostDraftState.getScreenHeight(getContext());
        // On a 1000-pixel screen this gives 900; any fraction is truncated.
        return (int) (screenHeight * 0.9f);
    }
}
