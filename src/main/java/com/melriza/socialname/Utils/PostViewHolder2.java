/*
 * Binds the views of one channel post row and gives each tappable part a click task that carries
 * this holder and an index. ChannelClickTask gets index 0 for the avatar, 1 for the second
 * picture, 2 for the channel name and 3 for the whole row. ChannelPicClickTask gets 0 and 1 for
 * the first and third pictures and 2 for the more icon. showMultiPic hands the post's pictures and
 * the chosen one over through static PostState fields and then posts an event.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;

import de.hdodenhof.circleimageview.CircleImageView;

final public class PostViewHolder2 extends BaseViewHolder
{
    public final CircleImageView avatar;
    public final TextView name;
    public final TextView createTime;
    public final TextView postContent;
    public final View picsContainer;

    final public SNImageView pic1;
    final public SNImageView pic2;
    final public SNImageView pic3;

    final public TextView picsInfo;

    final public RecyclerView reactList;
    final public TextView replyNum;
    final public TextView cname;
    final public ItemAdapter context;
    /**
     * Not set in the constructor; showMultiPic reads its pics list, so it must be assigned before
     * a picture is opened.
     */
    public ChannelPost multiPicData;
    public ReactAdapter adapterRef;


    final public void showMultiPic(int activePos)
    {
        // PostState is filled before the event is posted so the receiver sees this post's
        // pictures; activePos must be a valid index into pics.
        PostState.picPaths=(String[]) multiPicData.pics.toArray(new String[0]);
        PostState.selectedPic =(String) multiPicData.pics.get(activePos);
        EventBusManager.getDefault().post(new MessageEvent( EventType.ShowMultiPic));
    }

    public PostViewHolder2(ItemAdapter context, View convertView)
    {
        super(convertView);
        this.context=context;
        avatar=convertView.findViewById(R.id.avatar);

        avatar.setOnClickListener( new ClickListenerWrapper( new ChannelClickTask(this, 0)));
        name=convertView.findViewById(R.id.name);
        createTime=convertView.findViewById(R.id. createtime );
        View icon_more=convertView.findViewById(R.id.icon_more);
        postContent=convertView.findViewById(R.id.post_content);
        picsContainer=convertView.findViewById(R.id.pics);
        picsInfo=picsContainer.findViewById(R.id.pics_info);
        pic1=picsContainer.findViewById(R.id.pic1);
        pic1.setOnClickListener( new ClickListenerWrapper( new ChannelPicClickTask( this, 0)));
        pic2=picsContainer.findViewById(R.id.pic2);
        pic2.setOnClickListener( new ClickListenerWrapper( new ChannelClickTask( this, 1)));
        pic3=picsContainer.findViewById(R.id.pic3);
        pic3.setOnClickListener( new ClickListenerWrapper( new ChannelPicClickTask( this, 1)));


        reactList=convertView.findViewById(R.id.reacts);
        // Reactions scroll horizontally in normal order and use the adapter's context.
        reactList.setLayoutManager(new LinearLayoutManager(context.context, LinearLayoutManager.HORIZONTAL,false));

        replyNum=convertView.findViewById(R.id.replynum);
        cname=convertView.findViewById(R.id.cname);
        cname.setOnClickListener( new ClickListenerWrapper( new ChannelClickTask( this, 2)) );

        icon_more.setOnClickListener( new ClickListenerWrapper( new ChannelPicClickTask(this, 2)));
        // Unlike the other views, the post text gets its listener directly rather than through
        // ClickListenerWrapper, and the listener also receives the adapter.
        postContent.setOnClickListener(new ChannelPostClickListener(this, 3,this.context));
        convertView.setOnClickListener( new ClickListenerWrapper( new ChannelClickTask( this, 3)));
    }
}
