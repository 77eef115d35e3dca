/*
 * Shows one bingo card taken from BingoStore.current, loads the user's marked cells from the
 * server, and lets the user submit, save and share the result. onCreate builds and tints the
 * views, registers with the event bus and sends the result request. Every later step arrives as a
 * MessageEvent on the main thread in onMessage, which branches on the event type. The fields
 * cells, hasresult, bmp, shareTo and shareText are state shared by onMessage, the click actions
 * built in onCreate, and the static render helpers, and renderResult must fill bmp before any save
 * or share event reads it.
 */
package com.melriza.socialname.UI.Play.Bingo;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.BorderGridView;
import com.melriza.socialname.UI.Support.SharePopup;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.BingoResult;
import com.melriza.socialname.Utils.PlayBingoClickAction;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PlayBingoShareAction;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.BingoResultCallback;
import com.melriza.socialname.Utils.BingoItemClickListener;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.Bingo;
import com.melriza.socialname.Utils.BingoGridAdapter;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.BingoStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PlayBingo extends BaseActivity {
    /**
     * The card being played, set once in onCreate from BingoStore.current; every other method
     * reads its id, name, items, author or description.
     */
    public Bingo b;

    public View shareBtn;

    public TextView moreshareBtn;
    public TextView extrashareBtn;
    public TextView bingoname;
    public TextView bingoid;
    public TextView desc;
    public TextView extrainfo;
    public BorderGridView bingo;
    public TextView addbtn;

    /**
     * queryFinish turns true once the result event arrives; hasresult is true when the user has a
     * result, either loaded or just submitted.
     */
    public boolean queryFinish;
    public boolean hasresult;
    /**
     * Grid positions of the marked cells as Integer values; empty until a non-empty result loads,
     * and renderResult reads it to colour its own copy of the grid.
     */
    public List cells;
    /**
     * Result image drawn by renderResult; the save, share-out and share-to-home branches of
     * onMessage all read it.
     */
    public Bitmap bmp;

    /**
     * Target of the last share-out event, set back to null when the image is saved instead.
     */
    public String shareTo;
    /**
     * Trimmed post text for sharing to the home feed, set when ShareBingoInside arrives.
     */
    public String shareText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo_play);
        // With no current card there is nothing to show, so the activity closes at once, before
        // any view or listener is set up.
        b = BingoStore.current;
        if(b==null){
            finish();
            return ;
        }
        queryFinish = false;
        hasresult = false;
        cells = new ArrayList<>();

        // Each button gets a wrapped action built with this activity and a small integer, and the
        // same action class is reused with different integers for different buttons.
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new PlayBingoClickAction(this, 0)));
        moreshareBtn = findViewById(R.id.moreshare);
        shareBtn = findViewById(R.id.share);
        moreshareBtn.setOnClickListener(new ClickListenerWrapper(new PlayBingoShareAction(this, 0)));
        shareBtn.setOnClickListener(new ClickListenerWrapper(new PlayBingoClickAction(this, 1)));
        bingoname = findViewById(R.id.bingoname);
        bingoid = findViewById(R.id.bingoid);
        desc = findViewById(R.id.desc);
        extrainfo = findViewById(R.id.extrainfo);
        bingo = findViewById(R.id.bingo);

        BingoGridAdapter bingoLoader = new BingoGridAdapter(this,b.items, 1);
        bingo.setAdapter(bingoLoader);
        bingo.setOnItemClickListener(new BingoItemClickListener(this,1));
        addbtn = findViewById(R.id.btn);

        // The card colour, looked up from its id, fills the button background at alpha 50 of 255,
        // while the text uses the full colour; SRC mode replaces the drawable's own pixels with
        // that tint.
        Drawable drawable = this.getDrawable(R.drawable.bk_corner_10_color_tmp);
        int bingocolor = this.getColor(BingoStore.colorOf(b.id));
        drawable.setColorFilter(Color.argb(50,Color.red(bingocolor),Color.green(bingocolor),Color.blue(bingocolor)), PorterDuff.Mode.SRC);

        addbtn.setBackground(drawable);
        addbtn.setTextColor(bingocolor);

        addbtn.setOnClickListener(new ClickListenerWrapper(new PlayBingoShareAction(this,1)));

        // Hidden until a result exists; onMessage shows it on a loaded or a submitted result. It
        // shares the tinted drawable object with addbtn.
        extrashareBtn = findViewById(R.id.btn_moreshare);
        extrashareBtn.setVisibility(View.GONE);
        extrashareBtn.setOnClickListener(new ClickListenerWrapper(new PlayBingoClickAction(this,2)));
        extrashareBtn.setBackground(drawable);
        extrashareBtn.setTextColor(bingocolor);
        extrashareBtn.setText("更多分享");

        bingoname.setText(b.name+"宾果");
        bingoid.setText("宾果ID:"+b.id);

        // A second drawable, tinted the same way at alpha 20, backs the id badge.
        drawable = this.getDrawable(R.drawable.bk_corner_5_color_bkblue);
        drawable.setColorFilter(Color.argb(20,Color.red(bingocolor),Color.green(bingocolor),Color.blue(bingocolor)), PorterDuff.Mode.SRC);

        bingoid.setTextColor(bingocolor);
        bingoid.setBackground(drawable);

        // An empty description falls back to a fixed default line.
        if(b.description.equals("")){
            desc.setText("五个连成一线！Bingo！");
        }else{
            desc.setText(b.description);
        }

        StringBuilder extrainfoText = new StringBuilder();
        // The play count is always shown, prefixed by the author's name only when author is
        // non-empty.
        if (b.author.equals("")) {
            extrainfoText.append(b.count);
            extrainfoText.append("人已bingo！");
        } else {
            extrainfoText.append(b.author);
            extrainfoText.append(" 制作，");
            extrainfoText.append(b.count);
            extrainfoText.append("人已bingo！");
        }
        extrainfo.setText(extrainfoText.toString());


        // Registration comes before the request, so any event the callback posts finds this
        // activity listening. The card id goes to the server as a string under the key value.
        EventBusManager.get().register(this);
        int bingoID = b.id;
        HashMap args = new HashMap();
        args.put("value", String.valueOf(bingoID));
        HttpClient.request("/bg/res", args, new BingoResultCallback(bingoID,0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBusManager.get().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // A loaded result reads the entry for this card's id from BingoStore.results. An empty
        // cell list leaves the card unmarked with the bingo label; otherwise every stored cell is
        // marked and both share buttons become available.
        if(event.type == EventType.LoadMyBingoResult){
            queryFinish = true;
            BingoResult result = BingoStore.results.get(b.id);
            if(result.cells.isEmpty()){
                cells = new ArrayList<>();
                hasresult = false;
                addbtn.setText("Bingo！");
            }else{
                hasresult = true;
                cells = result.cells;
                for (Integer i : (List<Integer>) cells) {
                    // The index is a position among the grid's child views, which exist only after
                    // its first layout, so each cell is marked after it (the reply may come before).
                    bingo.post(() -> markCell(i));
                }
                addbtn.setText("分享至主页");
                extrashareBtn.setVisibility(View.VISIBLE);
            }
        }
        if(event.type == EventType.DoBingo) {
            // A message of "0" counts as a successful submit: a log entry is sent and the buttons
            // switch to sharing, though cells is not changed here. Any other message is shown as a
            // toast.
            if (event.message.equals("0")) {

                AlterUploader.sendLog(31);
                hasresult = true;
                addbtn.setText("分享至主页");
                extrashareBtn.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(this,event.message,Toast.LENGTH_SHORT).show();
            }
        }
        // This is the second step of the share-to-home chain: result uploaded, then picture, then
        // post. Any step can end in ShareFail. bmp holds the image renderResult drew before
        // ShareBingoPopup opened.
        if(event.type == EventType.ShareBingoInsideOk) {
            // The JPEG bytes come from bmp, and the first ticket in AppState.tickets is used for
            // both this upload and the post that follows.
            byte[] jpegBytes = AlterUploader.compressJpeg(bmp);
            AlterUploader.uploadPicture(AppState.tickets.get(0), jpegBytes, EventType.UploadSharePicOk, EventType.ShareFail);
        }
        if (event.type == EventType.UploadSharePicOk) {
            // A null shareText becomes an empty post body.
            String content = shareText !=null ?shareText:"";
            AlterUploader.makePost(content, 1, 0L, AppState.tickets.get(0), 0, EventType.ShareOk, EventType.ShareFail);
        }
        if (event.type == EventType.ShareOk) {
            // Disabling addbtn keeps the share-to-home chain from being started again from it.
            addbtn.setEnabled(false);
            Toast.makeText(this,"已分享",Toast.LENGTH_SHORT).show();
            addbtn.setText("已分享至主页");
        }
        if (event.type == EventType.ShareFail) {
            // On failure addbtn stays enabled, so the user can retry or pick another way.
            addbtn.setText("分享失败");
            Toast.makeText(this,"分享出错，请选择其他方式",Toast.LENGTH_SHORT).show();
        }

        // The message names where bmp goes: save writes it to the media store, the two named
        // targets go through a file, and any other value hands the bitmap straight to
        // HttpClient.shareImage.
        if (event.type == EventType.ShareMod) {
            if(event.message.equals("save")){
                shareTo = null;

                // An empty ContentValues inserts a new image row with default fields; the returned
                // uri is opened for writing and the JPEG at quality 100 is streamed into it, with
                // any exception ending in the failure toast.
                ContentValues values = new ContentValues();
                Uri uriforsave = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outputStream = this.getContentResolver().openOutputStream(uriforsave, "rw")) {
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }else if(event.message.equals("qq")||event.message.equals("qzone")){
                shareTo = event.message;
                // The file sits in the app's external files directory, named by the current time
                // in milliseconds, so repeated shares write separate files.
                File file = new File(this.getExternalFilesDir(""), System.currentTimeMillis()+"_shareqq.jpg");
                String fileName = file.getAbsolutePath();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // A failed compress is only logged, and the bytes are written to the file either
                // way.
                if(!bmp.compress(Bitmap.CompressFormat.JPEG, 100,baos))Logger2.info("jpg compress fail");
                byte[] bs = baos.toByteArray();
                try {
                    File file2 = new File(fileName);
                    try (FileOutputStream fos = new FileOutputStream(file2)) {
                        fos.write(bs);
                        fos.flush();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // These targets get the saved file's path and no bitmap, unlike the default
                // branch, which passes the bitmap and no path.
                String shareUrl = file.getAbsolutePath();
                if(shareUrl!=null) {
                    HttpClient.shareImage(this, null, shareUrl, shareTo);
                }else{
                    Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
                }


            }else{
                HttpClient.shareImage(this,bmp, null,event.message);
            }
        }

        if(event.type == EventType.ShareBingoInside) {
            String rawText = event.message;
            // Character.isWhitespace also matches the ideographic space U+3000, which String.trim
            // keeps, so a leading U+3000 and a trailing newline around "hi" leave "hi". charCount
            // steps over a surrogate pair as one unit.
            int end = rawText.length();
            int start = 0;
            // trim leading and trailing whitespace by code point
            while (start < end) {
                int codePoint = rawText.codePointAt(start);
                if (Character.isWhitespace(codePoint)) {
                    start += Character.charCount(codePoint);
                } else {
                    break;
                }
            }
            // The start < end guard stops an all-whitespace message from crossing over, so it
            // yields an empty shareText.
            while (start < end) {
                int codePoint = rawText.codePointBefore(end);
                if (Character.isWhitespace(codePoint)) {
                    end -= Character.charCount(codePoint);
                } else {
                    break;
                }
            }
            shareText = rawText.substring(start, end);


            addbtn.setText("结果上传中");
            // The token request opens the share-to-home chain; its success event,
            // ShareBingoInsideOk, is handled earlier in this method.
            AlterUploader.requestFileToken(1, EventType.ShareBingoInsideOk, EventType.ShareFail);
        }
    }

    /**
     * Colours one cell as marked: its name text gets the card colour at alpha 200 of 255 and the
     * whitecontent text colour. index is a child position of the grid, so the call must come after
     * the grid's layout, as the posted calls in onMessage do.
     */
    public final void markCell(int index){

        int bingocolor = this.getColor(BingoStore.colorOf(b.id));

        View cell = bingo.getChildAt(index);
        TextView tv = cell.findViewById(R.id.name);

        tv.setBackgroundColor(Color.argb(200,Color.red(bingocolor),Color.green(bingocolor),Color.blue(bingocolor)));
        tv.setTextColor(this.getColor(R.color.whitecontent));
    }

    /**
     * renderResult runs first, so bmp holds the current result before the popup opens; the popup
     * takes its config from a PopupBuilder and is destroyed on dismiss.
     */
    public static void showResultPopup(PlayBingo activity){
        renderResult(activity);

        PopupBuilder builder = new PopupBuilder(activity, 8);
        builder.isDestroyOnDismiss(true);
        BasePopupView popupView = new SharePopup(activity);
        popupView.popupInfo = builder.config;
        popupView.show();
    }

    /**
     * Renders the result image into bmp, which sharing out and sharing to the home feed both use.
     */
    public static void renderResult(PlayBingo activity){

        LayoutInflater factory = LayoutInflater.from(activity);
        // The layout is inflated with no parent and never attached to a window; it only exists to
        // be measured, laid out and drawn into a bitmap.
        View resultlay = factory.inflate(R.layout.item_bingoresult_outside, null, false);

        ((TextView)resultlay.findViewById(R.id.bingoname)).setText(activity.b.name+"宾果");
        ((TextView)resultlay.findViewById(R.id.bingoinfo)).setText(activity.b.description);
        ((TextView)resultlay.findViewById(R.id.name)).setText("来自");
        BorderGridView grid = resultlay.findViewById(R.id.bingo);
        BingoGridAdapter resultLoader = new BingoGridAdapter(activity,activity.b.items, 1);
        grid.setAdapter(resultLoader);
        resultLoader.notifyDataSetChanged();

        TextView resultInfo = resultlay.findViewById(R.id.info);

        StringBuilder sb = new StringBuilder();
        sb.append("宾果ID:");
        sb.append(activity.b.id);
        if(!activity.b.author.equals("")) {
            sb.append(",作者:");
            sb.append(activity.b.author);
        }
        resultInfo.setText(sb.toString());
        int infoColor = activity.getColor(BingoStore.colorOf(activity.b.id));

        Drawable infoBackground = activity.getDrawable(R.drawable.bk_corner_5_color_bkblue);
        infoBackground.setColorFilter(Color.argb(20,Color.red(infoColor),Color.green(infoColor),Color.blue(infoColor)), PorterDuff.Mode.SRC);
        resultInfo.setTextColor(infoColor);
        resultInfo.setBackground(infoBackground);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Width is fixed to the screen width, while height may grow only up to the screen height.
        // For example, on a 1080x2340 screen, content wanting 1400 pixels gives a 1080x1400
        // bitmap, and content wanting 3000 is capped at 2340.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth,View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight,View.MeasureSpec.AT_MOST);
        resultlay.measure(widthSpec, heightSpec);
        Bitmap bmp = Bitmap.createBitmap(resultlay.getMeasuredWidth(),resultlay.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Laying out makes the grid create its child views, which the marking loop below reads by
        // position. The layout uses the full screen height, but the canvas clips drawing to the
        // bitmap's measured size.
        resultlay.layout(0, 0, screenWidth, screenHeight);

        // Marks the same positions as on screen, in this off-screen grid, with the colours
        // markCell uses.
        for (Integer i : (List<Integer>) activity.cells) {

            int bingocolor = activity.getColor(BingoStore.colorOf(activity.b.id));

            View cell = grid.getChildAt(i);
            TextView tv = cell.findViewById(R.id.name);

            tv.setBackgroundColor(Color.argb(200,Color.red(bingocolor),Color.green(bingocolor),Color.blue(bingocolor)));
            tv.setTextColor(activity.getColor(R.color.whitecontent));
        }
        resultlay.draw(canvas);
        // The new bitmap replaces any earlier one on the activity.
        activity.bmp = bmp;
    }

}
