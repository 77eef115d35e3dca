/*
 * Runs app-wide startup when the process starts and supplies a camera configuration on request.
 * onCreate reads the stored dark-mode flag, records version and brand data, starts crash
 * reporting, works out the device model and saves it to shared preferences, and creates the
 * Tencent client with this package's file-provider authority. It then applies the night mode,
 * prepares the picture cache folder and in-memory map, and registers on the event bus. Static
 * fields on AlterUploader, AppSettings, PicCache and SNApp hold the results for the rest of the
 * app.
 */
package com.melriza.socialname;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.CameraXConfig;
import com.melriza.socialname.Utils.CameraXConfigBuilder;
import com.melriza.socialname.Utils.CameraXConfigFactory;
import com.melriza.socialname.Utils.CameraXConfigHolder;
import com.melriza.socialname.Utils.CameraXConfigProvider;
import com.melriza.socialname.Utils.DebugLog;
import com.melriza.socialname.Utils.DeviceInfo;
import com.melriza.socialname.Utils.DeviceInfoHolder;
import com.melriza.socialname.Utils.DisplayModeManager;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PicCache;
import com.melriza.socialname.Utils.ReplyModeHelper;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.Tencent;
import com.melriza.socialname.Utils.TencentLog;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

public class SNApp extends Application implements CameraXConfigProvider {
    public static Context appContext;

