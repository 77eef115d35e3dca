/*
 * Builds a share card for the signed-in user: background image, avatar, name, an optional ID line,
 * and a QR code of the given content with a logo in the middle. The constructor reads the profile
 * from CacheRegistry and dismisses at once when it is missing; otherwise it fills the views and
 * draws the code. generateQrCode picks a QR version whose module grid fits the side length evenly,
 * renders it to a bitmap, then paints a white square and the scaled logo over the center.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.UserProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class AskboxCard extends BasePopupWindow {

    public static final int defaultMode = 0;
    public final String content;

    public AskboxCard(Context context, String content) {
        super(context);
        this.content = content;
        setContentView(R.layout.popupwindow_askboxsharepic);
        TextView saveBtn = findViewById(R.id.btn_save);
        SNImageView bk = findViewById(R.id.bk);
        CircleImageView avatar = findViewById(R.id.avatar);
        TextView name = findViewById(R.id.name);
        TextView smid = findViewById(R.id.smid);
        smid.setVisibility(View.GONE);
        ImageView qrcode = findViewById(R.id.qrcode);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(getContext().getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);

        // Looked up by the user's own open id. A null profile dismisses before any view is filled
        // or any code is drawn.
        UserProfile profile = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
        if (profile == null) {
            dismiss();
        } else {
            // The ID line starts hidden and gets its label only for a non-empty smId.
            if (profile.smId.equals("")) {
                smid.setVisibility(View.GONE);
            } else {
                smid.setVisibility(View.VISIBLE);
                smid.setText("私名号：" + profile.smId);
            }
            ImageLoader.load(getContext(), bk, profile.bio);
            ImageLoader.load(getContext(), avatar, profile.avatarUrl);
            name.setText(profile.userName);
            saveBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(26, this)));

            generateQrCode(qrcode, content);
        }
    }

    public final void generateQrCode(ImageView view, String content) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
            // This first encode only finds the smallest version that holds the content at level Q,
            // which starts the search below.
            QRCode qrEncodeResult = Encoder.encode(content, ErrorCorrectionLevel.Q, hints);
            int minimumVersion = qrEncodeResult.getVersion().getVersionNumber();
            int deviceWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_75);
            int adaptedMinimumVersion = minimumVersion;
            int proposed = 10;
            int bestVersion = adaptedMinimumVersion;
            int minRemainder = Integer.MAX_VALUE;
            // pick the version whose module grid divides the side length with the least remainder
            while (adaptedMinimumVersion < minimumVersion + 4) {
                // Trace with deviceWidth 225 and minimum version 2 (space 215): 215 % 25 = 15, 215
                // % 29 = 12, 215 % 33 = 17, 215 % 37 = 30, so version 3 wins. At most four
                // versions are tried, and the loop stops once a side exceeds the space. If even
                // the first one does, bestVersion stays the minimum.
                int adaptedSide = 17 + adaptedMinimumVersion * 4;
                if (adaptedSide > deviceWidth - proposed) break;
                int remainder = (deviceWidth - proposed) % adaptedSide;
                if (remainder < minRemainder) {
                    minRemainder = remainder;
                    bestVersion = adaptedMinimumVersion;
                }
                adaptedMinimumVersion++;
            }
            // The code is 10 px narrower than the card, so drawing it at (deviceWidth -
            // qrSideLength) / 2 leaves a 5 px white rim.
            int qrSideLength = deviceWidth - proposed;
            hints.put(EncodeHintType.QR_VERSION, bestVersion);
            // With MARGIN 0 and the version fixed, ZXing scales modules by a whole factor and pads
            // the leftover, which is the remainder minimised above.
            BitMatrix result = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, qrSideLength, qrSideLength, hints);
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Dark modules become opaque black and the rest opaque white, filled row by
                    // row into an ARGB array.
                    pixels[offset + x] = result.get(x, y)
                            ? 0xff000000
                            : 0xffffffff;
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            Bitmap logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.logo);
            int logoWidth = logoBitmap.getWidth();
            int logoSide = deviceWidth / 4;
            float clearWidth = deviceWidth / 3.5f;
            // The ratio comes from the width only but applies to both axes. The logo keeps its
            // aspect ratio and ends deviceWidth / 4 wide.
            float scaleRatio = 1.0f * logoSide / logoWidth;
            float rawWidth = logoBitmap.getWidth();
            float rawHeight = logoBitmap.getHeight();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scaleRatio, scaleRatio);
            Bitmap scaledLogo = Bitmap.createBitmap(logoBitmap, 0, 0, (int) rawWidth, (int) rawHeight, scaleMatrix, true);

            Bitmap finalBitmap = Bitmap.createBitmap(deviceWidth, deviceWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, deviceWidth, deviceWidth, whitePaint);
            canvas.drawBitmap(qrBitmap, (deviceWidth - qrSideLength) / 2, (deviceWidth - qrSideLength) / 2, null);
            float clearLeft = (deviceWidth - clearWidth) / 2;
            // The cleared square, deviceWidth / 3.5 wide, is a little larger than the logo and
            // blanks the modules under it; with 225 it is about 64 px against a 56 px logo. Level
            // Q correction recovers about a quarter of the codewords, which is what lets a covered
            // center still scan.
            canvas.drawRect(clearLeft, clearLeft, clearLeft + clearWidth, clearLeft + clearWidth, whitePaint);
            canvas.drawBitmap(scaledLogo, (deviceWidth - logoSide) / 2, (deviceWidth - logoSide) / 2, null);
            canvas.save();
            canvas.restore();
            view.setImageBitmap(finalBitmap);
        } catch (Exception e) {
            // Any failure is printed and leaves the image view unchanged, including content too
            // long for a QR code.
            e.printStackTrace();
        }

    }
}
