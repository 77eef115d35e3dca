/*
 * Shows the signed-in user's own card. onCreate inflates the layout, finds the header buttons and
 * the card's child views, then fills the card from the user's profile in the shared cache. The
 * screen closes itself when that profile is absent or has an empty smId. So the image loads, the
 * text and the share and copy listeners are set only for a usable profile.
 */
package com.melriza.socialname.UI.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.SelfCardAction;
import com.melriza.socialname.Utils.UserProfile;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelfCardActivity extends BaseActivity {
    public View backButton;
    public View cardView;
    public TextView shareButton;
    public SNImageView backgroundImage;
    public CircleImageView avatarImage;
    public TextView nameText;
    public TextView smidText;
    public TextView copyButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcard);
        // Header views come from the activity, but the image and text views below are looked up
        // inside the card view, so they must be children of R.id.card.
        backButton = findViewById(R.id.back);
        cardView = findViewById(R.id.card);
        shareButton = findViewById(R.id.btn_share);
        copyButton = findViewById(R.id.btn_copy);
        backgroundImage = cardView.findViewById(R.id.bk);
        avatarImage = cardView.findViewById(R.id.avatar);
        nameText = cardView.findViewById(R.id.name);
        smidText = cardView.findViewById(R.id.smid);
        backButton.setOnClickListener(new ClickListenerWrapper(new SelfCardAction(this, 0)));
        // The profile is keyed by CacheRegistry.selfOpenId, and get returns null when nothing is
        // cached under that id, which the next check handles by finishing.
        UserProfile self = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
        if (self == null) {
            finish();
            return;
        }
        if (self.smId.equals("")) {
            finish();
            return;
        }
        ImageLoader.load(this, backgroundImage, self.bio);
        ImageLoader.load(this, avatarImage, self.avatarUrl);
        nameText.setText(self.userName);
        // The smId is shown after a fixed label prefix.
        smidText.setText("私名号：" + self.smId);
        shareButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(18, this)));
        copyButton.setOnClickListener(new ClickListenerWrapper(new SelfCardAction(this, 1)));
    }
}
