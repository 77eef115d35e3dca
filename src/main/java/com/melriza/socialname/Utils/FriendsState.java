package com.melriza.socialname.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * The shared HTTP client, the friend list of the friends screen, the options of the post option
 * sheet, and the album permission used before the picture picker opens.
 */
public final class FriendsState {
    /** Request code of the album permission; the screens' onRequestPermissionsResult check 20. */
    public static final int ALBUM_PERMISSION_REQUEST = 20;

    /** The client every call goes through; the splash /cfg task may replace it. */
    public static OkHttpClient netClient;
    /** The friend list of /user/friends, shown by the friends screen; null while it is closed. */
    public static ArrayList<FriendInfo> friendList;
    /** Set when the friend list has to be (re)loaded the next time the friends screen starts. */
    public static boolean needRefresh;
    /** Options of the sheet opened for one's own post. */
    public static ArrayList<OptionItem> optionItems;

    private FriendsState() {
    }

    public static OkHttpClient getNetClient() {
        OkHttpClient client = netClient;
        if (client == null) {
            synchronized (FriendsState.class) {
                if (netClient == null) {
                    netClient = new OkHttpClient();
                }
                client = netClient;
            }
        }
        return client;
    }

    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasAlbumPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, albumPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Called once the user agreed to the permission prompt: asks the system for album access. */
    public static void onPermissionGranted(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{albumPermission()}, ALBUM_PERMISSION_REQUEST);
    }

    /** The look of the picture picker. */
    public static PictureSelectorStyle pickerStyle(Context context) {
        return new PictureSelectorStyle();
    }

    /** A debug line of a library part under its own tag. */
    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** An error line with its exception, under tag. */
    public static void log(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}
