/*
 * Runs the ask-box screen: two AskBoxFragment lists, waiting questions and answered ones, paged by
 * a ViewPager2 and mirrored by a MagicIndicator tab strip. After setup the activity works mainly
 * through MessageEvents from the event bus, delivered on the main thread. These events open the
 * reply screen, confirm and remove an ignored question, and share the user's ask-me link over one
 * of five channels. The static AskBoxState fields carry the shared state: reload flags raised on
 * create, the selected question and list type read on IgnoreAskOk, and shareTarget plus askMeLink,
 * which pick and feed the share. Bus registration is the last step of onCreate and is undone in
 * onDestroy, which also empties AskBoxState.itemsByType.
 */
package com.melriza.socialname.UI.Askbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.AskboxCard;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;
import com.melriza.socialname.Utils.AskBoxListener;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.TabAdapter;
import com.melriza.socialname.Utils.DownloadQqDialog;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.QqSharer;
import com.melriza.socialname.Utils.ShareToken;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.AskBoxState;
import com.melriza.socialname.Utils.PicCacheEntry;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.AskBoxFragment;
import com.melriza.socialname.Utils.BaseShareApi;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.ShareResultListener;
import com.melriza.socialname.Utils.ChainCleaner;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.QzoneSharer;
import com.melriza.socialname.Utils.TabNavigator;
import com.melriza.socialname.Utils.Tencent;
import com.melriza.socialname.Utils.AppContext;
import com.melriza.socialname.Utils.VersionUtils;
import com.melriza.socialname.Utils.WxApiHolder;
import com.melriza.socialname.Utils.ShareLog;
import com.melriza.socialname.Utils.ListenerRegistry;
import com.melriza.socialname.Utils.PicCache;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.AskBoxType;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.ReplyModeHelper;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.ShareConstants;
import com.melriza.socialname.Utils.UserProfile;
import com.melriza.socialname.Utils.AskBoxCallback;
import com.melriza.socialname.Utils.FriendDataHolder;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AskBoxActivity extends BaseActivity {
    /**
     * The two titles are in the same order as the fragments in tabItems: index 0 is the Wait list
     * and index 1 is the Answer list.
     */
    public final String[] tabTitles = {"新的提问", "已回答"};
    public ViewPager2 viewPager;
    public MagicIndicator tabIndicator;
    /**
     * Raw list of AskBoxFragment instances. The IgnoreAskOk handler casts get(0) and get(1) by
     * position, so the Wait-then-Answer order fixed in onCreate must not change.
     */
    public ArrayList tabItems;
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Setup order matters here: the views, tabs, fragments and AskBoxState values are all in place
     * before the activity registers on the event bus. Any event handled afterwards therefore finds
     * tabItems filled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askbox);
        // The back button and the getqa button both use AskBoxCallback and differ only in the
        // second argument, 0 here and 1 below; ClickListenerWrapper wraps every click handler on
        // this screen.
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new AskBoxCallback(this, 0)));

        this.viewPager = findViewById(R.id.vp);
        // The more button gets an AskBoxListener for this activity, the same listener class that
        // the ignore confirmation popup receives.
        findViewById(R.id.more).setOnClickListener(new ClickListenerWrapper(new AskBoxListener(this)));
        findViewById(R.id.getqa).setOnClickListener(new ClickListenerWrapper(new AskBoxCallback(this, 1)));
        tabIndicator = findViewById(R.id.indicator);

        TabNavigator commonNavigator = new TabNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The TabAdapter receives the activity, so the tab strip is built from this screen's state
        // rather than from a separate list.
        commonNavigator.setAdapter(new TabAdapter(0, this));
        tabIndicator.setNavigator(commonNavigator);

        this.tabItems = new ArrayList();

        // Both flags are raised before the fragments exist, so each new screen starts with them
        // set, whatever a previous instance of the screen left in these static fields.
        AskBoxState.needReloadWait = true;
        AskBoxState.needReloadAnswer = true;

        this.tabItems.add(new AskBoxFragment(AskBoxType.Wait));
        this.tabItems.add(new AskBoxFragment(AskBoxType.Answer));

        // The adapter is given the same tabItems list, so pager position 0 is the Wait fragment
        // and position 1 is the Answer fragment.
        PicPagerAdapter adapter = new PicPagerAdapter(this, tabItems);
        viewPager.setAdapter(adapter);

        // Two page-change callbacks are registered: mode 3 reports to this activity, and mode 5
        // reports to the tab indicator, so swiping pages reaches both.
        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(3, this));
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(5, this.tabIndicator));

        // The user id is captured once, at creation. A later change of CacheRegistry.selfOpenId
        // does not reach this screen until it is recreated.
        AskBoxState.selectedUser = CacheRegistry.selfOpenId;

        // Registering last means the main-thread handlers below never run against a half-built
        // screen.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding on to and calling into a destroyed activity.
        EventBusManager.getInstance().unregister(this);
        // itemsByType is a static map that outlives this activity; clearing it keeps a later
        // ask-box screen from seeing this screen's lists.
        AskBoxState.itemsByType.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.ShowReplyAsk) {
            Intent intent = new Intent();
            intent.setClass(this, AskBoxReplyActivity.class);
            startActivity(intent);
        }

        if (event.type == EventType.IgnoreAsk) {
            // Only the confirmation popup is shown here; no question is removed until an
            // IgnoreAskOk event arrives.
            AssertPopup popup = new AssertPopup(this, "忽略", "忽略这个提问？", "确定", "取消", new AskBoxListener(this));
            popup.showPopupWindow();
        }

        if (event.type == EventType.IgnoreAskOk) {
            // The removal goes to the fragment that matches AskBoxState.currentType, Wait at index
            // 0 or Answer at index 1, using selectedAskId; if currentType is neither, nothing is
            // removed.
            if (AskBoxState.currentType == AskBoxType.Wait) {
                ((AskBoxFragment) this.tabItems.get(0)).removeAsk(AskBoxState.selectedAskId);
            }
            if (AskBoxState.currentType == AskBoxType.Answer) {
                ((AskBoxFragment) this.tabItems.get(1)).removeAsk(AskBoxState.selectedAskId);
            }
        }

        // shareTarget picks the channel: 1 sends a web-page message through the WeChat SDK, 2
        // shares to Qzone, 3 copies the link, 4 opens it in the in-app WebView, and 5 shows a
        // share card. Any other value does nothing. Every channel reads the link from
        // askMeLink.table as a String.
        if (event.type == EventType.LoadAskMeLink) {
            Bitmap icon = null;
            if (AskBoxState.shareTarget == 1) {
                // When askMeLink.mask is 1, the thumbnail comes from the user's own avatar; any
                // other value uses the bundled reactlogo image.
                if (AskBoxState.askMeLink.mask == 1) {
                    PicCacheEntry entry;
                    // CacheRegistry.profiles must hold an entry for selfOpenId, because this
                    // lookup sits outside the try below and a missing profile ends the handler
                    // with an exception. The avatar URL is turned into the cache file name that
                    // keys both the memory cache and the disk file.
                    String url = PicCache.getFileName(((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).avatarUrl);

                    try {
                        ConcurrentHashMap<String,PicCacheEntry > copypicdic = PicCache.memoryCache;
                        if(copypicdic!=null) {
                            entry = copypicdic.get(url);
                            if (entry != null) {
                                // A hit is used only while its bitmap is still alive; a recycled
                                // bitmap cannot be drawn or copied.
                                if(!entry.bitmap.isRecycled()) {
                                    // Touching timestamp and re-putting the entry marks it as
                                    // recently used for the cache trim.
                                    entry.timestamp=System.currentTimeMillis();
                                    PicCache.memoryCache.put(url, entry);
                                    Bitmap copyicon = entry.bitmap;
                                    // The thumbnail is an immutable copy, so later recycling of
                                    // the cached bitmap does not affect the bitmap handed to the
                                    // share.
                                    icon = copyicon.copy(copyicon.getConfig(), false);
                                }else{
                                    // A dead entry is evicted and entry is set to null, so the
                                    // disk lookup below runs instead.
                                    PicCache.memoryCache.remove(url);
                                    entry = null;
                                }
                                //到本地文件取
                            }
                            // This runs on a memory miss or after a recycled entry was dropped.
                            // The avatar is read from its disk file, cached in memory, and copied
                            // the same way as a memory hit.
                            if(entry==null) {
                                File file = new File(PicCache.getFilePath(url));
                                if (file.exists()) {
                                    byte[] b = FileUtils.readBytes(PicCache.getFilePath(url));
                                    // Above 100 entries, flushToDisk runs before the new entry is
                                    // added; for example, with 101 entries cached the flush
                                    // happens first and then this avatar is put.
                                    if (PicCache.memoryCache.size() > 100) {
                                        PicCache.flushToDisk();
                                    }
                                    entry = new PicCacheEntry();
                                    entry.bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                                    entry.timestamp=System.currentTimeMillis();
                                    PicCache.memoryCache.put(url, entry);
                                    Bitmap copyicon = entry.bitmap;
                                    icon = copyicon.copy(copyicon.getConfig(), false);
                                }
                            }
                        }
                    } catch (Exception ignore){
                    }
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(getResources(), R.mipmap.reactlogo);
                    }
                } else {
                    icon = BitmapFactory.decodeResource(getResources(), R.mipmap.reactlogo);
                }
                // If an API instance is already held, it is unregistered and dropped before
                // registering again. Either way the request below is sent through a freshly
                // registered WxApiHolder.api.
                IWXAPI api;
                if (WxApiHolder.api == null) {
                    WxApiHolder.register(this);
                } else {
                    api = WxApiHolder.api;
                    api.unregisterApp();
                    WxApiHolder.api = null;
                    WxApiHolder.register(this);
                }

                String webpageUrl = (String) AskBoxState.askMeLink.table;
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = "\uD83D\uDE4C欢迎向我匿名提问";
                // The thumbnail is chosen above: the avatar copy, or the reactlogo image when the
                // avatar is unavailable or mask is not 1.
                msg.thumbData = AlterUploader.compressThumbnail(icon);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // In the WeChat SDK, scene 1 is WXSceneTimeline, so the page is posted to the
                // user's timeline rather than to a single chat.
                req.scene = 1;
                // The transaction id is a hash of the current time in milliseconds followed by the
                // link, so two shares of the same link still get different ids. If hashing throws,
                // the id is the empty string.
                String b2 = System.currentTimeMillis() + webpageUrl;
                String encode = "";
                try {
                    byte[] b = b2.getBytes(StandardCharsets.UTF_8);
                    encode = Logger2.hash(b);
                } catch (Exception e) {
                }
                req.transaction = encode;
                req.message = msg;
                WxApiHolder.api.sendReq(req);
                // Each channel records its own code: 25 here, 26 for Qzone, 27 for copy and 28 for
                // the WebView. Channel 5 sends no log.
                AlterUploader.sendLog(25);
            }
            // The Qzone share runs inline inside the block labeled qzoneShare. Each failed check
            // does break qzoneShare, which skips the rest of the share but still reaches
            // sendLog(26) below.
            if (AskBoxState.shareTarget == 2) {
                String shareUrl = (String) AskBoxState.askMeLink.table;
                // ka receives the share result; it is put in ListenerRegistry or passed to
                // QqSharer on whichever path actually sends the share.
                ShareResultListener ka = new ShareResultListener();
                qzoneShare:
                if (AlterUploader.qqClient != null) {
                    Bundle params = new Bundle();
                    // req_type 1 drives every branch below. With this value, shareType becomes
                    // "1", both the target URL and the title are required, and no summary or
                    // mini-program fields are set.
                    params.putInt("req_type", 1);
                    params.putString("title", "\uD83D\uDE4C欢迎向我匿名提问");
                    params.putString("targetUrl", shareUrl);
                    ArrayList<String> imageUrls = new ArrayList();
                    // A fixed single-image list is sent instead of the avatar used by the WeChat
                    // path.
                    imageUrls.add("https://assets.example/pics/128.png");
                    params.putStringArrayList("imageUrl", imageUrls);
                    Tencent k = AlterUploader.qqClient;

                    ShareLog.logInfo("openSDK_LOG.Tencent", "shareToQzone()");
                    Tencent.recordApiCall("shareToQzone");

                    // The same auth token, cast to ShareToken, backs both the QzoneSharer n and c;
                    // c supplies appId, openId and accessToken further down.
                    QzoneSharer n = new QzoneSharer((ShareToken) k.auth.token);
                    ShareToken c = (ShareToken) k.auth.token;
                    String str = "openSDK_LOG.QzoneShare";
                    ShareLog.logInfo(str, "shareToQzone() -- start");
                    // When FriendDataHolder.isRejected reports true for this tag and listener,
                    // nothing past this point runs.
                    if (!FriendDataHolder.isRejected(str, ka)) {
                        String title = params.getString("title");
                        String summary = params.getString("summary");
                        String targetUrl = params.getString("targetUrl");
                        String miniProgramAppId = params.getString("mini_program_appid");
                        String miniProgramPath = params.getString("mini_program_path");
                        imageUrls = params.getStringArrayList("imageUrl");
                        String appName2 = AppContext.getAppName(this);
                        // A null app name falls back to params' "appName", which is never set
                        // above, so it stays null. A name longer than 20 characters is cut to its
                        // first 20 plus "...": a 25-character name becomes 23 characters.
                        appName2 = appName2 == null ? params.getString("appName") : (appName2.length() > 20 ? appName2.substring(0, 20) + "..." : appName2);
                        int shareType = params.getInt("req_type");
                        ShareLog.logError(str, "shareToQzone() get SHARE_TO_QZONE_KEY_TYPE: " + shareType);
                        // Only req_type 5 maps to share type "2"; 1 and every other value map to
                        // "1".
                        switch (shareType) {
                            case 1:
                                n.shareType = "1";
                                break;
                            case 5:
                                n.shareType = "2";
                                break;
                            default:
                                n.shareType = "1";
                        }

                        // Type 1 needs a target URL and a title, type 5 is refused, and type 7
                        // needs neither. Other types decide from the content, which is described
                        // in the final else.
                        if (shareType == 1) {
                            ShareLog.logError(str, "-->shareToQzone, SHARE_TO_QZONE_TYPE_IMAGE_TEXT needTitle = true");
                            n.needTargetUrl = true;
                            n.needTitle = true;
                        } else if (shareType == 5) {
                            ShareLog.logError(str, "shareToQzone() error--end请选择支持的分享类型");
                            AvatarCallback reporter = AvatarCallback.getInstance();
                            Object reportAppId = c.appId;
                            String.valueOf(4);
                            SystemClock.elapsedRealtime();
                            reporter.getClass();
                            break qzoneShare;
                        } else if (shareType == 7) {
                            if (!TextUtils.isEmpty(miniProgramAppId)) {
                                TextUtils.isEmpty(miniProgramPath);
                            }
                            n.needTargetUrl = false;
                            n.needTitle = false;
                        } else {
                            // For other types: a title or summary means a target URL is needed.
                            // Only images means no URL is needed. Nothing at all gives a made-up
                            // title of the form 来自<app name>的分享, plus a required URL.
                            if (!AppContext.isEmpty(title) || !AppContext.isEmpty(summary)) {
                                n.needTargetUrl = true;
                            } else if (imageUrls != null && imageUrls.size() != 0) {
                                n.needTargetUrl = false;
                            } else {
                                title = LayoutUtils.concat("来自", appName2, "的分享");
                                n.needTargetUrl = true;
                            }

                            ShareLog.logError(str, "-->shareToQzone, default needTitle = true, shareType = " + shareType);
                            n.needTitle = true;
                        }

                        // Without an SD card and with QQ below 4.5.0, only a report runs and the
                        // share goes no further. This branch does not break; it simply holds no
                        // more steps.
                        if (!AppContext.hasSdcard() && AppContext.isQqVersionBelow(this, "4.5.0")) {
                            ShareLog.logError(str, "shareToQzone() sdcard is null--end");
                            AvatarCallback reporter = AvatarCallback.getInstance();
                            Object reportAppId = c.appId;
                            String.valueOf(4);
                            SystemClock.elapsedRealtime();
                            reporter.getClass();
                        } else {
                            // A required target URL must be non-empty and pass isValidUrl, or the
                            // share stops.
                            if (n.needTargetUrl) {
                                if (TextUtils.isEmpty(targetUrl)) {
                                    ShareLog.logError(str, "shareToQzone() targetUrl null error--end");
                                    AvatarCallback reporter = AvatarCallback.getInstance();
                                    Object reportAppId = c.appId;
                                    String.valueOf(4);
                                    SystemClock.elapsedRealtime();
                                    reporter.getClass();
                                    break qzoneShare;
                                }

                                if (!AppContext.isValidUrl(targetUrl)) {
                                    ShareLog.logError(str, "shareToQzone() targetUrl error--end");
                                    AvatarCallback reporter = AvatarCallback.getInstance();
                                    Object reportAppId = c.appId;
                                    String.valueOf(4);
                                    SystemClock.elapsedRealtime();
                                    reporter.getClass();
                                    break qzoneShare;
                                }
                            }

                            if (n.needTitle && AppContext.isEmpty(title)) {
                                ShareLog.logError(str, "shareToQzone() title is null--end");
                                AvatarCallback reporter = AvatarCallback.getInstance();
                                Object reportAppId = c.appId;
                                String.valueOf(4);
                                SystemClock.elapsedRealtime();
                                reporter.getClass();
                                break qzoneShare;
                            }

                            // The title is capped at 200 characters and the summary at 600. The
                            // capped text is written back into params because the steps below read
                            // from params, not from these locals.
                            if (!AppContext.isEmpty(title) && title.length() > 200) {
                                params.putString("title", AppContext.truncate(200, title));
                            }

                            if (!AppContext.isEmpty(summary) && summary.length() > 600) {
                                params.putString("summary", AppContext.truncate(600, summary));
                            }

                            if (!TextUtils.isEmpty(appName2)) {
                                params.putString("appName", appName2);
                            }

                            if (imageUrls != null && imageUrls.size() != 0) {
                                // drop entries that are neither a url nor a valid local path
                                for (int i = 0; i < imageUrls.size(); ++i) {
                                    String urlItem = (String) imageUrls.get(i);
                                    if (!AppContext.isValidUrl(urlItem) && !AppContext.isValidPath(urlItem)) {
                                        imageUrls.remove(i);
                                        --i;
                                    }
                                }

                                // If every image was dropped, the share stops rather than sending
                                // an empty list.
                                if (imageUrls.size() == 0) {
                                    ShareLog.logError(str, "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                                    AvatarCallback reporter = AvatarCallback.getInstance();
                                    Object reportAppId = c.appId;
                                    String.valueOf(4);
                                    SystemClock.elapsedRealtime();
                                    reporter.getClass();
                                    break qzoneShare;
                                }
                                params.putStringArrayList("imageUrl", imageUrls);
                            }

                            // QQ 4.6.0 and newer are reached by a mqqapi URL built below and
                            // opened with a VIEW intent. Older versions go through the QqSharer
                            // path or a download dialog in the else branch.
                            if (!AppContext.isQqVersionBelow(this, "4.6.0")) {
                                ShareLog.logInfo(str, "shareToQzone() qqver greater than 4.6.0");
                                ShareLog.logInfo(str, "doshareToQzone() --start");
                                StringBuffer base = new StringBuffer("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
                                BaseShareApi.appendCommonParams(base);
                                imageUrls = params.getStringArrayList("imageUrl");
                                String title_ = params.getString("title");
                                String summary_ = params.getString("summary");
                                String targetUrl_ = params.getString("targetUrl");
                                String audioUrl = params.getString("audio_url");
                                // Missing numeric keys get defaults: req_type 1 and cflag 0. On
                                // this path cflag is never put, so it is always 0.
                                int req_type = params.getInt("req_type", 1);
                                String appName_ = params.getString("appName");
                                String mini_program_appid = params.getString("mini_program_appid");
                                String mini_program_path = params.getString("mini_program_path");
                                String mini_program_type = params.getString("mini_program_type");
                                int cflag = params.getInt("cflag", 0);
                                String share_qq_ext_str = params.getString("share_qq_ext_str");
                                String qzoneExtStr;
                                // Any extMap bundle is turned into a JSON object string. An empty
                                // map, a missing map or a failure while building the JSON all give
                                // "", which leaves share_qzone_ext_str off the URL.
                                try {
                                    Bundle extMap = params.getBundle("extMap");
                                    if (extMap != null) {
                                        Set<String> extSet = extMap.keySet();
                                        JSONObject extObj = new JSONObject();
                                        Iterator<String> keys = extSet.iterator();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            extObj.put(key, extMap.get(key));
                                        }
                                        qzoneExtStr = extSet.size() > 0 ? extObj.toString() : "";
                                    } else {
                                        qzoneExtStr = "";
                                    }
                                } catch (Exception e) {
                                    ShareLog.logException("openSDK_LOG.QzoneShare", "ShareToQzone()  --error parse extmap", e);
                                    qzoneExtStr = "";
                                }

                                String appid = (String) c.appId;
                                String openid = c.getOpenId();
                                ShareLog.logDebug(str, "openId:" + openid);
                                if (imageUrls != null && imageUrls.size() > 0) {
                                    String str3 = (String) imageUrls.get(0);
                                    // Only the first image is sent. Its value is URL-encoded,
                                    // turned into UTF-8 bytes, and Base64-encoded with flag 2,
                                    // which is Base64.NO_WRAP, so no line breaks enter the URL. A
                                    // local path that is not a URL also gets image_uri, but only
                                    // when prepareImageUri returns a non-empty path.
                                    base.append("&image_url=" + Base64.encodeToString(AppContext.toUtf8Bytes(URLEncoder.encode(str3)), 2));
                                    if (!AppContext.isValidUrl(str3)) {
                                        String imagePath = AppContext.prepareImageUri(appid, this, str3);
                                        if (!TextUtils.isEmpty(imagePath)) {
                                            base.append("&image_uri=" + Base64.encodeToString(AppContext.toUtf8Bytes(URLEncoder.encode(imagePath)), 2));
                                        }
                                    }
                                }

                                if (!TextUtils.isEmpty(title_)) {
                                    // Text fields go through appendBase64Param with their key
                                    // prefix and are added only when non-empty; share_id below is
                                    // the one value appended without encoding.
                                    ReplyModeHelper.appendBase64Param(title_, 2, new StringBuilder("&title="), base);
                                }

                                if (!TextUtils.isEmpty(summary_)) {
                                    ReplyModeHelper.appendBase64Param(summary_, 2, new StringBuilder("&description="), base);
                                }

                                if (!TextUtils.isEmpty(appid)) {
                                    base.append("&share_id=" + appid);
                                }

                                if (!TextUtils.isEmpty(targetUrl_)) {
                                    ReplyModeHelper.appendBase64Param(targetUrl_, 2, new StringBuilder("&url="), base);
                                }

                                if (!TextUtils.isEmpty(appName_)) {
                                    ReplyModeHelper.appendBase64Param(appName_, 2, new StringBuilder("&app_name="), base);
                                }

                                if (!AppContext.isEmpty(openid)) {
                                    ReplyModeHelper.appendBase64Param(openid, 2, new StringBuilder("&open_id="), base);
                                }

                                if (!AppContext.isEmpty(audioUrl)) {
                                    ReplyModeHelper.appendBase64Param(audioUrl, 2, new StringBuilder("&audioUrl="), base);
                                }

                                // req_type and, further down, cflag are always appended, even when
                                // they hold their defaults.
                                base.append("&req_type=" + Base64.encodeToString(AppContext.toUtf8Bytes(String.valueOf(req_type)), 2));
                                if (!TextUtils.isEmpty(mini_program_appid)) {
                                    base.append("&mini_program_appid=" + Base64.encodeToString(AppContext.toUtf8Bytes(String.valueOf(mini_program_appid)), 2));
                                }

                                if (!TextUtils.isEmpty(mini_program_path)) {
                                    base.append("&mini_program_path=" + Base64.encodeToString(AppContext.toUtf8Bytes(String.valueOf(mini_program_path)), 2));
                                }

                                if (!TextUtils.isEmpty(mini_program_type)) {
                                    base.append("&mini_program_type=" + Base64.encodeToString(AppContext.toUtf8Bytes(String.valueOf(mini_program_type)), 2));
                                }

                                if (!AppContext.isEmpty(share_qq_ext_str)) {
                                    ReplyModeHelper.appendBase64Param(share_qq_ext_str, 2, new StringBuilder("&share_qq_ext_str="), base);
                                }

                                if (!TextUtils.isEmpty(qzoneExtStr)) {
                                    ReplyModeHelper.appendBase64Param(qzoneExtStr, 2, new StringBuilder("&share_qzone_ext_str="), base);
                                }

                                base.append("&cflag=" + Base64.encodeToString(AppContext.toUtf8Bytes(String.valueOf(cflag)), 2));
                                ShareLog.logDebug(str, "doshareToQzone, url: " + base.toString());
                                Context ctx = ArgChecks.appContext;
                                ChainCleaner.reportCall(ctx, c, "shareToNativeQQ");
                                // The VIEW intent carries the built URI, this app's package name
                                // under pkg_name, and a report bundle made from the token's
                                // accessToken and appId and the share type.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(base.toString()));
                                intent.putExtra("pkg_name", this.getPackageName());
                                Bundle reportBundle = AppContext.buildReportBundle((String) c.accessToken, "11", "3", "ANDROIDQQ.SHARETOQZ.XX", (String) c.appId, n.shareType, "0", "1", "0");
                                intent.putExtra(ShareConstants.reportBundleKey, reportBundle);
                                if (AppContext.isQqVersionBelow(this, "4.6.0")) {
                                    // On this branch, request code 11104 goes into the intent and
                                    // into startActivityForResult, and ka is stored under that
                                    // code, so the result can be matched back to ka.
                                    ListenerRegistry.getInstance().putListener(11104, ka);
                                    intent.putExtra("key_request_code", 11104);

                                    try {
                                        this.startActivityForResult(BaseShareApi.buildAssistIntent(11104, this, intent), 11104);
                                    } catch (Exception e) {
                                        ShareLog.logException("openSDK_LOG.BaseApi", "startAssitActivity exception", e);
                                    }

                                    ShareLog.logInfo(str, "doShareToQzone() -- QQ Version is < 4.6.0");
                                } else {
                                    ShareLog.logInfo(str, "doShareToQzone() -- QQ Version is > 4.6.0");
                                    // ka replaces any listener stored under "shareToQzone". A
                                    // non-null return means an earlier listener was displaced, and
                                    // that is only logged.
                                    if (ListenerRegistry.getInstance().replaceListener("shareToQzone", ka) != null) {
                                        ShareLog.logInfo(str, "doShareToQzone() -- do listener onCancel()");
                                    }

                                    BaseShareApi.startAssistActivity(this, 10104, intent, false);
                                }

                                ShareLog.logInfo("openSDK_LOG", "doShareToQzone() --end");
                            } else {
                                BaseShareApi baseApi = n;
                                // QQ from 4.2.0 up to but not including 4.6.0 falls back to a
                                // plain QQ share with the same params. Anything older gets a
                                // dialog offering the download URL.
                                if (VersionUtils.compareQqVersion(this, "4.2.0") >= 0 && VersionUtils.compareQqVersion(this, "4.6.0") < 0) {
                                    ShareLog.logWarn(str, "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                                    QqSharer listener = new QqSharer(c);
                                    if (imageUrls != null && imageUrls.size() > 0) {
                                        String urlx = (String) imageUrls.get(0);
                                        // Under this type check, a pure-image share (type 5) whose
                                        // first image is not a local path is refused; with
                                        // req_type 1 this check never stops the share.
                                        if (shareType == 5 && !AppContext.isValidPath(urlx)) {
                                            ShareLog.logError(str, "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                                            AvatarCallback reporter = AvatarCallback.getInstance();
                                            Object reportAppId = c.appId;
                                            String.valueOf(4);
                                            SystemClock.elapsedRealtime();
                                            reporter.getClass();
                                            break qzoneShare;
                                        }
                                        // The first image is handed to QqSharer under
                                        // imageLocalUrl.
                                        params.putString("imageLocalUrl", urlx);
                                    }

                                    // cflag is set to 1 only for QQ 4.5.0 or newer.
                                    if (!AppContext.isQqVersionBelow(this, "4.5.0")) {
                                        params.putInt("cflag", 1);
                                    }

                                    listener.shareToQq(this, params, ka);
                                } else {
                                    ShareLog.logWarn(str, "shareToQzone() qqver below 4.2.0, will show download dialog");
                                    (new DownloadQqDialog(this, baseApi.getDownloadUrl(), baseApi.authToken)).show();
                                }
                            }

                            ShareLog.logInfo(str, "shareToQzone() --end");
                        }
                    }
                }
                // Code 26 is logged whether the share was sent, refused by a check or skipped for
                // lack of a client.
                AlterUploader.sendLog(26);
            }

            if (AskBoxState.shareTarget == 3) {
                AlterUploader.sendLog(27);
                // The clipboard text is a fixed prompt line followed by a newline and the link.
                String askMeUrl = "欢迎向我匿名提问\n" + (String) AskBoxState.askMeLink.table;
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", askMeUrl);

                cm.setPrimaryClip(clip);
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
            if (AskBoxState.shareTarget == 4) {
                AlterUploader.sendLog(28);
                Intent intent = new Intent();

                // The link opens in the in-app WebView, with 我的提问箱 as its title.
                AppSettings.setWebInfo(intent, (String) AskBoxState.askMeLink.table, "我的提问箱");
                intent.setClass(this, WebViewAcrivity.class);
                startActivity(intent);
            }
            if (AskBoxState.shareTarget == 5) {
                // Channel 5 only shows the card popup built from the link and records no log code.
                new AskboxCard(this, (String) AskBoxState.askMeLink.table).showPopupWindow();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 14;
    }
}
