/*
 * Passes result callbacks to its owner: a list goes to ResultHost.applyList with false as its
 * flag, and a single result is cast to ResultItem and given to applyResult.
 */
package com.melriza.socialname.Utils;

import java.util.List;

public final class ResultObserverAdapter implements ResultCallback4, ResultConsumer, ResultListener {
    public final ResultHost owner;

    public ResultObserverAdapter(ResultHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onList(List list) {
        ResultHost.applyList(this.owner, list, false);
    }

    @Override
    public final void consume(Object result) {
        ResultItem it = (ResultItem) result;
        Object obj = ResultHost.SENTINEL;
        this.owner.applyResult(it);
    }
}
