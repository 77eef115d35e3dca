/*
 * Runs the phone-and-code login screen. onCreate binds the views, puts the login and code buttons
 * in their idle look, attaches helper listeners that receive this activity, and then registers it
 * on the event bus. Results of sending the code and of logging in arrive as MessageEvents on the
 * main thread in onMessage. It reacts by starting a countdown, showing a toast or a confirmation
 * popup, or storing the returned token and moving on to the home or register screen. The public
 * fields are the state those helpers share with this activity, and onDestroy unregisters so a
 * closed screen gets no more events.
 */
package com.melriza.socialname.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Register.RegisterActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.Utils.ActivityCallback;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.LoginClickListener;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TextWatcherAdapter;

import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Passed as the exit animation to overridePendingTransition, so only the incoming fade-in
     * plays.
     */
    public static final int DEFAULT_VALUE = 0;

    public EditText phoneInput;
    public EditText codeInput;
    public TextView codeButton;
    public TextView loginButton;
    public CheckBox privacyCheckBox;
    public TextView privacyText;
    public TextView policyText;
    public SpinKitView loadingView;
    /**
     * True from onCreate on, and cleared when an SMSSendSuccess event arrives.
     */
    public boolean canSendCode;
    /**
     * Holds the last value given to setCodeButtonEnabled, which also restyles the button, so set
     * it through that method to keep the flag and the look in step.
     */
    public boolean codeButtonEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //find data
        phoneInput = findViewById(R.id.input_phone);
        codeInput = findViewById(R.id.input_code);
        codeButton = findViewById(R.id.getcode);
        loginButton = findViewById(R.id.dologin);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        privacyText = findViewById(R.id.txt_privacy);
        policyText = findViewById(R.id.txt_policy);
        loadingView = findViewById(R.id.loading);

        //data init
        resetLoginButton();
        // The code button starts gray and disabled until something calls
        // setCodeButtonEnabled(true).
        setCodeButtonEnabled(false);
        canSendCode = true;

        //listen
        phoneInput.addTextChangedListener(new TextWatcherAdapter(6, this));
        // Each listener is built around this activity so it can read these public fields and call
        // back into its methods.
        codeButton.setOnClickListener(new ClickListenerWrapper(new ActivityCallback(this, 0)));
        privacyText.setOnClickListener(new ClickListenerWrapper(new LoginClickListener(this, 0)));
        policyText.setOnClickListener(new ClickListenerWrapper(new ActivityCallback(this, 1)));
        loginButton.setOnClickListener(new ClickListenerWrapper(new LoginClickListener(this, 1)));

        // Registered only after every view is bound, because onMessage touches the views as soon
        // as an event is delivered.
        EventBusManager.getInstance().register(this);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {

        if (event.type == EventType.SMSSendSuccess) {
            canSendCode = false;
            // Ticks every 1000 ms for 60000 ms, which is sixty one-second steps, and is given this
            // activity.
            CountdownPoller countdownTimer = new CountdownPoller(this, 60000, 1000, 6);
            countdownTimer.start();
            Toast.makeText(this,"验证码已发送",Toast.LENGTH_SHORT).show();
        }
        if (event.type == EventType.SMSSendFail) {
            Toast.makeText(this,event.message,Toast.LENGTH_SHORT).show();
        }

        //login while account cancellation is pending
        if (event.type == EventType.LogInInCancle) {
            //reset login button
            resetLoginButton();
            // The popup's two choices go to an ActivityCallback bound to this activity.
            AssertPopup window = new AssertPopup(this,"登录","您正在注销流程中，重新登录将终止注销","是的","取消", new ActivityCallback(this,2));
            window.showPopupWindow();
        }

        // The token in event.message is saved under the key token and also put in AppState, so
        // both later launches and the current run can read it. finish() drops the login screen
        // from the back stack.
        if (event.type == EventType.LoginSuccess) {
            AlterUploader.saveString(this,"token",event.message);
            AppState.token = event.message;
            AlterUploader.sendLog(3);
            Intent i_other = new Intent();
            i_other.setClass(getApplication(), HomeActivity.class);
            startActivity(i_other);
            finish();
            overridePendingTransition(R.anim.fadein, DEFAULT_VALUE);
        }
        if (event.type == EventType.LoginFail) {
            resetLoginButton();
            Toast.makeText(this,event.message,Toast.LENGTH_SHORT).show();
        }

        // Same token handling as LoginSuccess, without the sendLog call, and the next screen is
        // RegisterActivity.
        if (event.type == EventType.LoginRegister) {
            AlterUploader.saveString(this,"token",event.message);
            AppState.token = event.message;
            Intent i_other = new Intent();
            i_other.setClass(getApplication(), RegisterActivity.class);
            startActivity(i_other);
            finish();
            overridePendingTransition(R.anim.fadein, DEFAULT_VALUE);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so AppState always names this activity
        // and page while it is in front.
        AppState.currentActivity = this;
        AppState.currentPage = 11;
    }

    //SetCodeButtonEnabled
    public final void setCodeButtonEnabled(boolean state) {
        // Both states swap the rounded background and the text color together: blue when enabled,
        // gray when disabled.
        codeButtonEnabled = state;
        if (codeButtonEnabled) {
            codeButton.setBackground(getDrawable(R.drawable.bk_corner_10_color_bk_blue));
            codeButton.setTextColor(getColor(R.color.base_blue));
        } else {
            codeButton.setBackground(getDrawable(R.drawable.bk_corner_10_color_bk_gray));
            codeButton.setTextColor(getColor(R.color.darkgray));
        }
        return;
    }

    //ResetLoginButton
    public final void resetLoginButton() {
        // Puts back the idle label and hides the spinner by tinting it transparent instead of
        // changing its visibility. It is called at start, on LoginFail and when the cancellation
        // prompt appears.
        loginButton.setText("验证登录");
        loadingView.setColor(getColor(R.color.transparent));
        return;
    }

}
