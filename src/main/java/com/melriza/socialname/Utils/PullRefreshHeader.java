/*
 * Header contract for the SmartRefreshLayout library: lifecycle calls for setup, drag movement,
 * release, animation start and finish, plus colour, view and spinner-style access.
 */
package com.melriza.socialname.Utils;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface PullRefreshHeader extends RefreshComponent
{
    /**
     * Receives the kernel along with the header's height and extended height.
     */
    void onInitialized(RefreshKernel kernel, int height, int extendedHeight);

    void onMoving(float percent, int offset, int height, int extendedHeight, boolean isDragging);

    void onStartAnimator(RefreshLayout layout, int height, int extendedHeight);

    void onReleased(RefreshLayout layout, int height, int extendedHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void setPrimaryColors(int... colors);

    View getView();

    SpinnerStyle getSpinnerStyle();
}
