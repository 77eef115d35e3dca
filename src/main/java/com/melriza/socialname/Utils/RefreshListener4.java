/*
 * Sends a load-more gesture to the screen or cache chosen by kind. For screen-based kinds, target
 * is cast to that kind's screen or fragment type, so a kind paired with the wrong target throws
 * ClassCastException. Lists paged by id pass the smallest loaded id as the cursor. Lists paged by
 * count store their current size before loading. Search sends its row count as the start offset.
 */
package com.melriza.socialname.Utils;


import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Channel.ChannelLogActivity;
import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;
import com.melriza.socialname.UI.Play.Bingo.MoreBingoActivity;
import com.melriza.socialname.UI.Search.SearchActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Load more of a list screen: 1 a channel post's replies, 2 the channel log, 3 a channel member's
 * posts, 4 the merit list, 5 action notices, 6 inform notices, 7 more bingos, 8 a profile tab's
 * posts, 9 more search results. Lists that count where new rows start note their size first.
 * The static fields are the ghost-view reflection cache of TransitionAction.
 */
public final class RefreshListener4 implements OnLoadMoreListener {
    public static boolean initialized;
    public static boolean ghostViewClassFetched;
    public static Class<?> ghostViewClass;
    public static Method removeGhostMethod;

    public final int kind;
    public final Object target;

    /**
     * target must fit the cast used for kind in onLoadMore. Kinds 4 to 7 never read it.
     */
    public RefreshListener4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        switch (kind) {
            case 1:
                ((ChannelDetailActivity) target).loadReplies(2);
                return;
            case 2:
                ((ChannelLogActivity) target).loadLogs();
                return;
            case 3: {
                ChannelUserProfile user = ((ChannelUserProfileActivity) target).userDetail;
                // Despite its name, max ends as the smallest pid of the member's posts, or
                // Long.MAX_VALUE when the member has none.
                long max = Long.MAX_VALUE;
                for (ChannelPost post : user.posts) {
                    max = Math.min(max, post.pid);
                }
                // The user is recorded in AppData before the request starts, so it names the
                // member whose posts are loading.
                AppData.loadingUser = user;
                PostApi.loadUserPosts(user.channelId, max, user.openId);
                return;
            }
            case 4:
                GDCache.load();
                return;
            case 5:
                // Stores how many action notices exist before the load, which marks where the new
                // ones begin.
                AppSettings.actionsShown = AppSettings.getActionNotices().size();
                AlterUploader.loadActions();
                return;
            case 6:
                InformNoticeCache.count = InformNoticeCache.listcache.size();
                AlterUploader.loadNotices();
                return;
            case 7: {
                // Smallest loaded bingo id, for example 12, 9 and 15 give 9. With an empty list it
                // stays Integer.MAX_VALUE.
                int last = Integer.MAX_VALUE;
                for (Bingo bingo : BingoStore.moreBingoList) {
                    last = Math.min(last, bingo.id);
                }
                AlterUploader.loadBackgrounds(ReplyModeHelper.requestFor(BingoStore.moreBingoType), last);
                return;
            }
            case 8: {
                ProfileContentFragment fragment = (ProfileContentFragment) target;
                int max = Integer.MAX_VALUE;
                for (Object post : fragment.items) {
                    // Math.min widens to long here, but the result never exceeds
                    // Integer.MAX_VALUE, so the int cast keeps it exact. For example, ids 900 and
                    // 850 give 850.
                    max = (int) Math.min(max, ((PostData) post).postId);
                }
                AlterUploader.loadTagPosts(max, fragment.userId, fragment.cacheKey);
                return;
            }
            // The default branch covers kind 9 and any other unlisted kind, so target must then be
            // a SearchActivity.
            default: {
                SearchActivity activity = (SearchActivity) target;
                String text = activity.searchInput.getText().toString().trim();
                // The offset is the number of results already held, 0 before any search. For
                // example, 20 loaded results ask the server to start at 20.
                int start = AppState.searchResults == null ? 0 : AppState.searchResults.size();
                HashMap<String, String> params = LayoutUtils.mapOf("value", text);
                params.put("start", String.valueOf(start));
                HttpClient.get("/user/search", params, new ResponseCallback(14));
            }
        }
    }
}
