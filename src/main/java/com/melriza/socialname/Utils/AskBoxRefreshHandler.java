package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Askbox.AskBoxViewAnswerActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Pull to refresh and load more of the answers a user has given. A refresh starts over from the
 * newest answer; load more asks for the answers older than the last one listed.
 */
public final class AskBoxRefreshHandler implements OnRefreshLoadMoreListener {
    public final AskBoxViewAnswerActivity activity;

    public AskBoxRefreshHandler(AskBoxViewAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.resetAnswers();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        List<AskItem> items = AskBoxState.itemsByType.get(AskBoxType.Answer);
        activity.loadedCount = items.size();
        long max = items.isEmpty() ? Long.MAX_VALUE : items.get(items.size() - 1).id;
        AlterUploader.loadAskBoxUser(AskBoxState.selectedUser, max);
    }
}