    /**
     * Builds a new configuration on each call: a builder made from ArgChecks.getContext() is
     * wrapped in a CameraXConfigHolder, option CameraXConfig.g is set to 6, and the built result
     * is wrapped in a CameraXConfig.
     */
    @Override
    public final CameraXConfig getCameraXConfig() {
        CameraXConfigBuilder builder;
        new CameraXConfigHolder(builder = CameraXConfigBuilder.create(ArgChecks.getContext()));
        builder.setOption(CameraXConfig.g, 6);
        return new CameraXConfig(CameraXConfigFactory.build(builder));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Dark mode is on only when the stored darkmode string is exactly "1". The night mode
        // chosen further down reads this flag, so this read has to come first.
        AppSettings.darkMode = AlterUploader.getSharedString(getApplicationContext(), "darkmode").equals("1");
        PackageManager packageManager = getPackageManager();
        // A failed package lookup is only printed and startup goes on; versionName, versionCode
        // and brand are then left unset, because brand is assigned after the lookup.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            getPackageName();
            AlterUploader.versionName = packageInfo.versionName;
            AlterUploader.versionCode = packageInfo.versionCode;
            AlterUploader.brand = Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();

        }
        ArgChecks.appContext=getApplicationContext();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        TencentLog.info("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true");
        DeviceInfo deviceInfo = DeviceInfoHolder.instance;
        String model;
        Context context = Logger2.context;
        // Logger2.context may be null here, and init receives that null as it is.
        deviceInfo.init(context == null ? null : context);
        // The model comes from the saved buildModel when it is non-empty, otherwise from
        // Build.MODEL, and a null or blank result becomes "unknown", so model is never blank past
        // this point.
        String candidateModel = deviceInfo.buildModel;
        if (candidateModel == null || candidateModel.isEmpty()) {
            candidateModel = Build.MODEL;
        }
        TencentLog.info("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = " + candidateModel);
        if (candidateModel == null || candidateModel.trim().isEmpty()) {
            TencentLog.error("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + candidateModel + "]");
            model = "unknown";
        } else {
            model = candidateModel;
        }
        Tencent.d = true;
        Context spContext = Logger2.context;
        TencentLog.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = " + model);
        if (model.trim().isEmpty()) {
            deviceInfo.buildModel = "";
            if (spContext != null) {
                spContext.getSharedPreferences("device_info_file", 4).edit().remove("build_model").commit();
            }
        } else {
            // The preference file is written only when the model changed. Example: buildModel null
            // and Build.MODEL "Pixel 7" give model "Pixel 7", which differs from null, so it is
            // stored; if buildModel already held "Pixel 7", model equals it and nothing is
            // written.
            String savedModel = deviceInfo.buildModel;
            if (savedModel == null || !savedModel.equals(model)) {
                deviceInfo.buildModel = model;
                if (spContext != null) {
                    spContext.getSharedPreferences("device_info_file", 4).edit().putString("build_model", deviceInfo.buildModel).commit();
                    TencentLog.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, update sp.");
                }
            } else {
                TencentLog.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, needn't update sp.");
            }
        }
        String packageName = getPackageName();
        Tencent tencent;
        // E.g. package com.melriza.socialname gives com.melriza.socialname.fileprovider.
        String authorities = packageName + ".fileprovider";
        // Creating the instance and assigning its authority both run under the Tencent class lock,
        // so any other code that locks Tencent.class sees either no instance or one that already
        // has its authority.
        synchronized (Tencent.class) {
            tencent = Tencent.c(getApplicationContext());
            TencentLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID, authorities=" + authorities);
            Tencent.a("createInstance_authority", new Object[]{"appid", "YOUR_QQ_APP_ID", "authorities", authorities});
            if (tencent != null) {
                tencent.b = authorities;
            } else {
                TencentLog.info("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
            }
        }

        // Null when creation returned null; readers of AlterUploader.qqClient must allow for that.
        AlterUploader.qqClient = tencent;

        DebugLog.debug("");
        // 2: night mode on, -1: follow the system
        if (AppSettings.darkMode) {
            DisplayModeManager.setMode(2);

        } else {
            DisplayModeManager.setMode(-1);
        }
        // The cache folder is filesDir joined with "/sncache". An existing folder has its size
        // measured into cacheSize; a new one is created and cacheSize keeps whatever value it had
        // before.
        String absolutePath = getFilesDir().getAbsolutePath();
        String previousCacheDir = PicCache.cacheDir;
        PicCache.cacheDir = ReplyModeHelper.joinPath(absolutePath, "/sncache");
        File file = new File(PicCache.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            PicCache.cacheSize = FileUtils.getFileSize(file);
        }
        // Every onCreate replaces the memory cache with an empty map, and a ConcurrentHashMap lets
        // several threads read and write it at once.
        PicCache.memoryCache = new ConcurrentHashMap();

        // Registers the application object on the bus; onMessage below is its handler.
        EventBusManager.getInstance().register(this);

        // appContext is set only here, so anything that reads it before onCreate gets null.
        appContext = getApplicationContext();

        byte[] asdf="RFA6IDc4NiAwMTEyMDMyMTA1MTMwNTgwODAxMDA3ODAyMDA1ODA0MDA3ODAyMDA1ODAyMDA3ODA0MDA1ODAyMDA3ODAyMDA1ODBhMDAyMDc4MDQwMDU4MGUwMGYwNzgwNjAwNTgwZTAwMTA3ODAyMDA1ODBjMDAzMDc4MDIwMDExNjAzMjEwNTAzMDU4MDgwMmYwNzgwNDAwNTgwYzAxZiBbMjAyNTA0MjEtMjAyNTA2MTgxNDI3IGI3OmI3IDMxIFhpYW9taS9saXNhL2xpc2E6MTIvU0tRMS4yMjAyMTMuMDAxLzIyLjQuNzp1c2VyL3JlbGVhc2Uta2V5cyBibG9ja2VkXQ".getBytes();

        // Decodes the bytes with Base64 flags 11 (URL_SAFE, NO_WRAP, NO_PADDING) as UTF-8 and logs
        // the text; any decode or charset failure logs "error" instead.
        try {
            Logger2.debugLog(new String(Base64.decode(asdf,11), "utf-8"));
        } catch (Exception e) {
            Logger2.debugLog("error");
        }

    }
    /**
     * Receives MessageEvent posts on the main thread and ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
    }
}
