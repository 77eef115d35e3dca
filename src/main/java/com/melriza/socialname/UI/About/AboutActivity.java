package com.melriza.socialname.UI.About;

import android.os.Bundle;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.BaseActivity;

public class AboutActivity extends BaseActivity {
    public TextView contactText;
    public TextView rightsText;
    public TextView icpText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The lookups come after setContentView, because until then the layout has no views to
        // find.
        contactText = (TextView) findViewById(R.id.contact);
        rightsText = (TextView) findViewById(R.id.rights);
        icpText = (TextView) findViewById(R.id.icp);
        contactText.setText("联系方式：contact@mail.example");
        rightsText.setText("Copyright © 2025 Example Studio. All Rights Reserved.");
        icpText.setText("粤ICP备00000000号-1");
    }
}
