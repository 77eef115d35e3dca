package com.melriza.socialname.Utils;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Story.StoryActivity;

import java.util.ArrayList;

public final class StoryClickListener implements ClickAction2 {
    public final int type;
    public final StoryActivity activity;

    public StoryClickListener(StoryActivity activity,int type){
        this.type=type;
        this.activity = activity;
    }
    @Override
    public void onClick() {
        switch (type) {
        // Type 0 records an event for the shared tag and post id, then marks that shared entry as
        // liked. activity.currentPosition must be a valid index into entries.
        case 0 -> {
            activity.likeView.setBackground(activity.getDrawable(R.drawable.icon_like_do));
            String tag = ClassRegistry.openId;
            ArrayList entries = ClassRegistry.stories;
            PostData postData = (PostData) entries.get(activity.currentPosition);
            String id = String.valueOf(postData.postId);
            AlterUploader.likePost(tag, id);
            ((PostData) entries.get(activity.currentPosition)).liked = true;
        }
        // Any other type closes the screen with fade animations.
        default->{activity.finish();
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        }
    }
}
