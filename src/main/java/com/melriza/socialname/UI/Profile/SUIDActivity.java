/*
 * Shows the avatar, name and smId of a user whose profile is already in CacheRegistry.profiles,
 * looked up by the openid intent extra. It sends no request of its own, so it depends on another
 * screen having cached that profile, and it closes at once when the extra or the cache entry is
 * missing.
 */
package com.melriza.socialname.UI.Profile;

import android.os.Bundle;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.UserProfile;
import com.melriza.socialname.Utils.ClickActionHandler;

import de.hdodenhof.circleimageview.CircleImageView;

public class SUIDActivity extends BaseActivity {
    public TextView copyView;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView suidContentView;
    public UserProfile profileData;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_suid);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(16, this)));
        this.copyView = findViewById(R.id.copy);
        this.avatarView = findViewById(R.id.avatar);
        this.nameView = findViewById(R.id.name);
        // The number and its label sit in the content and lable child views of the row with id
        // suid.
        this.suidContentView = findViewById(R.id.suid).findViewById(R.id.content);
        this.suidContentView.setTextColor(getColor(R.color.gold));
        ((TextView) findViewById(R.id.suid).findViewById(R.id.lable)).setText("\u79c1\u540d\u53f7");
        String intent = getIntent().getStringExtra("openid");
        // Without the extra or a cached profile there is nothing to show; each return stops the
        // rest of onCreate from running after finish.
        if (intent == null) {
            finish();
            return;
        }
        UserProfile userProfile = (UserProfile) CacheRegistry.profiles.get(intent);
        if (userProfile == null) {
            finish();
            return;
        }
        this.profileData = userProfile;
        ImageLoader.load(this, this.avatarView, userProfile.avatarUrl);
        this.nameView.setText(userProfile.userName);
        TextView textView = this.suidContentView;
        UserProfile userProfile2 = this.profileData;
        textView.setText(userProfile2.smId);
        // The copy button is handled by ClickActionHandler with code 17, while the back button
        // uses ClickActionDispatcher with code 16.
        this.copyView.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(17, this)));
    }
}
