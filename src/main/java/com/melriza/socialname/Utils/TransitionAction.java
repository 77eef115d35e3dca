/*
 * Transition step whose end, hide and show behaviour depends on kind, with target and arg cast to
 * a different type for each kind. At the end, kind 1 restores the arg view's alpha to 1, and kind
 * 2 removes the listener from the list stored in the arg map under the target's key. Kind 0
 * removes the view's ghost and clears its transition tags, and any other kind resets arg as a
 * listener. Every kind notifies the listener. Hide and show only act for kind 0, where they toggle
 * the target's visibility.
 */
package com.melriza.socialname.Utils;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.melriza.socialname.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

final public class TransitionAction extends TransitionBase
{

    final public int kind;
    public final Object target,arg;

    @Override
    final public void end(TransitionListener listener)
    {
        switch (kind)
        {
        case 1: ViewAlphaUtils.setAlpha( (View) arg, 1f); listener. onTransitionEnd( this ); break;
        case 2: ((ArrayList)((AnimatorListenerMap) arg).getOrDefault( ((AnimatorInfo)target).key ,null)).remove( listener ); listener. onTransitionEnd( this ); break;
        default: ((TransitionListener)arg).reset(); listener. onTransitionEnd( this ); break;
        case 0:
        {
            // Kind 0 reports the end before its teardown, while the other kinds report after their
            // work.
            listener. onTransitionEnd( this );

            View view = (View) arg;
            // On API 28 the platform's hidden GhostView is removed by reflection; other levels use
            // the ghost holder kept in the view's tag.
            if( Build.VERSION.SDK_INT == 28 )
            {
                // look up the hidden GhostView.removeGhost once
                if( !RefreshListener4 .initialized )
                {
                    try
                    {
                        if( !RefreshListener4 .ghostViewClassFetched )
                        {
                            try
                            {
                                RefreshListener4 .ghostViewClass = Class.forName( "android.view.GhostView" );
                            }
                            catch( ClassNotFoundException e )
                            {
                                Log.i( "GhostViewApi21", "Failed to retrieve GhostView class", e );
                            }
                            // Marked as fetched even when the class was not found, so the class
                            // lookup is never retried.
                            RefreshListener4 .ghostViewClassFetched = true;
                        }
                        RefreshListener4 .removeGhostMethod = RefreshListener4 .ghostViewClass .getDeclaredMethod( "removeGhost", View.class );
                        RefreshListener4 .removeGhostMethod .setAccessible( true );
                    }
                    catch( NoSuchMethodException e )
                    {
                        Log.i( "GhostViewApi21", "Failed to retrieve removeGhost method", e );
                    }
                    RefreshListener4 .initialized = true;
                }

                if( RefreshListener4 .removeGhostMethod != null )
                {
                    try
                    {
                        // removeGhost is invoked with a null receiver, as reflection requires for
                        // a static method.
                        RefreshListener4 .removeGhostMethod .invoke( null, view );
                    }
                    catch( IllegalAccessException e )
                    {
                    }
                    catch( InvocationTargetException e )
                    {
                        // An exception thrown inside removeGhost is rethrown unchecked with its
                        // original cause.
                        throw new RuntimeException( e.getCause() );
                    }
                }
            }
            else
            {
                GhostViewHolder holder = (GhostViewHolder) view .getTag( R.id.ghost_view );
                // The ghost is shared through a reference count and leaves its container only when
                // the count drops to zero or below.
                if( holder != null && --holder .refCount <= 0 )
                {
                    ( (GhostContainer) holder .getParent() ) .removeView( holder );
                }
            }
            // Clears the transform and parent matrix that were stored on the view for the
            // transition.
            view .setTag( R.id .transition_transform, null );
            view .setTag( R.id .parent_matrix, null );
            break;
        }
        }
    }
    @Override
    final public void hideView()
    {
        if(kind==0) ((TransitionView)target).setVisibility( View.INVISIBLE );
    }
    @Override
    final public void showView()
    {
        if(kind==0) ((TransitionView)target).setVisibility( View.VISIBLE );
    }

    public TransitionAction(Object tgt , int kd, Object arguments)
    {
        kind=kd;target=tgt;
        this.arg=arguments;
    }
}
