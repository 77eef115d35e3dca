/*
 * Runs the app's start screen and its decisions as a chain of event-bus messages. onStart shows
 * the Privacy popup until the stored "privacy" value is "ok". Agreeing leads to checkNetwork, and
 * refusing closes the screen. checkNetwork, or a later NetworkOk event, starts a NetworkTask with
 * code 8 on a new thread. When SplashBKTaskFinish arrives, an empty stored token goes to
 * LoginActivity. Otherwise a /user/connect request is posted, and its ConnectSuccess,
 * ConnectRegister or AccessTokenExp event picks Home, Register or Login. The connected flag, set
 * before each task start, lets the background task start at most once per activity instance.
 */
package com.melriza.socialname.UI.Splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.Register.RegisterActivity;
import com.melriza.socialname.UI.Support.PopupWindow.Privacy;
import com.melriza.socialname.Utils.NetworkTask;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.AppHelper;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.NetworkCallback;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SpalshActivity extends BaseActivity {

    /**
     * Read and written only on the main thread, in onStart, checkNetwork and main-thread event
     * handling, so the check-then-set needs no locking.
     */
    public boolean connected = false;

    /**
     * Held so onDestroy can remove the same callback it registered.
     */
    private NetworkCallback networkCallback;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
        // The callback is registered on the shared PostApi.connectivityManager, so it must be
        // removed here or it would keep running after this screen is gone.
        if (networkCallback != null && PostApi.connectivityManager != null) {
            PostApi.connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // Covers a network that comes up after checkNetwork found none. The !connected test stops
        // this from starting a second task when checkNetwork already started one.
        if (messageEvent.type == EventType.NetworkOk && !connected) {
            connected = true;
            Toast.makeText(getBaseContext(), "网络已连接", Toast.LENGTH_SHORT).show();
            new Thread(new NetworkTask(8, this)).start();
        }
        if (messageEvent.type == EventType.AgreePrivacy) {
            checkNetwork();
        }
        if (messageEvent.type == EventType.RefusePrivacy) {
            finish();
        }
        if (messageEvent.type == EventType.SplashBKTaskFinish) {
            // The token is copied into the shared AppState so later requests can use it.
            AppState.token = AlterUploader.getSharedString(this, "token");
            if (AppState.token.equals("")) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fadein, 0);
            } else {
                // No screen change happens here. It waits for the connect result to arrive as one
                // of the events handled below.
                HttpClient.post("/user/connect", null, new AppHelper(29));
                AlterUploader.sendLog(2);
            }
        }
        if (messageEvent.type == EventType.ConnectSuccess) {
            Intent intent = new Intent();
            intent.setClass(getApplication(), HomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fadein, 0);
        }
        if (messageEvent.type == EventType.ConnectRegister) {
            Intent intent = new Intent();
            intent.setClass(getApplication(), RegisterActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fadein, 0);
        }
        if (messageEvent.type == EventType.AccessTokenExp) {
            Intent intent = new Intent();
            intent.setClass(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fadein, 0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs again whenever the screen returns to the foreground. Repeat calls to
        // checkNetwork return at once once connected is true.
        if (AlterUploader.getSharedString(this, "privacy").equals("ok")) {
            checkNetwork();
        } else {
            new Privacy(this).showPopupWindow();
        }
        AppState.currentActivity = this;
        AppState.currentPage = 1;
    }

    public final void checkNetwork() {
        // Also stops a second callback from being registered after connection.
        if (connected) return;
        PostApi.connectivityManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (PostApi.connectivityManager != null) {
            // The null test keeps one callback registered even when checkNetwork runs again before
            // a connection exists.
            if (networkCallback == null) {
                networkCallback = new NetworkCallback();
                PostApi.connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } else
            Log.e("NetworkMonitor", "获取实例失败");
        NetworkInfo networkInfo = PostApi.connectivityManager.getActiveNetworkInfo();
        // A missing NetworkInfo counts the same as an unavailable network.
        if (networkInfo != null ? networkInfo.isAvailable() : false) {
            connected = true;
            new Thread(new NetworkTask(8, this)).start();
        } else {
            // Nothing is retried here. The registered callback path and the NetworkOk event take
            // over when the network appears.
            Toast.makeText(getBaseContext(), "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }
}
