/*
 * Handles the outcome of HTTP requests, with the constructor's kind number choosing the branch
 * taken in both onFailure and onResponse. Most successful responses are parsed as JSON and the
 * "status" field decides the result: status 0 means success, and any other value carries the
 * server's "msg". Results reach the app only as MessageEvent posts on EventBusManager. Reply and
 * bingo loads first fill the shared static lists PageHistory.items and BingoStore.moreBingoList,
 * then post their load event, so subscribers read lists that are already filled. The class also
 * has static index-range checks that throw on bad bounds.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetCallback implements FailureListener, ResponseListener {
    /**
     * Fixed at construction and read on every callback, so one instance always takes the same
     * branch. For example, kind 2 always loads replies, and any value not matched by a case falls
     * to the bingo-list default.
     */
    public final int kind;
    public NetCallback(int k) {
        this.kind = k;
    }
    @Override
    public void onFailure(final IOException e) {
        // Kind 0 reports to AlterUploader and logs, kinds 3 and 8 drop the error silently, and
        // every other kind goes to ErrorReporter.
        switch (kind) {
            case 0: {
                AlterUploader.reportHttpFail();
                Logger2.log(e.toString());
                break;
            }
            case 3:
            case 8: {
                break;
            }
            default: {
                ErrorReporter.report(e);
                break;
            }
        }
    }
    @Override
    public void onResponse(final HttpResponse response) {
        switch (kind) {
            case 0: {
                try {
                    final String string = response.body.string();
                    final JSONObject object = new JSONObject(string);
                    // getInt throws if "status" is missing or not a number. The catch then only
                    // logs, so no success or fail event is posted.
                    if (object.getInt("status") == 0) {
                        EventBusManager.get().post(new MessageEvent(EventType.SMSSendSuccess));
                    } else {
                        // getString throws if "msg" is absent, in which case SMSSendFail is not
                        // posted either.
                        EventBusManager.get().post(new MessageEvent(EventType.SMSSendFail, object.getString("msg")));
                    }
                }
                catch (Exception e2) {
                    Logger2.log(e2.toString());
                }
                break;
            }
            case 1: {
                try {
                    final String string2 = response.body.string();
                    final JSONObject object2 = new JSONObject(string2);
                    if (object2.getInt("status") == 0) {
                        EventBusManager.get().post(new MessageEvent(EventType.CreateTagOk, object2.getString("msg")));
                    }
                    else {
                        EventBusManager.get().post(new MessageEvent(EventType.CreateTagFail, object2.getString("msg")));
                    }
                }
                catch (Exception e3) {
                    Logger2.log(e3.toString());
                }
                break;
            }
            case 2: {
                try {
                    final String string3 = response.body.string();
                    final JSONObject object3 = new JSONObject(string3);
                    // The list is replaced before the status check. A nonzero status therefore
                    // leaves it empty and still posts LoadReplyOk. A parse error partway through
                    // the loop leaves a partly filled list and posts nothing.
                    PageHistory.items = new ArrayList<Reply>();
                    if (object3.getInt("status") == 0) {
                        final JSONArray jsonArray = object3.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            final Reply reply = new Reply(jsonArray.getJSONObject(i));
                            PageHistory.items.add(reply);
                        }
                        // Sorted in place with DispatchComparator(10, this) before the event, so
                        // subscribers see the list already ordered.
                        PageHistory.items.sort(new DispatchComparator(10, this));
                    }
                    EventBusManager.get().post(new MessageEvent(EventType.LoadReplyOk));
                }
                catch (Exception e4) {
                    Logger2.log(e4.toString());
                }
                break;
            }
            case 3:
            {
                break;
            }
            case 4: {
                try {
                    // Kind 4 posts OptionPostOk without reading the body or checking status.
                    EventBusManager.get().post(new MessageEvent(EventType.OptionPostOk));
                }
                catch (Exception e5) {
                    Logger2.log(e5.toString());
                }
                break;
            }
            case 5: {
                try {
                    final String string4 = response.body.string();
                    final JSONObject object4 = new JSONObject(string4);
                    if (object4.getInt("status") == 0) {
                        EventBusManager.get().post(new MessageEvent(EventType.AnswerAskOk));
                    }
                    else {
                        EventBusManager.get().post(new MessageEvent(EventType.AnswerAskFail, object4.getString("msg")));
                    }
                }
                catch (Exception e6) {
                    Logger2.log(e6.toString());
                }
                break;
            }
            case 6: {
                // Kind 6 likewise posts without reading the body.
                EventBusManager.get().post(new MessageEvent(EventType.UnregRequestOk));
                break;
            }
            case 7:
            case 8: {
                break;
            }
            case 9: {
                try {
                    final String string5 = response.body.string();
                    final JSONObject object5 = new JSONObject(string5);
                    if (object5.getInt("status") == 0) {
                        // Both outcomes post CreateBingo: success carries "0" as its payload, and
                        // failure carries the server message.
                        EventBusManager.get().post(new MessageEvent(EventType.CreateBingo, "0"));
                    }
                    else {
                        EventBusManager.get().post(new MessageEvent(EventType.CreateBingo,  object5.getString("msg")));
                    }
                }
                catch (Exception e7) {
                    Logger2.log(e7.toString());
                }
                break;
            }
            default: {
                // Reached for kinds above 9 and for negative kinds. It appends to BingoStore.moreBingoList
                // without clearing it and without checking status. On a parse error, items read so
                // far stay and LoadMoreBingo is not posted.
                try {
                    final String string7 = response.body.string();
                    final JSONObject object6 = new JSONObject(string7);
                    final JSONArray jsonArray3 = object6.getJSONArray("data");
                    for (int k = 0; k < jsonArray3.length(); ++k) {
                        final Bingo bingo = new Bingo(jsonArray3.getJSONObject(k));
                        BingoStore.moreBingoList.add(bingo);
                    }
                    EventBusManager.get().post(new MessageEvent(EventType.LoadMoreBingo));
                }
                catch (Exception e9) {
                    Logger2.log(e9.toString());
                    break;
                }
                break;
            }
        }
    }

    /**
     * Valid indexes are 0 through size - 1. With size 3, the values 0, 1 and 2 pass and 3 throws.
     * With size 0, every index throws.
     */
    public static void checkIndex(final int index, final int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }
    /**
     * Unlike checkIndex, this also allows index == size, the end position. With size 3, the value
     * 3 passes and 4 throws.
     */
    public static void checkPositionIndex(final int index, final int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }
    /**
     * Bounds are tested before order. With size 3, from -1 and to 5 throws
     * IndexOutOfBoundsException, while from 2 and to 1 throws IllegalArgumentException. An empty
     * range, where from equals to, passes.
     */
    public static void checkFromToIndex(final int fromIndex, final int toIndex, final int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
