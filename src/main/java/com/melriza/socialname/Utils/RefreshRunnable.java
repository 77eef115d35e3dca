/*
 * Calls onRefresh on the layout's I0 when it is set; otherwise calls p(2000, false) on the layout.
 */
package com.melriza.socialname.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRunnable implements Runnable {
    public final SmartRefreshLayout layout;
    public RefreshRunnable(SmartRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
    if (layout.I0!=null) layout.I0.onRefresh();
    else layout.p(2000,false);
    }
}
