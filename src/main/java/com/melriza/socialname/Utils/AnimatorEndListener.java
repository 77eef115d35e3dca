/*
 * Animator listener that clears the owner animator's animating flag when an animation ends.
 */
package com.melriza.socialname.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter
{
    public final BaseViewAnimator owner;
    public final int mode;

    public AnimatorEndListener(BaseViewAnimator owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Mode 0 and every other mode end the same way, by setting owner.animating to false.
        switch (mode)
        {
            case 0:
                owner.animating = false;
                break;

            default:
                owner.animating = false;
        }
    }
}
