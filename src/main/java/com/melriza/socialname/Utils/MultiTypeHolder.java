/*
 * Gathers many unrelated callback and service roles into one class. Each instance wraps a single
 * target object, and only the methods whose casts match that target's type can run; the others
 * fail with ClassCastException. The int kind is read only by create(), which chooses between
 * combining a component pair and making a SHA-256 hasher; every other method picks its behaviour
 * purely by casting target. In the HTTP role, target is an OkHttpClient that post and get share
 * and that setTimeout may replace with a rebuilt client. In the error-correction role, a kind 15
 * holder's decodeBytes unpacks bytes and hands them to an inner kind 14 holder, whose
 * correctErrors works over its GaloisField.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.widget.CaptureLayout;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Askbox.AskBoxViewAnswerActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

//承载组件
public final class MultiTypeHolder implements HttpService, FailureListener,
        ByteArrayConverter, DataEncoder, SaveResultListener, CancelCallback, MenuCloseCallback,
        CaptureCallback, InstanceFactory, DrawableTranscoder, InsetsListener, ToggleCallback, ClickAction2 {

    //类型处理器类型标识
    public int kind;

    //组件
    public Object target;

    // The insets last applied to the AppBarLayout target (InsetsListener role).
    public WindowInsetsCompat lastInsets;

    /**
     * General constructor. The caller must pair kind with a target whose type matches the methods
     * it will call, because nothing is checked here.
     */
    public MultiTypeHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the HTTP role: kind 27, with an OkHttpClient in target that get, post and setTimeout
     * all cast to.
     */
    public MultiTypeHolder(String userAgent) {
        //用户UA，自定义拦截器, OkHttp 默认实例
        kind = 27;
        // Every request from this client passes through this interceptor, which carries the given
        // user agent (the User-Agent role of HttpChainInterceptor, type 0).
        Interceptor Interceptor = chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
        OkHttpClient.Builder config = new OkHttpClient.Builder();
        // Offers HTTP/1.1 and HTTP/2 for negotiation; OkHttp requires HTTP/1.1 to be present in
        // this list.
        config.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
        // A connect may take up to 15 s, and a read or write may stall up to 30 s, before the call
        // fails; setTimeout can change these values later.
        config.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        config.readTimeout(30000L, TimeUnit.MILLISECONDS);
        config.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        config.addInterceptor(Interceptor);
        // Only the built client is kept, so the interceptor is reachable only through it.
        target = config.build();
    }

    //按类型初始化目标对象
    public MultiTypeHolder(int x) {
        this.kind = x;
        // Example: 15 gives an inner kind 14 holder over CODEWORD_FIELD, which decodeBytes calls;
        // 16 gives the shared GaloisField929 instance; any other value, such as 3, gives an empty
        // ArrayDeque.
        if (x != 15) {
            if (x != 16) {
                this.target = new ArrayDeque<>();
            } else {
                this.target = GaloisField929.instance;
            }
        } else {
            // The inner holder's target is the field itself, so its correctErrors can cast target
            // to GaloisField.
            this.target = new MultiTypeHolder(14, GaloisField.CODEWORD_FIELD);
        }
    }

    //持有 Resources，用于资源转换
    public MultiTypeHolder(Resources resources) {
        // Kind 7 marks the Resources role that transcode casts to.
        this.kind = 7;
        this.target = resources;
    }

    //目标为持有自身引用的回调对象
    public MultiTypeHolder() {
        // Kind is set first, so the HolderCallback built with this already sees kind 5; target is
        // assigned only after that constructor returns.
        this.kind = 5;
        this.target = new HolderCallback(this);
    }

    public MultiTypeHolder(MaterialButtonToggleGroup group) {
        // Delegates with kind 10 and the toggle group as target.
        this(10, group);
    }

    //数据类型为 InputStream
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object convert(byte[] data) {
        // ByteArrayInputStream does not copy the array, so later changes to data show through the
        // stream.
        return new ByteArrayInputStream(data);
    }

    //将输入流写入文件，缓冲区取自数组池
    @Override
    public final boolean encode(Object data, File file, LoadOptions options) {
        // The caller must pass an InputStream and must have built this holder with an ArrayPool
        // target.
        InputStream inputStream = (InputStream) data;

        ArrayPool arrayPool = (ArrayPool) target;

        // Borrows a 65536-byte buffer from the pool rather than allocating one on every call.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);

        boolean success = false;

        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);

            // Copies until read returns -1 at end of stream. Each pass writes only the count
            // actually read, so a final short read of 1000 bytes writes 1000 bytes, not the whole
            // buffer.
            while (true) {
                int read = inputStream.read(buffer);

                if (read == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);
            }

            // Closing inside the try lets a failing close count as failure; success is set only
            // after it.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {

            // Closes again on every path. After the close in the try block a second close has no
            // effect, and after an exception it releases the file. The buffer goes back to the
            // pool even when copying failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) target).put(buffer);
        }

        // True only if every byte was copied and the file closed. The input stream is never closed
        // here; it stays with the caller.
        return success;
    }

    //使用 Resources 包装资源
    @Override
    public final ResourceHolder transcode(ResourceHolder resource, LoadOptions options) {
        // Requires the Resources role built by the kind 7 constructor.
        Resources resources = (Resources) target;

        // A null resource yields null rather than a wrapper.
        if (resource == null) {
            return null;
        } else {
            return new DrawableResource(resources, resource);
        }
    }

    /**
     * Kind 1 joins the pair's two parts into one component. Every other kind returns a new SHA-256
     * hasher on each call, so no digest is shared between callers.
     */
    @Override
    public final Object create() {
        int currentKind = kind;
        switch (currentKind) {
            case 1:
                // Target must be a ComponentPair whose primary and secondary have these types, or
                // the cast throws ClassCastException.
                ComponentPair pair = (ComponentPair) target;
                return new CombinedComponent((PrimaryComponent) pair.primary, (SecondaryComponent) pair.secondary);
            default:
                try {
                    // SHA-256 is a required algorithm on Java platforms, so the catch is not
                    // expected to run; if it does, the checked exception is rethrown unchecked.
                    return new DigestHasher(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    /**
     * Loads a module class by name and builds it through its no-argument constructor, which must
     * be accessible; every failure ends in an unchecked exception.
     */
    public static OkHttpGlideModule instantiateGlideModule(String className) {
        Class<?> clazz;
        try {
            // A missing class becomes IllegalArgumentException, so a bad name surfaces as bad
            // input.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            // Each reflective failure goes to throwInstantiationError, which always throws, so
            // module is never left null after this block.
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }

        // A class of any other type is refused, and the message appends what was found.
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException(CommonUtils.concatValue("Expected instanceof GlideModule, but found: ", module));
        }

        return (OkHttpGlideModule) module;
    }

    /**
     * Declared void but always throws, wrapping the cause and naming the class.
     */
    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    /**
     * Target must be the answer activity; a click finishes it.
     */
    @Override
    public final void onClick() {
        ((AskBoxViewAnswerActivity) this.target).finish();
    }

    //保存结果回调：失败时按媒体类型提示，成功时通知媒体扫描并提示路径
    @Override
    public final void onResult(Object obj) {
        // TextUtils.isEmpty is true for both null and "", so either one counts as a failed save.
        String path = (String) obj;
        SaveTask task = (SaveTask) target;
        SelectorFragment fragment = (SelectorFragment) task.fragment;
        // Loading is dismissed first in both outcomes.
        fragment.dismissLoading();
        if (TextUtils.isEmpty(path)) {
            int chooseMode = ((SelectorConfig) task.config).chooseMode;
            // Example: an audio choose mode shows the audio error text; a mode that is neither
            // audio nor video falls through to the image error.
            String message = MimeTypeUtil.isAudio(chooseMode) ? fragment.resolveString(R.string.ps_save_audio_error)
                    : MimeTypeUtil.isVideo(chooseMode) ? fragment.resolveString(R.string.ps_save_video_error)
                    : fragment.resolveString(R.string.ps_save_image_error);
            ToastUtil.show(fragment.getHostContext(), message);
        } else {
            new MediaScanner(fragment.getAppContext(), path);
            // The success toast shows the saved path on a second line.
            ToastUtil.show(fragment.getHostContext(), fragment.resolveString(R.string.ps_save_success) + "\n" + path);
        }
    }

    @Override
    public final void onFailure(IOException iOException) {
        // Failures are only printed; nothing is retried or reported back to the caller.
        CommonUtils.printError(iOException);
    }

    /**
     * Sends a form-encoded POST through the OkHttpClient in target and blocks until the response
     * arrives, so it must not run on Android's main thread.
     */
    @Override
    public final HttpResult post(final String url, final Map data) throws IOException {
        SdkLog.info("OkHttpServiceImpl", "post data");
        //表单构建器
        final FormBody.Builder formBody = new FormBody.Builder();
        // A null or empty map gives an empty form body, which is still sent as a POST.
        if (data != null) {
            // The map must be a HashMap with String keys and values.
            HashMap fields = (HashMap) data;
            if (fields.size() > 0) {
                for (String name : (Set<String>) fields.keySet()) {
                    String value = (String) fields.get(name);
                    // Entries with a null value are skipped, so nothing is sent for them; a null
                    // key that has a value throws NullPointerException.
                    if (value != null) {
                        if (name == null) {
                            throw new NullPointerException("name == null");
                        }
                        // Names and values are form-encoded alike, and added only in pairs.
                        formBody.add(name, value);
                    }
                }
            }
        }
        final FormBody body = formBody.build();
        //请求构建器
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        //构建请求
        final Request req = builder.build();

        //发起请求
        final Response resp = ((OkHttpClient) this.target).newCall(req).execute();

        // The reported size is the encoded form length, cast to int. For example, fields a=1 and
        // b=2 encode as a=1&b=2, which is 7 bytes.
        return new HttpResponseData(new HttpResponse(resp), (int) body.contentLength());
    }

    //通知监听器后更新布局
    @Override
    public final void onRecordEnd(long time) {
        // Forwards the record end to the layout's listener in a, if one is set, then calls the
        // layout's c() whether or not a listener exists.
        CaptureCallback iCaptureListener = ((CaptureLayout) target).a;
        if (iCaptureListener != null) {
            iCaptureListener.onRecordEnd(time);
        }
        ((CaptureLayout) target).c();
    }

    //通知监听器并隐藏视图
    @Override
    public final void onRecordStart() {
        // Forwards the event first, then hides the layout's view l; the view is hidden even when
        // there is no listener.
        CaptureCallback iCaptureListener = ((CaptureLayout) target).a;
        if (iCaptureListener != null) {
            iCaptureListener.onRecordStart();
        }
        ((CaptureLayout) target).l.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDismiss() {
        // Dismisses the binder's action menu if there is one; a null menu means there is nothing
        // to close.
        ActionMenu actionMenu = ((ReplyItemBinder) target).actionMenu;
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }

    //通知监听器并隐藏视图
    @Override
    public final void onTakePicture() {
        // Same order as record start: the listener hears the event before l is hidden.
        CaptureCallback iCaptureListener = ((CaptureLayout) target).a;
        if(iCaptureListener != null){
            iCaptureListener.onTakePicture();
        }
        ((CaptureLayout) target).l.setVisibility(View.INVISIBLE);
    }

    /**
     * Short recordings and zoom changes are only forwarded; unlike record start, record end and
     * picture, they leave the layout unchanged.
     */
    @Override
    public final void onRecordShort(long time) {
        CaptureCallback iCaptureListener = ((CaptureLayout) target).a;
        if (iCaptureListener != null) {
            iCaptureListener.onRecordShort(time);
        }
    }

    @Override
    public final void onZoom(float zoom) {
        CaptureCallback iCaptureListener = ((CaptureLayout) target).a;
        if(iCaptureListener != null){
            iCaptureListener.onZoom(zoom);
        }
    }

    //退出
    @Override
    public final void onCancel() {
        // Target must be the camera activity; it reports a cancelled result and then goes back.
        PictureCameraActivity pictureCameraActivity = (PictureCameraActivity) target;
        int code = PictureCameraActivity.C;
        // setResult has to come before the back action, which by default finishes the activity; a
        // result set after finishing would not reach the caller.
        pictureCameraActivity.setResult(Activity.RESULT_CANCELED);
        pictureCameraActivity.onBackPressed();
    }

    @Override
    public final void onRecordProgress(long time) {
        // Progress is forwarded only while a listener is set.
        if (((CaptureLayout) target).a != null) {
            ((CaptureLayout) target).a.onRecordProgress(time);
        }
    }

    @Override
    public final HttpResult get(String userAgent) throws IOException {
        // Performs a blocking GET against a fixed address, with the argument appended as a query
        // string.
        SdkLog.info("OkHttpServiceImpl", "get.");

        String url = "https://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf";

        // An empty argument leaves the address as is. Otherwise a separator is chosen and then the
        // argument is appended.
        if (!TextUtils.isEmpty(userAgent)) {
            int paramPosition = userAgent.indexOf("?");
            // Example: an argument with no '?', such as k=v, is joined as address?k=v.
            if (paramPosition == -1) {
                //参数不带?，地址后加?
                url += "?";
            } else if (paramPosition != url.length() - 1) {
                //否则地址后加&符号隔开
                url += "&";
            }
            url = CommonUtils.concat(url, userAgent);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        //发起请求，取回data返回
        Response resp = ((OkHttpClient) this.target).newCall(request).execute();
        // The reported size is the length of the appended argument, not of the response.
        return new HttpResponseData(new HttpResponse(resp), userAgent.length());
    }

    //处理响应并发布事件
    @Override
    public final void onResponse(final HttpResponse resp) {
        // The body is read before the hand-off, so the network read does not run on the main
        // thread; only parsing and list updates are posted there.
        try {
            //信息处理
            final String msg = resp.body.string();

            // The list is the one the answers screen shows, so it changes on the main thread,
            // together with the event that redraws the screen.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                try {
                    final JSONObject json_rs = new JSONObject(msg);

                    // Status 0 appends the returned items. Any other status adds nothing, but the
                    // event below is still posted as long as parsing succeeded.
                    if (json_rs.getInt("status") == 0) {
                        final JSONArray ask_boxs = json_rs.getJSONArray("data");

                        // Appends to the list stored for this holder's type, so that list must
                        // already exist in the map; this code never removes items from earlier
                        // loads.
                        for (int i = 0; i < ask_boxs.length(); i++) {
                            ((List) AskBoxState.itemsByType.get((AskBoxType) target)).add(new AskItem(ask_boxs.getJSONObject(i)));
                        }
                    }

                    //消息发布
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadAskBoxUOk,
                            ((AskBoxType) target).toString()));
                } catch (final Exception e) {
                    // Any parse failure is only logged. In that case no event is posted.
                    Logger2.error(e.toString());
                }
            });

        } catch (final Exception e) {
            // A read failure is only logged. In that case no event is posted.
            Logger2.error(e.toString());
        }
    }

    //修改连接与读写超时时间
    @Override
    public final void setTimeout(long connectTimeout, long readTimeout) {
        // Zero or negative values leave the client unchanged; both values must be positive.
        if (connectTimeout > 0 && readTimeout > 0) {
            OkHttpClient client = (OkHttpClient) this.target;
            // Rebuilds only when a value differs. With current values of 15000 and 30000, a
            // request for 15000 and 30000 does nothing, while 20000 and 30000 builds a new client.
            if (client.connectTimeoutMillis() != connectTimeout || client.readTimeoutMillis() != readTimeout) {
                SdkLog.debug("OkHttpServiceImpl", "setTimeout changed.");
                //基于当前客户端复制配置
                final OkHttpClient.Builder config = ((OkHttpClient) this.target).newBuilder();
                //连接超时时间
                config.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                //读取超时
                config.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
                //写入超时
                config.writeTimeout(readTimeout, TimeUnit.MILLISECONDS);
                // Later get and post calls use the new client, while calls already started keep
                // the old one; the write timeout takes the read value.
                this.target = config.build();
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        // Target must be the AppBarLayout.
        AppBarLayout args = (AppBarLayout) target;
        WeakHashMap weakHashMap = ViewCompatState.viewMap;
        WindowInsetsCompat newInsets = null;
        // When the layout does not fit system windows, the stored insets become null, which turns
        // drawing off and counts as a change from any non-null value.
        if (args.getFitsSystemWindows()) {
            newInsets = insets;
        }
        // Layout is requested only when the stored insets change. Drawing stays on only while r is
        // set and the top inset is positive.
        // The layout's own last insets and top inset are not public; the holder keeps them.
        if (!Objects.equals(lastInsets, newInsets)) {
            lastInsets = newInsets;
            args.setWillNotDraw(!(args.getStatusBarForeground() != null && newInsets != null && newInsets.getSystemWindowInsetTop() > 0));
            args.requestLayout();
        }
        // Returns the incoming insets unchanged, so they are not consumed here.
        return insets;
    }

    /**
     * Caution: this method modifies the received array in place.
     */
    public final void correctErrors(int[] received, int numEcBytes) throws CorrectionException {
        // Reed–Solomon correction in place over the field in target. Coefficients run highest
        // degree first, as the trimming and the position formula both rely on.
        int[] coefficients = received;
        GaloisField field = (GaloisField) target;
        // An empty array is refused before any work.
        if (received.length == 0) throw new IllegalArgumentException();
        int length = received.length;
        // Leading zeros are dropped only for evaluation: {0,0,5,7} is evaluated as {5,7}, and all
        // zeros as {0}. Corrections still index the untrimmed received array.
        if (length > 1 && received[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                coefficients = new int[trimmedLength];
                System.arraycopy(received,
                        firstNonZero,
                        coefficients,
                        0,
                        trimmedLength);
            }
        }

        // Syndromes are stored in reverse, so the one for exponent generatorBase+numEcBytes-1
        // lands first and becomes the highest-degree coefficient.
        final int[] syndromeCoefficients = new int[numEcBytes];
        boolean noError = true;

        // Syndrome Calculation -Start
        for (int i = 0; i < numEcBytes; i++) {
            // The i-th syndrome is the codeword evaluated at alpha^(generatorBase+i), read from
            // the exponent table.
            final int point = field.expTable[field.generatorBase + i];
            int eval;
            // At zero, only the constant term, the last coefficient, survives.
            if (point == 0) {
                eval = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                eval = 0;
                for (int j = 0; j < coefficients.length; j++) {
                    GaloisField alternateField = GaloisField.ALTERNATE_FIELD;
                    eval ^= coefficients[j];
                }
            } else {
                // Horner's rule: for {a,b,c} it computes (a·p + b)·p + c.
                eval = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    eval = field.multiply(point, eval) ^ coefficients[j];
                }
            }
            syndromeCoefficients[numEcBytes - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        //Syndrome Calculation -Ends

        if (noError) {
            // All syndromes are zero, so there is no detectable error and received is left
            // untouched.
            return;
        }

        // Euclidean algorithm -Start
        FieldPolynomial r = new FieldPolynomial(field, syndromeCoefficients);
        // Starts from x^numEcBytes and the syndrome polynomial; t tracks the multiplier that
        // becomes the error locator, beginning as 1 with tLast as 0.
        FieldPolynomial rLast = field.buildMonomial(numEcBytes, 1);

        // Assume rLast's degree is >= r's
        if (rLast.coefficients.length - 1 < r.coefficients.length - 1) {
            FieldPolynomial temp = rLast;
            rLast = r;
            r = temp;
        }

        FieldPolynomial tLast = field.zero;
        FieldPolynomial t = field.one;

        // Run Euclidean algorithm until r's degree is less than numEcBytes/2
        while (r.coefficients.length - 1 >= numEcBytes / 2) {
            // With numEcBytes 6 the loop runs while r has degree 3 or more, so at most 3 errors
            // are located; a zero r before that point means decoding cannot continue.
            if (r.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw new CorrectionException("r_{i-1} was zero");
            }
            // Divide rLast by r, with quotient in q and remainder in rLast
            FieldPolynomial q = field.zero;
            int[] divisorCoefficients = r.coefficients;
            int denominatorLeadingTerm = r.getCoefficient(divisorCoefficients.length - 1);
            // Inverting the divisor's leading coefficient once lets each division step scale with
            // a multiply.
            int dltInverse = field.inverse(denominatorLeadingTerm);
            int[] remainderCoefficients;
            while (true) {
                remainderCoefficients = rLast.coefficients;
                // Long division stops when the remainder's degree falls below the divisor's, or
                // when the remainder becomes zero.
                if (remainderCoefficients.length - 1 < divisorCoefficients.length - 1 || rLast.isZero()) {
                    break;
                }
                int degreeDiff = remainderCoefficients.length - 1 - (divisorCoefficients.length - 1);
                // Each step cancels the remainder's top term, using scale = lead(rLast)/lead(r)
                // shifted by the degree gap.
                int scale = field.multiply(rLast.getCoefficient(remainderCoefficients.length - 1), dltInverse);
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale));
            }

            // New t = q·t + tLast; in characteristic 2, addition and subtraction are the same
            // operation.
            FieldPolynomial nextT = q.multiply(t).addOrSubtract(tLast);

            // The remainder must end below the divisor's degree; otherwise the division made no
            // progress.
            if (remainderCoefficients.length - 1 >= divisorCoefficients.length - 1) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }

            // Shifts the pair: the old divisor becomes the next dividend, and the remainder
            // becomes the next divisor.
            FieldPolynomial remainder = rLast;
            rLast = r;
            r = remainder;
            tLast = t;
            t = nextT;
        }

        int sigmaTildeAtZero = t.getCoefficient(0);
        // A zero constant term cannot be inverted for normalisation, so decoding stops.
        if (sigmaTildeAtZero == 0) {
            throw new CorrectionException("sigmaTilde(0) was zero");
        }

        // Dividing by sigma(0) gives the locator a constant term of 1. Omega gets the same factor,
        // so the ratio used in Forney's formula is unchanged.
        int inverse = field.inverse(sigmaTildeAtZero);
        FieldPolynomial sigma = t.multiplyScalar(inverse);
        FieldPolynomial omega = r.multiplyScalar(inverse);
        // Euclidean algorithm -Ends

        // This is a direct application of Chien's search
        final int numErrors = sigma.coefficients.length - 1;
        final int[] errorLocations;
        // A degree-one locator 1 + X·x has its single location equal to the x coefficient, so no
        // search is needed.
        if (numErrors == 1) { // shortcut
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int e = 0;
            // Each root i of sigma gives location 1/i; the search stops early once numErrors roots
            // are found.
            for (int i = 1; i < field.size && e < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[e] = field.inverse(i);
                    e++;
                }
            }
            // Fewer roots than the locator's degree means the errors cannot be placed, so decoding
            // fails.
            if (e != numErrors) {
                throw new CorrectionException("Error locator degree does not match number of roots");
            }
        }

        // This is directly applying Forney's Formula
        final int s = errorLocations.length;
        final int[] errorMagnitudes = new int[s];
        for (int i = 0; i < s; i++) {
            final int xiInverse = field.inverse(errorLocations[i]);
            // The denominator is the product, over the other locations, of (1 + Xj/Xi).
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    // term + 1 in the field
                    final int term = field.multiply(errorLocations[j], xiInverse);
                    // Adding 1 flips the lowest bit: 6 becomes 7, and 7 becomes 6.
                    final int termPlus1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, termPlus1);
                }
            }
            // The magnitude is omega(1/Xi) divided by that product.
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse),
                    field.inverse(denominator));
            // With a nonzero generator base, the magnitude gets one more factor of 1/Xi.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            final int location = errorLocations[i];
            // A zero location has no logarithm, so it is refused.
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The location's log is its power of x, counted back from the end; in a 10-symbol
            // word, a location with log 3 maps to index 6.
            final int position = received.length - 1 - field.logTable[location];
            // A negative index points before the start of the word, so decoding fails.
            if (position < 0) {
                throw new CorrectionException("Bad error location");
            }
            // The magnitude is XORed into the original array, which changes the caller's data.
            received[position] ^= errorMagnitudes[i];
        }
    }

    public final void notifyPreviewFailed() {
        // Checks running and sends the message as one step under the controller's lock; when not
        // running, nothing is sent.
        synchronized (((PreviewController) this.target).lock) {
            if (((PreviewController) this.target).running) {
                ((PreviewController) this.target).handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public final void decodeBytes(byte[] bytes, int start, int dataCount, int ecCount, int mode) throws ChecksumFailureException {
        // Mode 0 takes all dataCount+ecCount bytes from start. Mode 1 takes even offsets and mode
        // 2 odd offsets, halving both counts.
        final int length = dataCount + ecCount;
        // Example: dataCount 10, ecCount 6, mode 2 gives length 16, then eight ints from offsets
        // 1,3,...,15, corrected with 3 check symbols.
        final int[] ints = new int[length / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < length; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                // Bytes are read unsigned, so 0xFF becomes 255 rather than -1.
                ints[i / (mode == 0 ? 1 : 2)] = bytes[i + start] & 0xFF;
            }
        }
        // Correction runs in the inner holder, and any correction failure becomes the shared
        // checksum failure.
        try {
            ((MultiTypeHolder) target).correctErrors(ints, ecCount / (mode == 0 ? 1 : 2));
        } catch (CorrectionException ignored) {
            throw ChecksumFailureException.getInstance();
        }
        // Only the data part is written back, and the corrected check symbols are dropped; in mode
        // 2 with dataCount 10, offsets 1,3,...,9 are written.
        for (int i = 0; i < dataCount; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                bytes[i + start] = (byte) ints[i / (mode == 0 ? 1 : 2)];
            }
        }
    }

    //未超过最大缩放或缩小时，按焦点缩放并平移矩阵
    public final void applyMatrixTransform(float actualSize, float pivotX, float pivotY, float offsetX, float addOffsetY) {
        Object obj = target;

        // Target must be the zoom controller.
        PhotoZoomController args = (PhotoZoomController) obj;

        // Zooming in is allowed only below maxScale, and zooming out (a factor under 1) is always
        // allowed. At scale 3 with maxScale 3, a factor of 1.1 is ignored while 0.9 applies.
        if (args.getScale() < args.maxScale || actualSize < 1F) {
            // Scales about the pivot first, then translates; because the translation is posted
            // after the scale, it moves by the given pixels unscaled.
            args.drawMatrix.postScale(actualSize, actualSize, pivotX, pivotY);
            args.drawMatrix.postTranslate(offsetX, addOffsetY);
            // The changed matrix takes effect only through applyMatrix.
            args.applyMatrix();
        }
    }

    public final void openImageViewer() {
        ((ImageViewerPopupView) target).getContext();
        ((ImageViewerPopupView) target).getRealPosition();
        throw null;
    }
}
