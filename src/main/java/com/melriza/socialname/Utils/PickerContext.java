/*
 * Combines several unrelated roles in one class, where kind and the untyped owner and payload
 * fields mean something different for each constructor. As a polynomial modulo 929, owner is the
 * field and payload is the coefficient array, highest degree first. The constructor normalizes
 * that array so the arithmetic methods can rely on a nonzero leading term. With a BitMatrix
 * payload, the measuring methods walk lines and rows counting runs of set and unset pixels.
 * enqueue, poll and take form a synchronized linked queue, and the remaining methods are UI,
 * network and SDK callbacks.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Notice.InformNoticeActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PickerContext implements PermissionCallback, FailureListener, ClickAction2, ActionCallback2 {
    /**
     * Set by each constructor: the field for polynomials, the tail node for the queue, the clicked
     * holder or screen for callbacks, the type string for onResponse, or the callback handed to
     * the scanner.
     */
    public Object owner;
    /**
     * Chosen by the constructor: 1 for polynomials, 2 for bit-matrix work, 3 for surfaces, and 7,
     * 9 and 10 for the activity, SDK and post-list roles. onClick and toString switch on it.
     */
    public int kind;
    /**
     * Every use casts this field, so calling a method meant for another kind fails with
     * ClassCastException.
     */
    public Object payload;

    public PickerContext(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        ((PictureSelectorFragment) owner).openPicker();
    }

    /**
     * Surface roles keep the holder in payload and the texture in owner, leaving the other field
     * null. A null argument throws before anything is stored.
     */
    public PickerContext(SurfaceHolder surfaceHolder) {
        kind = 3;
        if (surfaceHolder == null) {
            throw new IllegalArgumentException("surfaceHolder may not be null");
        }
        payload = surfaceHolder;
    }

    public PickerContext(SurfaceTexture surfaceTexture) {
        kind = 3;
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("surfaceTexture may not be null");
        }
        owner = surfaceTexture;
    }

    /**
     * Adds two polynomials of the same field, and a zero operand returns the other object
     * unchanged. Since arrays run highest degree first, the shorter one is aligned to the right.
     * The longer array's first lengthDiff entries are copied and the rest are summed mod 929.
     * Example: [1,2,3] plus [928,5] gives [1, (2+928)%929=1, 3+5=8].
     */
    public final PickerContext add2(final PickerContext n) {
        if (!((GaloisField929) owner).equals(n.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return n;
        }
        if (n.isZero()) {
            return this;
        }
        final int[] u = (int[]) payload;
        final int[] v = (int[]) n.payload;
        int[] a, b;
        if (u.length > v.length) {
            a = u;
            b = v;
        }
        else {
            a = v;
            b = u;
        }
        final int[] sumDiff = new int[a.length];
        final int lengthDiff = a.length - b.length;
        System.arraycopy(a, 0, sumDiff, 0, lengthDiff);
        for (int k = lengthDiff; k < a.length; ++k) {
            // Coefficients are kept modulo 929.
            final int sum = a[k] + b[k - lengthDiff];
            sumDiff[k] = sum % 929;
        }
        // The constructor strips zeros left when leading terms cancel. For example, [1,5] plus
        // [928,2] sums to [0,7] and becomes [7].
        return new PickerContext((GaloisField929) owner, sumDiff);
    }

    /**
     * Passes the String[] held in payload to the fragment stored in owner.
     */
    @Override
    public final void refresh() {
        ((PictureSelectorFragment) owner).onPermissionsDenied((String[]) payload);
    }

    @Override
    public final void onClick() {
        // Each kind expects owner to be a specific holder type. Any kind not listed, including
        // those set by other constructors, falls to the default branch, which casts owner to
        // ProfileHolder.
        final int kind = this.kind;
        switch (kind) {
            case 24: {
                // The reply is stored in static state first, so it is already set when the event
                // is posted.
                PostState.replyTarget = ((ReplyItem) owner).reply;
                EventBusManager.getDefault().post(new MessageEvent(EventType.TagOnReply));
                break;
            }
            case 23: {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SelectTag, String.valueOf(((ContentViewHolder) owner).item.id)));
                break;
            }
            case 22: {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SelectAlterType, String.valueOf(LayoutUtils.toAlterType(((AlterTypeHolder) owner).type))));
                break;
            }
            case 21: {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SelectSchool, ((SchoolHolder) owner).school.id + "," + ((SchoolHolder) owner).school.name));
                break;
            }
            case 20: {
                final UserInfo u = ((FriendRequestHolder) owner).user;
                // Only a relation of 3 posts the request; any other relation does nothing.
                if (u.relation == 3) {
                    AppState.pendingFriendId = u.id;
                    EventBusManager.getDefault().post(new MessageEvent(EventType.FriendRequest));
                    break;
                }
                break;
            }
            case 19: {
                EventBusManager.getDefault().post(new MessageEvent(EventType.CanclePostPic, ((ImageViewHolder) owner).path));
                break;
            }
            case 18: {
                // A fresh empty list replaces any earlier results before the new type is recorded.
                BingoStore.moreBingoList = new ArrayList();
                BingoStore.moreBingoType = ((BingoHomeViewHolder) owner).item.id;
                EventBusManager.getDefault().post(new MessageEvent(EventType.MoreBingo));
                break;
            }
            case 16: {
                // Records every picture path, the path shown on the pager's current page, and the
                // pager itself.
                PostState.picPaths = (String[]) ((PostData) payload).pics.toArray(new String[0]);
                PostState.selectedPic = (String) ((PostData) payload).pics.get(((PostViewHolder) owner).viewPager.getCurrentItem());
                PostState.viewPager = ((PostViewHolder) owner).viewPager;
                EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
                break;
            }
            case 15: {
                // With unseen posts, the click hides the badge and dot (8 is View.GONE), resets
                // newPost to 0 and restyles the name. The next click therefore takes the else
                // branch and opens the profile.
                if (((ContactViewHolder) owner).item.newPost > 0) {
                    ((ContactViewHolder) owner).badgeView.setVisibility(8);
                    ((ContactViewHolder) owner).dotView.setVisibility(8);
                    ((ContactViewHolder) owner).item.newPost = 0;
                    if (((ContactViewHolder) owner).item.hasReal) {
                        ((ContactViewHolder) owner).nameView.setBackground(((ContactViewHolder) owner).adapter.context.getDrawable(R.drawable.bk_home_hasreal));
                        ((ContactViewHolder) owner).nameView.setTextColor(((ContactViewHolder) owner).adapter.context.getColor(R.color.whitecontent));
                    }
                    else {
                        ((ContactViewHolder) owner).nameView.setBackground(null);
                        ((ContactViewHolder) owner).nameView.setTextColor(((ContactViewHolder) owner).adapter.context.getColor(R.color.black));
                    }
                    ((ContactViewHolder) owner).borderView.setBackground(FriendDataHolder.buildBackground(((ContactViewHolder) owner).adapter.context, ((ContactViewHolder) owner).item.bgType));
                    FriendUpdateHolder.current = ((ContactViewHolder) owner).item;
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ShowNewPost));
                }
                else {
                    FriendListAdapter.setStatusVisibility(8);
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, ((ContactViewHolder) owner).item.openid));
                }
                break;
            }
            case 14: {
                final ProfileItem user = ((ProfileViewHolder) owner).item;
                if (user != null) {
                    AppData.selectChannel(user.id);
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EnterChannel));
                    break;
                }
                break;
            }
            case 13: {
                EventBusManager.getDefault().post(new MessageEvent(EventType.CanclePostPic, ((ImageViewHolder) owner).path));
                break;
            }
            case 12: {
                ((ReplyHolder) owner).menu.popup.close();
                break;
            }
            case 11: {
                HttpClient.selectedAnonId = ((ItemViewHolder) owner).item.id;
                ((ItemViewHolder) owner).adapter.notifyDataSetChanged();
                break;
            }
            default: {
                final ProfileInfo profile = ((ProfileHolder) owner).profile;
                // Nothing is posted when the profile is null or its userId is empty.
                if (profile != null && !profile.userId.equals("")) {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.ShowProfile, ((ProfileHolder) owner).profile.userId));
                    break;
                }
                break;
            }
        }
    }

    /**
     * Measures the run span in both directions between the two points. If one direction returns
     * NaN, only the other is used, divided by 7. Otherwise the two are averaged and divided by 7.
     * Example: forward 70 and backward 84 give 154 / 14 = 11.
     */
    public final float sideDistance(final ResultPoint resultPoint, final ResultPoint resultPoint2) {
        final float forward = estimateSideLength((int) resultPoint.x, (int) resultPoint.y, (int) resultPoint2.x, (int) resultPoint2.y);
        final float backward = estimateSideLength((int) resultPoint2.x, (int) resultPoint2.y, (int) resultPoint.x, (int) resultPoint.y);
        if (Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (forward + backward) / 14.0f;
    }

    /**
     * Appends at the tail: owner is the tail and payload is the head, and the two are either both
     * null or both set. An empty queue points both at the new node, while a head without a tail
     * throws. notifyAll wakes a thread blocked in take on this same monitor.
     */
    public final synchronized void enqueue(final QueueNode tail) {
        if ((QueueNode) owner != null) {
            ((QueueNode) owner).next = tail;
            owner = tail;
        }
        else {
            if ((QueueNode) payload != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            owner = tail;
            payload = tail;
        }
        notifyAll();
    }

    /**
     * Evaluates the polynomial at x mod 929. x = 0 returns the constant term, which is the last
     * array entry. x = 1 sums the coefficients; for [500,500,1] that gives 500, then 1000%929=71,
     * then 72. Any other x starts from the leading coefficient and, for each later one,
     * field-multiplies the running result by x, adds the coefficient and reduces mod 929.
     */
    public final int evaluateAt(final int x) {
        if (x == 0) {
            return this.getCoefficient(0);
        }
        final int size = ((int[]) payload).length;
        if (x == 1) {
            int result = 0;
            for (final int coefficient : ((int[]) payload)) {
                result = (result + coefficient) % 929;
            }
            return result;
        }
        // Horner's scheme
        int result = ((int[]) payload)[0];

        for (int i = 1; i < size; ++i) {
            final int sum = ((GaloisField929) owner).multiply(x, result) + ((int[]) payload)[i];
            result = sum % 929;
        }
        return result;
    }

    /**
     * Searches a window of allowanceFactor × moduleSize pixels on each side of the estimate,
     * clipped to the matrix. Example: moduleSize 4, factor 5 and estimateX 10 give allowance 20
     * and columns 0 to 30. A window narrower than three module sizes on either axis throws at
     * once.
     */
    public final FinderPattern detectCode(final float moduleSize, final float allowanceFactor, final int estimateX, final int estimateY) throws DetectionException {
        final int allowance = (int) (allowanceFactor * moduleSize);
        final int max = Math.max(0, estimateX - allowance);
        final int min = Math.min(((BitMatrix) payload).width - 1, estimateX + allowance);
        if (min - max < moduleSize * 3.0f) {
            throw DetectionException.INSTANCE;
        }
        final int max2 = Math.max(0, estimateY - allowance);
        final int min2 = Math.min(((BitMatrix) payload).height - 1, estimateY + allowance);
        if (min2 - max2 < moduleSize * 3.0f) {
            throw DetectionException.INSTANCE;
        }
        final FinderPatternScanner finderPatternScanner = new FinderPatternScanner((BitMatrix) payload, max, max2, min - max, min2 - max2, moduleSize, (ResultPointCallback) owner);
        final int j = finderPatternScanner.searchWidth + finderPatternScanner.searchLeft;
        final int middleRow = finderPatternScanner.searchHeight / 2 + finderPatternScanner.searchTop;
        final int[] array = new int[3];

        FinderPattern finderPattern;
        // Rows are scanned alternately below and above the middle row
        for (int i = 0; i < finderPatternScanner.searchHeight; ++i) {
            // For i = 0, 1, 2, 3, 4 this visits middleRow plus 0, -1, +1, -2, +2, so the rows
            // nearest the estimate are tried first.
            final int row = middleRow + (((i & 0x1) == 0x0) ? ((i + 1) / 2) : (-((i + 1) / 2)));
            // Holds three consecutive run lengths (unset, set, unset) and is cleared for each row.
            array[0] = 0;
            array[1] = 0;
            array[2] = 0;
            int k = finderPatternScanner.searchLeft;

            // Leading unset pixels are skipped, so counting starts on a set pixel with array[0] at
            // 0.
            while (k < j && !finderPatternScanner.image.get(k, row)) {
                ++k;
            }
            int state = 0;
            for (; k < j; ++k) {
                if (finderPatternScanner.image.get(k, row)) {
                    if (state == 1) {
                        ++array[1];
                    }
                    else if (state == 2) {
                        // A set pixel arriving after the trailing unset run completes a triple. If
                        // the triple's proportions pass, a vertical cross-check at column k may
                        // return a result immediately. Otherwise the counts slide: the trailing
                        // unset run becomes the leading one, and this pixel starts a new set run
                        // of length 1.
                        if (finderPatternScanner.isModuleSizeConsistent(array)) {
                            finderPattern = finderPatternScanner.crossCheckVertical(row, k, array);
                            if (finderPattern != null) {
                                return finderPattern;
                            }
                        }
                        array[0] = array[2];
                        array[1] = 1;
                        array[2] = 0;
                        state = 1;
                    }
                    else {
                        ++state;
                        ++array[state];
                    }
                }
                else {
                    // An unset pixel ends the set run and starts the trailing unset run. In state
                    // 2 it only lengthens that run.
                    if (state == 1) {
                        ++state;
                    }
                    ++array[state];
                }
            }
            // A triple still open at the right edge is checked using j as its end column.
            if (finderPatternScanner.isModuleSizeConsistent(array) && (finderPattern = finderPatternScanner.crossCheckVertical(row, j, array)) != null) {
                return finderPattern;
            }
        }
        // Without an immediate match, the first entry in the scanner's possibleCenters list is
        // returned.
        if (finderPatternScanner.possibleCenters.isEmpty()) {
            throw DetectionException.INSTANCE;
        }
        return (FinderPattern) finderPatternScanner.possibleCenters.get(0);
    }

    /**
     * Coefficients are stored highest degree first, so degree d sits at index length - 1 - d. For
     * [2,3,4], degree 0 is 4.
     */
    public final int getCoefficient(final int degree) {
        return ((int[]) payload)[((int[]) payload).length - 1 - degree];
    }

    /**
     * This is valid because the constructor strips leading zeros; the zero polynomial [0] reports
     * degree 0.
     */
    public final int getDegree() {
        return ((int[]) payload).length - 1;
    }

    /**
     * After normalization only the zero polynomial [0] has a leading 0, so checking index 0 is
     * enough.
     */
    public final boolean isZero() {
        return ((int[]) payload)[0] == 0;
    }

    /**
     * Uses the same field check as add2, and a zero factor returns the field's zero. Otherwise
     * each product a[i]·b[j] is accumulated at index i + j and reduced mod 929 after each
     * addition. Three coefficients times two give 3 + 2 - 1 = 4 entries, which is degree 3.
     */
    public final PickerContext multiply(final PickerContext p) {
        if (!((GaloisField929) owner).equals(p.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || p.isZero()) {
            return ((GaloisField929) owner).zero;
        }
        final int[] a = (int[]) payload;
        final int length = a.length;
        final int[] b = (int[]) p.payload;
        final int length2 = b.length;
        final int[] product = new int[length + length2 - 1];
        for (int i = 0; i < length; ++i) {
            final int a2 = a[i];
            for (int j = 0; j < length2; ++j) {
                final int index = i + j;
                final int sum = product[index] + ((GaloisField929) owner).multiply(a2, b[j]);
                product[index] = sum % 929;
            }
        }
        return new PickerContext((GaloisField929) owner, product);
    }

    /**
     * Maps each coefficient c to (929 - c) % 929, so 5 becomes 924 and 0 stays 0 instead of
     * becoming 929.
     */
    public final PickerContext negate() {
        final int length = ((int[]) payload).length;
        final int[] array = new int[length];
        for (int i = 0; i < length; ++i) {
            final int coefficient = ((int[]) payload)[i];
            array[i] = (929 - coefficient) % 929;
        }
        return new PickerContext((GaloisField929) owner, array);
    }

    /**
     * An empty array is rejected. Leading zeros are dropped, so [0,0,7,1] becomes [7,1] and an
     * all-zero array becomes [0]. When no stripping is needed, the caller's array itself is
     * stored, so later writes to it change this polynomial.
     */
    public PickerContext(GaloisField929 GF, int[] coefficients) {
        kind = 1;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        owner = GF;
        final int length = coefficients.length;
        // Leading zero coefficients are stripped
        if (length > 1 && coefficients[0] == 0) {
            int n = 1;
            while (n < length && coefficients[n] == 0) {
                ++n;
            }
            if (n == length) {
                payload = new int[] { 0 };
            }
            else {
                payload = new int[length - n];
                System.arraycopy(coefficients, n, payload, 0, ((int[]) payload).length);
            }
        }
        else {
            payload = coefficients;
        }
    }

    /**
     * Removes and returns the head, or null when empty. When the last node leaves, owner is
     * cleared too, so head and tail stay null together and the next enqueue takes its empty
     * branch.
     */
    public final synchronized QueueNode poll() {
        final QueueNode head = (QueueNode) payload;
        if ((QueueNode) payload != null && (payload = ((QueueNode) payload).next) == null) {
            owner = null;
        }
        return head;
    }

    /**
     * Waits at most once, for up to 1000 ms, and releases the monitor meanwhile so enqueue can
     * run. It can still return null if nothing arrived in time or the wait woke early.
     */
    public final synchronized QueueNode take() throws InterruptedException {
        if ((QueueNode) payload == null) {
            this.wait(1000L);
        }
        return this.poll();
    }

    /**
     * Walks a Bresenham line over the BitMatrix. A steep line has its x and y swapped so the loop
     * always steps along the longer axis, and realX and realY undo the swap for lookups. The error
     * term starts at -dx/2, gains dy each step, and moves y by one step whenever it turns
     * positive.
     */
    public final float measureTransitionDistance(int fromX, int fromY, int toX, int toY) {
        final boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        final int dx = Math.abs(toX - fromX);
        final int deltaY = toY - fromY;
        final int dy = Math.abs(deltaY);
        int error = -dx / 2;
        final int xStep = fromX < toX ? 1 : -1;
        final int yStep = fromY < toY ? 1 : -1;
        final int xLimit = toX + xStep;
        int y = fromY;
        // Counts white/black transitions along the line
        int state = 0;
        for (int x = fromX; x != xLimit; x += xStep) {
            final int realX = steep ? y : x;
            final int realY = steep ? x : y;
            // State 0 waits for an unset pixel, state 1 for a set one, and state 2 for the next
            // unset one. That third change returns the Euclidean distance from the start.
            if ((state == 1) == ((BitMatrix) payload).get(realX, realY)) {
                if (state == 2) {
                    final double diffX = x - fromX;
                    final double diffY = y - fromY;
                    return (float) Math.sqrt(diffY * diffY + diffX * diffX);
                }
                ++state;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // If the walk ends while still in state 2, the point one step past the end counts as the
        // final change. Ending in any earlier state returns NaN.
        if (state == 2) {
            final double diffX = xLimit - fromX;
            final double diffY = deltaY;
            return (float) Math.sqrt(diffY * diffY + diffX * diffX);
        }
        return Float.NaN;
    }

    @Override
    public final void onFailure(IOException e) {
        ErrorReporter.report(e);
    }

    /**
     * Parses the body as JSON, and on status 0 adds each element of data to the payload list as a
     * PostData. The event carrying owner's type string is posted for any status. An exception
     * while reading or parsing skips the post and is only logged, and elements already added stay
     * in the list.
     */
    @Override
    public final void onResponse(HttpResponse response) {
        try {
            String str = response.body.string();
            JSONObject j = new JSONObject(str);
            int x = j.getInt("status");
            if (x == 0) {
                JSONArray array = j.getJSONArray("data");
                for (int i = 0; i < array.length(); ++i) {
                    ((List) payload).add(new PostData(array.getJSONObject(i)));
                }
            }
            EventBusManager.getDefault().post(new MessageEvent(EventType.LoadUserTagPost, (String) owner));
        }
        catch (Exception e) {
            Logger2.info(e.toString());
        }
    }

    /**
     * Only kind 1 is formatted, from the highest degree down. Zero terms are skipped, a
     * coefficient of 1 is shown only on the constant, and degree 1 prints as x. Example: [3,1,0,5]
     * prints 3x^3 + x^2 + 5, and [0] prints an empty string.
     */
    @Override
    public final String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
            case 1: {
                final StringBuilder sb = new StringBuilder(this.getDegree() * 8);
                for (int i = this.getDegree(); i >= 0; --i) {
                    int n = this.getCoefficient(i);
                    if (n != 0) {
                        if (n < 0) {
                            sb.append(" - ");
                            n = -n;
                        }
                        else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (i == 0 || n != 1) {
                            sb.append(n);
                        }
                        if (i != 0) {
                            if (i == 1) {
                                sb.append('x');
                            }
                            else {
                                sb.append("x^");
                                sb.append(i);
                            }
                        }
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * payload's data must be a decimal id, or parseInt throws before any request is sent. After
     * the delete request is sent, the first cached notice with that id is removed at once without
     * waiting for the response, and the adapter is told about that one position. A null cache or
     * unknown id leaves both untouched.
     */
    @Override
    public final void onConfirm() {
        final InformNoticeActivity informNoticeActivity = (InformNoticeActivity) owner;
        final String value = ((MessageEvent) payload).data;

        final int informId = Integer.parseInt(value);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("value", String.valueOf(informId));
        HttpClient.post("/user/delinform", hashMap, new ModeDispatcher(27));
        int n = -1;
        if (InformNoticeCache.listcache != null) {
            int i = 0;
            while (i < InformNoticeCache.listcache.size()
                    && ((NoticeItem) InformNoticeCache.listcache.get(i)).id != informId) {
                ++i;
            }
            if (i < InformNoticeCache.listcache.size()) {
                InformNoticeCache.listcache.remove(i);
                n = i;
            }
        }
        if (n != -1) {
            informNoticeActivity.noticeAdapter.notifyItemRangeRemoved(n, 1);
        }
    }

    /**
     * Multiplies each coefficient by n through the field. n = 0 returns the field's zero, and n =
     * 1 returns this same object.
     */
    public final PickerContext scale(final int n) {
        if (n == 0) {
            return ((GaloisField929) owner).zero;
        }
        if (n == 1) {
            return this;
        }
        final int length = ((int[]) payload).length;
        final int[] array = new int[length];
        for (int i = 0; i < length; ++i) {
            array[i] = ((GaloisField929) owner).multiply(((int[]) payload)[i], n);
        }
        return new PickerContext((GaloisField929) owner, array);
    }

    /**
     * Computes this + (−p) using negate and add2; a zero p returns this object itself.
     */
    public final PickerContext subtract(final PickerContext p) {
        if (!((GaloisField929) owner).equals(p.owner)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (p.isZero()) {
            return this;
        }
        return this.add2(p.negate());
    }

    /**
     * Kind 8 gets an empty LinkedList and a plain Object, and kind 26 leaves both fields null. Any
     * other kind gets a four-int array and an empty StringBuilder.
     */
    public PickerContext(int kind) {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 26) {
                payload = new int[4];
                owner = new StringBuilder();
                return;
            }
            return;
        }
        payload = new LinkedList();
        owner = new Object();
    }

    public PickerContext(String type, List list) {
        kind = 10;
        payload = list;
        owner = type;
    }

    /**
     * owner stays null, so detectCode passes a null ResultPointCallback to the scanner.
     */
    public PickerContext(BitMatrix bitMatrix) {
        kind = 2;
        payload = bitMatrix;
    }

    public PickerContext(Activity activity) {
        this(activity, 0);
    }

    /**
     * The activity is held through a SoftReference, so this object does not keep it from being
     * collected under memory pressure.
     */
    public PickerContext(Activity activity, int mode) {
        kind = 7;
        payload = new SoftReference<>(activity);
        owner = new SoftReference<>(null);
    }

    /**
     * owner becomes a new SdkConfig and payload an SdkTracker built from it. The key passed to the
     * stat service combines a fixed prefix with the config's appId.
     */
    public PickerContext(Context context) {
        kind = 9;
        SdkLog.debug("openSDK_LOG.QQAuth", "new QQAuth() --start");
        owner = new SdkConfig();
        payload = new SdkTracker((SdkConfig) owner);
        final String buildAppKey = LayoutUtils.buildAppKey("Aqc", (String) ((SdkConfig) owner).appId);
        // The stat service is optional and only reached through reflection
        try {
            ChainCleaner.statConfigClass = Class.forName("com.tencent.stat.StatConfig");
            ChainCleaner.statServiceClass = Class.forName("com.tencent.stat.StatService");
            // These lookup results are not kept. They only make the block stop with
            // NoSuchMethodException if a method is missing.
            ChainCleaner.statServiceClass.getMethod("reportQQ", Context.class, String.class);
            ChainCleaner.trackCustomEventMethod = ChainCleaner.statServiceClass.getMethod("trackCustomEvent", Context.class, String.class, String[].class);
            ChainCleaner.statServiceClass.getMethod("commitEvents", Context.class, Integer.TYPE);
            ChainCleaner.setEnableMethod = ChainCleaner.statConfigClass.getMethod("setEnableStatService", Boolean.TYPE);
            ChainCleaner.init(context, (SdkConfig) owner);
            // These methods are static, so invoke ignores the class object passed as receiver.
            ChainCleaner.statConfigClass.getMethod("setAutoExceptionCaught", Boolean.TYPE).invoke(ChainCleaner.statConfigClass, false);
            ChainCleaner.statConfigClass.getMethod("setEnableSmartReporting", Boolean.TYPE).invoke(ChainCleaner.statConfigClass, true);
            ChainCleaner.statConfigClass.getMethod("setSendPeriodMinutes", Integer.TYPE).invoke(ChainCleaner.statConfigClass, 1440);
            final Class forName = Class.forName("com.tencent.stat.StatReportStrategy");
            ChainCleaner.statConfigClass.getMethod("setStatSendStrategy", forName).invoke(ChainCleaner.statConfigClass, forName.getField("PERIOD").get(null));
            ChainCleaner.statServiceClass.getMethod("startStatService", Context.class, String.class, String.class).invoke(ChainCleaner.statServiceClass, context, buildAppKey, Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null));
            // Set only when every reflective step succeeded. Any exception skips it, is logged,
            // and construction continues.
            ChainCleaner.started = true;
        }
        catch (Exception ex) {
            SdkLog.error("OpenConfig", "start4QQConnect exception: " + ex.toString());
        }
        // Mode 0 is Context.MODE_PRIVATE. This write runs whether or not the setup above failed,
        // and apply stores it asynchronously.
        final SharedPreferences.Editor edit = context.getSharedPreferences("BuglySdkInfos", 0).edit();
        edit.putString("bcb3903995", "3.5.17.lite");
        edit.apply();
        SdkLog.debug("openSDK_LOG.QQAuth", "new QQAuth() --end");
    }

    /**
     * Adds the run distance from (x0, y0) toward (x1, y1) to one measured in the opposite
     * direction. The mirrored end point is clipped to the matrix without changing the line's
     * direction. 1 is subtracted because the start pixel lies on both measurements, and NaN from
     * either part makes the sum NaN.
     */
    public final float estimateSideLength(int x0, int y0, int x1, int y1) {
        float t = this.measureTransitionDistance(x0, y0, x1, y1);
        // Extends the line past (x0, y0) by the same length, clipped to the image
        int x = x0 - (x1 - x0);
        int y = 0;
        float scale;
        // Example: x0 5 and x1 25 put the mirrored x at -15, so scale is 5/20 = 0.25 and x clips
        // to 0. With y0 10 and y1 30, farY = 10 - 20·0.25 = 5, so the second measurement runs from
        // (5,10) to (0,5).
        if (x < 0) {
            scale = (float) x0 / (float) (x0 - x);
            x = 0;
        } else {
            BitMatrix img = (BitMatrix) this.payload;
            if (x >= img.width) {
                scale = (float) (img.width - 1 - x0) / (float) (x - x0);
                x = img.width - 1;
            } else {
                scale = 1.0F;
            }
        }
        int farY = (int) ((float) y0 - (float) (y1 - y0) * scale);
        float offset;
        // When farY is negative, y keeps its initial 0. In either clipped case, offset then
        // shortens x in proportion.
        if (farY < 0) {
            offset = (float) y0 / (float) (y0 - farY);
        } else {
            BitMatrix img = (BitMatrix) this.payload;
            if (farY >= img.height) {
                offset = (float) (img.height - 1 - y0) / (float) (farY - y0);
                y = img.height - 1;
            } else {
                y = farY;
                offset = 1.0F;
            }
        }
        // Reapplies offset to x so that clipping in y shortens the x step by the same ratio.
        x = (int) ((float) (x - x0) * offset + (float) x0);
        t += this.measureTransitionDistance(x0, y0, x, y);
        return t - 1.0F;
    }
}
