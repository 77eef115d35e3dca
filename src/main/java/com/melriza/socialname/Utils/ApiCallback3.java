/*
 * Dispatches HTTP results by a mode number fixed at construction: onFailure and onResponse switch
 * on type, and most response branches parse the body as JSON, then post a MessageEvent on the
 * shared event bus or fill static stores such as BingoStore, ChannelStore, PostState and
 * CacheRegistry. Each response branch catches its own exceptions and only logs them with Logger2.
 * The two static helpers walk an IdleConnectionPool's connections to move or attach a
 * StreamAllocator. applyWindowFlags adjusts the window layout parameters of a popup.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiCallback3 implements FailureListener, WindowParamsApplier {

    public static ApiCallback3 instance;
    /**
     * Mode read on every callback; the no-argument constructor sets 14, which matches no case
     * label, so it takes the default branches of onFailure and onResponse.
     */
    public final int type;

    public ApiCallback3() {
        this.type = 14;
    }

    public ApiCallback3(final int type) {
        this.type = type;
    }

    // Moves the allocation onto another eligible HTTP/2 connection and releases its current one.
    public static Socket reuseConnection(final IdleConnectionPool registry, final HostAddress address, final StreamAllocator allocator) {
        // Connections are scanned in deque order and the first one wins if it accepts the address
        // with no route, already has an HTTP/2 connection and is not the allocator's own; when
        // none qualifies the method returns null.
        for (final PooledConnection connection : (ArrayDeque<PooledConnection>) registry.connections) {
            if (connection.isEligible(address, null) && connection.http2Connection != null && connection != allocator.currentConnection()) {
                // Precondition: the allocator has no active codec and is the only allocation on
                // its connection, otherwise IllegalStateException is thrown before anything is
                // changed.
                if (allocator.codec != null || allocator.connection.allocations.size() != 1) {
                    throw new IllegalStateException();
                }
                // The reference is taken before deallocate so that the same Reference object is
                // registered on the target connection instead of a new one.
                final Reference<StreamAllocator> reference = (Reference<StreamAllocator>) allocator.connection.allocations.get(0);
                // The Socket returned by deallocate goes back to the caller; only after that is
                // the allocator pointed at the new connection and added to its allocations.
                final Socket socket = allocator.deallocate(true, false, false);
                allocator.connection = connection;
                connection.allocations.add(reference);
                return socket;
            }
        }
        return null;
    }

    public static void acquireConnection(final IdleConnectionPool registry, final HostAddress address, final StreamAllocator allocator, final RouteInfo route) {
        // Attaches the allocator to the first connection eligible for this address and route and
        // stops there; if none is eligible the allocator is left as it was.
        for (final PooledConnection connection : (ArrayDeque<PooledConnection>) registry.connections) {
            if (connection.isEligible(address, route)) {
                allocator.acquire(connection, true);
                break;
            }
        }
    }

    @Override
    public final void applyWindowFlags(final ViewGroup.LayoutParams layoutParams, final PopupSettings popupSettings) {
        // Any other kind of layout params, or missing popup settings, leaves the params untouched.
        if (layoutParams instanceof WindowManager.LayoutParams && popupSettings != null) {
            final WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams)layoutParams;
            // On API 28 and later the popup copies the display-cutout mode of its host activity's
            // window, so it lays out around a cutout the same way the activity does.
            if (Build.VERSION.SDK_INT >= 28) {
                final Activity activity = popupSettings.popupWindow.getContext();
                if (activity != null) {
                    TextLayoutCompat.setLayoutInDisplayCutoutMode(layoutParams2, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
                }
            }
            // Bit 0x8 of the popup settings logs an entry and, on API 28+ with gravity 48 or 80
            // (Gravity.TOP or Gravity.BOTTOM), calls applyShortEdges; this runs after the copy
            // above, so the copied mode does not overwrite it.
            if ((popupSettings.flags & 0x8) != 0x0) {
                PopupLog.log(1, "WindowManagerProxy", "applyHelper  >>>  \u8986\u76d6\u72b6\u6001\u680f");
                if (Build.VERSION.SDK_INT >= 28) {
                    final int gravity = popupSettings.getGravity();
                    if (gravity == 48 || gravity == 80) {
                        CutoutCompat.applyShortEdges(layoutParams2);
                    }
                }
            }
            // These three flags are ORed in for every qualifying popup, whatever the SDK level or
            // settings bits, and flags already set are kept.
            layoutParams2.flags = layoutParams2.flags | 0x100 | 0x200 | 0x2000000;
        }
    }

    @Override
    public final void onFailure(final IOException ex) {
        // Types 2 and 8 also report the failure through AlterUploader and log it; every other type
        // only passes the exception to ReplyModeHelper.
        switch (this.type) {
            default: {
                ReplyModeHelper.logException(ex);
                return;
            }

            case 2:
            case 8: {
                AlterUploader.reportHttpFail();
                Logger2.error(ex.toString());
                return;
            }
        }
    }

    @Override
    public final void onResponse(final HttpResponse httpResponse) {
        // Status 0 selects the Ok or Success event in most branches; a parse or I/O exception
        // drops into that branch's catch, is logged, and stops the branch before its event is
        // posted.
        switch (this.type) {
            case 0: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    if (jsonObject.getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateNameOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateNameFail, jsonObject.getString("msg")));
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.toString());
                }
                return;
            }

            case 1: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    if (jsonObject.getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.RenameTagOk, "0"));
                    } else {
                        // Both outcomes post RenameTagOk, so listeners tell them apart by the
                        // payload: "0" on success and the server msg otherwise.
                        EventBusManager.getDefault().post(new MessageEvent(EventType.RenameTagOk, jsonObject.getString("msg")));
                    }
                } catch (Exception ex2) {
                    Logger2.error(ex2.toString());
                }
                return;
            }

            case 2: {
                try {
                    final String body = httpResponse.body.string();
                    final JSONObject jsonObject = new JSONObject(body);
                    // Three outcomes: status 0 posts SMSSendSuccess, status 4009 posts
                    // LogInInCancle, and any other status posts SMSSendFail with the server msg.
                    if (jsonObject.getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SMSSendSuccess));
                    } else if (jsonObject.getInt("status") == 4009) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LogInInCancle));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SMSSendFail, jsonObject.getString("msg")));
                    }
                } catch (Exception ex3) {
                    Logger2.error(ex3.toString());
                }
                return;
            }

            case 8: {
                // Type 8 ignores the response entirely.
                return;
            }

            case 9: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    if (jsonObject.getInt("status") == 0) {
                        // The value and group are written only if the signed-in user's profile is
                        // cached under selfOpenId, but UpdateGd is posted on status 0 either way.
                        final UserProfile userProfile = (UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
                        if (userProfile != null) {
                            userProfile.gdValue = jsonObject.getInt("val");
                            userProfile.gdInfo = new GdGroup(jsonObject.getJSONObject("gdg"));
                        }
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateGd));
                    }
                } catch (Exception ex4) {
                    Logger2.error(ex4.toString());
                }
                return;
            }

            case 7: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    if (jsonObject.getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.PickGondDe, jsonObject.getString("msg")));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.PickGondDeFail, jsonObject.getString("msg")));
                    }
                } catch (Exception ex5) {
                    Logger2.error(ex5.toString());
                }
                return;
            }

            case 5: {
                try {
                    // A non-zero status posts nothing, so listeners hear only about success.
                    if (new JSONObject(httpResponse.body.string()).getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.MakeAskOk));
                    }
                } catch (Exception ex6) {
                    Logger2.error(ex6.toString());
                }
                return;
            }

            case 4: {
                try {
                    // OptionPostOk is posted without reading or checking the body.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.OptionPostOk));
                } catch (Exception ex7) {
                    Logger2.error(ex7.toString());
                }
                return;
            }

            // Default covers every type without its own label, including 14 from the no-argument
            // constructor, and loads the three Bingo home lists.
            default: {
                try {
                    final String body = httpResponse.body.string();
                    Logger2.log(body);
                    final JSONObject jsonObject = new JSONObject(body);
                    final JSONArray jsonArray = jsonObject.getJSONArray("hot");
                    // The lists are replaced one after another, not appended to; if a later key
                    // such as "my" is missing, hotList and newsList are already replaced, myList
                    // keeps its old contents, and EnterBingoHome is not posted.
                    BingoStore.hotList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        BingoStore.hotList.add(new Bingo(jsonArray.getJSONObject(i)));
                    }
                    // Only the hot list is sorted, with ReplyComparator mode 13; the news and my
                    // lists keep server order.
                    BingoStore.hotList.sort(new ReplyComparator(13, this));
                    final JSONArray jsonArray2 = jsonObject.getJSONArray("news");
                    BingoStore.newsList = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); ++j) {
                        BingoStore.newsList.add(new Bingo(jsonArray2.getJSONObject(j)));
                    }
                    final JSONArray jsonArray3 = jsonObject.getJSONArray("my");
                    BingoStore.myList = new ArrayList<>();
                    for (int k = 0; k < jsonArray3.length(); ++k) {
                        BingoStore.myList.add(new Bingo(jsonArray3.getJSONObject(k)));
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EnterBingoHome));
                } catch (Exception ex8) {
                    Logger2.error(ex8.toString());
                }
                return;
            }

            case 3: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    if (jsonObject.getInt("status") == 0) {
                        final JSONArray jsonArray4 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray4.length(); ++i) {
                            // Records are appended to the existing views of the post chosen by
                            // PostState.currentKey; if element 3 fails to parse, elements 0 to 2
                            // stay added and LoadViewsOk is not posted.
                            PostState.posts.get(PostState.currentKey).views.add(new ViewRecord(jsonArray4.getJSONObject(i)));
                        }
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoadViewsOk));
                    }
                } catch (Exception ex9) {
                    Logger2.error(ex9.toString());
                }
                return;
            }

            case 6: {
                try {
                    final JSONObject jsonObject = new JSONObject(httpResponse.body.string());
                    // Updates are appended to ChannelStore.updates, and LoadViewUpdatesOk is
                    // posted even when status is non-zero, so the event does not mean that new
                    // data arrived.
                    if (jsonObject.getInt("status") == 0) {
                        final JSONArray jsonArray6 = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray6.length(); ++i) {
                            ChannelStore.updates.add(new ViewUpdate(jsonArray6.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadViewUpdatesOk));
                } catch (Exception ex10) {
                    Logger2.error(ex10.toString());
                }
                return;
            }
        }
    }
}
