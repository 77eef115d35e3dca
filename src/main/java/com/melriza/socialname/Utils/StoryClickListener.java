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
        // liked. activity.position must be a valid index into entries.
        case 0 -> {
            activity.likeButton.setBackground(activity.getDrawable(R.drawable.icon_like_do));
            String tag = ContextHolder.tag;
            ArrayList entries = ContextHolder.entries;
            PostData postData = (PostData) entries.get(activity.position);
            String id = String.valueOf(postData.id);
            AlterUploader.recordEvent(tag, id);
            ((PostData) entries.get(activity.position)).liked = true;
        }
        // Any other type closes the screen with fade animations.
        default->{activity.finish();
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        }
    }
}
