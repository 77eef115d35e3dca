/*
 * Runnable with two jobs chosen by kind. Kind 0 sets the held view's pivot to a corner or to its
 * centre according to the holder's gravity. Any other kind starts a scale-and-fade to full size,
 * using the holder's duration and a mild overshoot. Pivots come from the measured size, so the
 * view must be measured before the kind 0 pass.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.view.animation.OvershootInterpolator;

final public class PivotAnimRunnable implements Runnable
{
    final public PivotScaleAnimator holder;

    public PivotAnimRunnable(PivotScaleAnimator ttt,int kind)
    {
        this.kind=kind;
        holder=ttt;
    }

    final public int kind;
    @Override
    final public void run()
    {
        if(kind==0)
        {
            // Mode 1 is top-left, 2 top-right, 3 bottom-left, 4 bottom-right and 0 the centre; any
            // other value leaves the pivot unchanged.
            switch( LayoutUtils. getPivotMode(holder .gravity) )
            {
            case 1:
                holder .view .setPivotX( 0 );
                holder .view .setPivotY( 0 );
                break;
            case 2:
                holder .view .setPivotX( holder .view .getMeasuredWidth() );
                holder .view .setPivotY( 0 );
                break;
            case 3:
                holder .view .setPivotX( 0 );
                holder .view .setPivotY( holder .view .getMeasuredHeight() );
                break;
            case 4:
                holder .view .setPivotX( holder .view .getMeasuredWidth() );
                holder .view .setPivotY( holder .view .getMeasuredHeight() );
                break;
            case 0:
                holder .view .setPivotX( holder .view .getMeasuredWidth() / 2f ) ;
                holder .view .setPivotY(  holder .view .getMeasuredHeight() / 2f );
                break;
            }
        }
        else
        {
            // Animates from the view's current scale and alpha up to 1, with a tension of 1 making
            // it overshoot only slightly.
            holder .view .animate()
                    .scaleX( 1 )
                    .scaleY( 1 )
                    .alpha(1)
                    .setDuration( holder .duration )
                    .setInterpolator( new OvershootInterpolator( 1f ) )
                    .start();
        }

    }
}
