/*
 * Shows one channel post (author, text, up to nine pictures, reactions, replies) and runs the
 * reply and delete flows for it. The post is handed over through the static AppData.pendingPost,
 * which onCreate takes and clears; without it the screen closes at once. Network results come back
 * as MessageEvents handled in onMessage on the main thread, so multi-step work is chained by event
 * type: sheet submit, file token, picture upload, PostApi.reply, then ChannelReplyDone, which
 * reloads replies. replyDraft carries the reply being built across those steps, and replies is the
 * list shared with AppData.replyList and shown by replyAdapter.
 */
package com.melriza.socialname.UI.Channel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.UploadNotice;
import com.melriza.socialname.UI.Support.PostAction.BottomSingleActionPopup;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ChannelUseResponseHandler;
import com.melriza.socialname.Utils.ReactAdapter;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.TextHelper;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.ChannelPost;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.CommentInfo;
import com.melriza.socialname.Utils.ButtonClickListener;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.ChannelUser;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.ReplyModeHelper;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.ChannelDetailClickAction;
import com.melriza.socialname.Utils.ChannelDetailAction;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelDetailActivity extends BaseActivity {
    public TextView nameView;
    public CircleImageView avatarView;
    public TextView contentView;
    public NestedScrollView scrollView;
    public View picsContainer;
    public ArrayList<SNImageView> picViews;
    public RecyclerView reactsView;
    public ReactAdapter reactAdapter;
    public ItemAdapter replyAdapter;
    public RecyclerView repliesView;
    public ArrayList<CommentInfo> replies ;
    public View div;
    /**
     * Reply under construction, reusing ChannelUser fields: userId holds the channel id, joinTime
     * the post id, name the text passed to PostApi.reply, avatar the picked picture to compress,
     * and badge the reply being answered (null when answering the post itself).
     */
    public ChannelUser replyDraft;
    public ChannelPostReplyBottomSheet replySheet;
    public ImageView emptyView;
    public ChannelPost post;
    public SmartRefreshLayout refreshLayout;
    /**
     * Set only by loadReplies(2), after a reply is posted, and consumed once by the next
     * LoadPostReplyDone, which then starts a CountdownPoller.
     */
    public boolean scrollOnLoad = false;
    /**
     * Reply chosen for deletion; DelPostReply locates it in replies by reference, not by
     * commentId.
     */
    public CommentInfo selectedReply;
    public UploadNotice uploadNotice;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_postdetail);
        // pendingPost is a one-shot handoff; with nothing to show the activity finishes before any
        // view is bound or the bus is registered.
        if(AppData.pendingPost==null){
            this.finish();
            return;
        }
        scrollView=findViewById(R.id.sc);
        div=findViewById(R.id.div);
        replyDraft=new ChannelUser();
        replies=new ArrayList<>();
        post = AppData.pendingPost;
        // Clearing the static means a later launch without a fresh post finishes instead of
        // reopening this same post.
        AppData.pendingPost=null;
        // The draft's target (channel id, post id) is fixed once here and reused for every reply
        // sent from this screen.
        replyDraft.userId=post.cid;
        replyDraft.joinTime=post.pid;
        // load_post assigns emptyView and the adapters, so it must run before the replyNum check
        // below touches emptyView.
        load_post();
        EventBusManager.getDefault().register(this);
        // A post with zero replies skips the request and shows the empty image; otherwise
        // loadReplies(1) makes the first load.
        if(post.replyNum==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            loadReplies(1);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
    @Override
    public final void onStart() {
        super.onStart();
        // onMessage ignores every event unless currentActivity is this instance, so setting it on
        // each start is what lets this screen react again after returning from another one.
        AppState.currentActivity =this;
        // screen id of the channel post detail page
        AppState.currentPage = 3;
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 is the album permission; when granted the picker opens immediately,
        // otherwise only a toast is shown.
        if(requestCode==20){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPicture();
            }else{
                Toast.makeText(this, "获取权限失败，请手动前往设置", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent){
        // Guard shared by all handlers below: events are dropped while another activity is
        // current.
        if(AppState.currentActivity!=this)return;
        if(messageEvent.type== EventType.ChannelSelectPicToReply){
            if(FriendsState.hasAlbumPermission(this)){
                pickPicture();
            }else{
                AssertPopup b=new AssertPopup(this,"请求权限","需访问相册来选择图片，请您授予相册访问相关权限",
                        "好的","算了",new ChannelDetailClickAction(this, 2));
                b.showPopupWindow();
            }
        }
        // Submitting the sheet closes it, replaces any open upload notice with a new one at 0, and
        // asks for one file token; success comes back as ChannelReplyRequestPic and failure as
        // ChannelReplyFail.
        if(messageEvent.type == EventType.ChannelReplyRequstUpload){
            replySheet.dismiss();
            replySheet=null;
            if(uploadNotice!=null){
                uploadNotice.dismiss();
                uploadNotice=null;
            }
            uploadNotice=new UploadNotice(this);
            uploadNotice.progressBar.setProgress(0);
            uploadNotice.showPopupWindow();
            AlterUploader.requestFileToken(1,
                    EventType.ChannelReplyRequestPic, EventType.ChannelReplyFail);
        }
        if(messageEvent.type == EventType.ChannelReplyRequestPic){
            uploadNotice.progressBar.setProgress(99);
            // The token is read from AppState.tickets.get(0); the draft picture is compressed to
            // JPEG and uploaded under it.
            byte[] comp = AlterUploader.compressJpeg(replyDraft.avatar);
            AlterUploader.uploadPicture((String) AppState.tickets.get(0),comp,
                    EventType.ChannelReplyUploadPic,EventType.ChannelReplyFail);
        }
        if(messageEvent.type == EventType.ChannelReplyUploadPic){
            uploadNotice.progressBar.setProgress(100);
            // The same ticket string is then sent as the reply's picture reference;
            // badge.commentId marks the answered reply, or 0 when the reply targets the post.
            PostApi.reply(
                    replyDraft.userId,
                    replyDraft.joinTime,
                    replyDraft.name.trim(),
                    replyDraft.badge==null ? 0 : replyDraft.badge.commentId,
                    (String) AppState.tickets.get(0)
            );

        }
        // Any failure in the chain clears the draft text, picture and target, so the next sheet
        // starts empty.
        if(messageEvent.type == EventType.ChannelReplyFail){
            if(uploadNotice!=null){
                uploadNotice.dismiss();
                uploadNotice=null;
            }
            replyDraft.name="";
            replyDraft.avatar=null;
            replyDraft.badge =null;
            Toast.makeText(this, "发布失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

        if(messageEvent.type== EventType.UpdateChannelPost){
            // Reactions were changed elsewhere; the row is hidden when none are left, otherwise
            // the adapter redraws.
            if(post.reacts.isEmpty()){
                reactsView.setVisibility(View.GONE);
            }else{
                reactsView.setVisibility(View.VISIBLE);
                reactAdapter.refresh();
            }
        }
        // The message carries a post id as a decimal string; only a matching id acts. The author
        // may always delete; others only when the channel is found and their role is 0, otherwise
        // nothing is sent.
        if(messageEvent.type== EventType.DelChannelPost&&post.pid==Long.parseLong(messageEvent.message)){
            if(post.mine){
                PostApi.deleteChannelPost(post.cid,post.pid);
            }else{
                ChannelInfo channelInfo=AppData.findChannel(post.cid);
                if(channelInfo==null)return;
                if(channelInfo.role==0){
                    PostApi.deleteChannelPost(post.cid,post.pid);
                }
            }
        }
        if(messageEvent.type== EventType.LeaveChannelPost&&post.pid==Long.parseLong(messageEvent.message)){
            PostApi.leaveChannelPost(post.cid,post.pid);
        }
        if(messageEvent.type== EventType.LeaveChannelPostDone){
            Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
        }
        if(messageEvent.type== EventType.DelChannelPostDone){
            // "0" means success; any other message is the server's text and is shown as is.
            if(messageEvent.message.equals("0")){
                Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
            }
        }
        if(messageEvent.type == EventType.ChannelReplyDone){
            if(uploadNotice!=null){
                uploadNotice.dismiss();
                uploadNotice=null;
            }
            // On success the draft is cleared and loadReplies(2) fetches new replies and arms
            // scrollOnLoad; on error the draft is kept so it can be resent.
            if(messageEvent.message.equals("0")){
                replyDraft.name="";
                replyDraft.avatar=null;
                replyDraft.badge =null;
                loadReplies(2);
            }else{
                Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
            }
        }

        if(messageEvent.type== EventType.LoadPostReplyDone){
            // The same event ends a load-more gesture started through RefreshListener4.
            if(this.refreshLayout.isLoading()){
                this.refreshLayout.finishLoadMore();
            }
            if(replies.isEmpty()){
                emptyView.setVisibility(View.VISIBLE);
                repliesView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.GONE);
                repliesView.setVisibility(View.VISIBLE);
                replyAdapter.setItems(replies);
            }
            if(scrollOnLoad){
                scrollOnLoad=false;
                CountdownPoller timer=new CountdownPoller(this,300L,300L,1);
                timer.start();
            }
        }

        // The id is looked up in the loaded replies; an unknown id is ignored, a known one becomes
        // the draft target and the sheet opens.
        if(messageEvent.type== EventType.ChannelReplyTo){
            CommentInfo target = null;
            long replyId = Long.parseLong(messageEvent.message);
            for (CommentInfo reply : replies) {
                if (reply.commentId == replyId) {
                    target = reply;
                    break;
                }
            }
            if(target!=null){
                replyDraft.badge = target;
                showReplySheet();
            }
        }
        if (messageEvent.type == EventType.ChannelReplyDel) {
            CommentInfo target = null;
            long replyId = Long.parseLong(messageEvent.message);
            for (CommentInfo reply : replies) {
                if (reply.commentId == replyId) {
                    target = reply;
                    break;
                }
            }
            // When the id is not found, an earlier selectedReply is kept and the popup still opens
            // for it.
            if(target!=null)selectedReply=target;
            if(selectedReply!=null){
                PopupBuilder builder=new PopupBuilder(this, 8);
                BottomSingleActionPopup actionPopup=new BottomSingleActionPopup(this, "删除回复",
                        new ChannelDetailClickAction(this, 3));
                actionPopup.popupInfo=(PopupConfig) builder.config;
                actionPopup.show();
            }
        }
        if(messageEvent.type==EventType.DelPostReply){
            // A successful delete swaps the entry for a copy marked status 1, content "已删除" and no
            // picture, so position and commentId stay in the list.
            if(messageEvent.message.equals("0")){
                for (int i = 0; i < replies.size(); i++) {
                    CommentInfo reply = replies.get(i);
                    if(reply!=selectedReply)continue;
                    CommentInfo item = new CommentInfo(selectedReply);
                    item.content="已删除";
                    item.picPath="";
                    item.status=1;
                    replies.set(i,item);
                    break;
                }
                replyAdapter.setItems(replies);
                selectedReply=null;
            }else{
                Toast.makeText(this,messageEvent.message,Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Binds every view from post and installs click handlers; emptyView is assigned here, which
     * onCreate relies on.
     */
    private void load_post(){
        findViewById(R.id.back).setOnClickListener(
                new ClickListenerWrapper(new ChannelDetailClickAction(this, 0)));
        avatarView=findViewById(R.id.avatar);
        ImageLoader.load(this,avatarView, post.avatar);
        avatarView.setOnClickListener(new ClickListenerWrapper(new ChannelDetailAction(this, 0)));
        nameView=findViewById(R.id.name);
        nameView.setText(post.nickname);
        // shared takes precedence over anonymous: a post that is both gets the gold name color.
        if(post.shared){
            nameView.setTextColor(getColor(R.color.goldname));
        }else if(post.anonymous){
            nameView.setTextColor(getColor(R.color.darkgray));
        }else {
            nameView.setTextColor(getColor(R.color.black));
        }
        ((TextView)findViewById(R.id.createtime)).setText(Logger2.formatTime(post.createTime/1000,true));
        findViewById(R.id.icon_more).setOnClickListener(new ClickListenerWrapper(new ChannelDetailClickAction(this, 1)));
        contentView=findViewById(R.id.post_content);
        // Any nonzero status draws the text in gray instead of black.
        if(post.status!=0){
            contentView.setTextColor(getColor(R.color.darkgray));
        }else {
            contentView.setTextColor(getColor(R.color.black));
        }
        TextHelper.applyLinks(this,contentView, post.content);
        picsContainer=findViewById(R.id.pics);
        picViews=new ArrayList<>();
        // Nine fixed slots; the loops below need 0 <= picNum <= 9 and at least picNum entries in
        // post.pics.
        picViews.add(picsContainer.findViewById(R.id.pic1));
        picViews.add(picsContainer.findViewById(R.id.pic2));
        picViews.add(picsContainer.findViewById(R.id.pic3));
        picViews.add(picsContainer.findViewById(R.id.pic4));
        picViews.add(picsContainer.findViewById(R.id.pic5));
        picViews.add(picsContainer.findViewById(R.id.pic6));
        picViews.add(picsContainer.findViewById(R.id.pic7));
        picViews.add(picsContainer.findViewById(R.id.pic8));
        picViews.add(picsContainer.findViewById(R.id.pic9));
        if(post.picNum!=0){
            picsContainer.setVisibility(View.VISIBLE);
            // Each slot gets its position so the shared click listener can tell which picture was
            // tapped.
            for(int k=0;k<picViews.size();k++){
                picViews.get(k).setIndex(k);
            }
            for(int k=0;k<post.picNum;k++){
                ImageLoader.load(this,picViews.get(k), (String) post.pics.get(k));
                picViews.get(k).setOnClickListener(new ButtonClickListener(13, this));
            }
            // Unused slots are hidden, e.g. picNum 3 hides indices 3 to 8 (pic4 to pic9).
            for (int k = post.picNum; k < 9; k++) {
                picViews.get(k).setVisibility(View.GONE);
            }
        }else{
            picsContainer.setVisibility(View.GONE);
        }

        refreshLayout=findViewById(R.id.refrash);
        // Pull-down refresh is off; only load-more at the bottom is wired.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(1,this));
        reactsView=findViewById(R.id.reacts);
        LinearLayoutManager layoutManager=LayoutUtils.createLinearLayoutManager(this, 0);
        reactsView.setLayoutManager(layoutManager);
        reactAdapter=new ReactAdapter(this, post);
        reactsView.setAdapter(reactAdapter);
        if(post.reacts.isEmpty()){
            reactsView.setVisibility(View.GONE);
        }else{
            reactsView.setVisibility(View.VISIBLE);
        }
        ((TextView)findViewById(R.id.replynum)).setText("回复 "+post.replyNum);
        emptyView =findViewById(R.id.img_empty);
        findViewById(R.id.input_view).setOnClickListener(new ClickListenerWrapper(
                new ChannelDetailAction(this, 1)
        ));
        repliesView =findViewById(R.id.rv);
        LinearLayoutManager layoutManager2=LayoutUtils.createLinearLayoutManager(this, 1);
        repliesView.setLayoutManager(layoutManager2);
        replyAdapter=new ItemAdapter(this, 4);
        repliesView.setAdapter(replyAdapter);
    }
    /**
     * Opens a single-selection gallery picker; the chosen picture is handed to
     * ChannelDetailAction(this, 2).
     */
    public final void pickPicture(){
        PickerContext picker=new PickerContext(this);
        PopupBuilder builder=new PopupBuilder(picker);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(1);
        builder.forResult(new ChannelDetailAction(this, 2));
    }



    /**
     * Publishes replies as AppData.replyList so code outside this class reaches the same list the
     * adapter shows, then asks /channel/ldrp for replies after the highest loaded commentId.
     */
    public final void loadReplies(int triggerState){
        AppData.replyList=replies;
        if(triggerState==2){
            scrollOnLoad=true;
        }
        // The "max" cursor is the largest commentId already loaded, 0 when none; e.g. ids 5, 12, 9
        // give 12.
        long cid=post.cid,pid=post.pid, latestReplyId =0;
        for (CommentInfo reply : replies) {
            if(reply.commentId> latestReplyId){
                latestReplyId =reply.commentId;
            }
        }
        // ReplyModeHelper turns the trigger (1 first load, 2 after posting) into the "mod"
        // argument; the response goes to ChannelUseResponseHandler(22).
        int mode= ReplyModeHelper.toMode(triggerState);
        HashMap<String, String> args = new HashMap<>();
        args.put("cid", String.valueOf(cid));
        args.put("pid", String.valueOf(pid));
        args.put("max", String.valueOf(latestReplyId));
        args.put("mod", String.valueOf(mode));
        HttpClient.request("/channel/ldrp",args,
                new ChannelUseResponseHandler(22));
    }



    public final void showReplySheet(){
        // The old sheet reference is dropped before a new sheet is made, so
        // PostDraftState.currentPopup never points at a stale sheet.
        if(replySheet!=null){
            replySheet=null;
            PostDraftState.currentPopup=null;
        }
        // Each call builds a fresh sheet that stays open on outside taps and is destroyed on
        // dismiss; it is recorded in PostDraftState.currentPopup before being shown.
        PopupBuilder builder=new PopupBuilder(this, 8);
        builder.isDestroyOnDismiss(true);
        ((PopupConfig) builder.config).isDismissOnTouchOutside=false;
        replySheet=new ChannelPostReplyBottomSheet(this, replyDraft);
        replySheet.popupInfo=(PopupConfig) builder.config;
        PostDraftState.currentPopup=replySheet;
        replySheet.show();
    }
    public static final int DEFAULT_MODE=0;
}
