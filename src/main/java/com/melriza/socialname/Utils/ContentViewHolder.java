/*
 * Holds the content TextView of one list row and sends taps anywhere on the row through a
 * PickerContext built from this holder, kind 23 and the adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

final public class ContentViewHolder extends BaseViewHolder
{

    public SelfContentTag item;
    public final TextView content;
    public ContentViewHolder(AnonLabelAdapter con, View ms)
    {
        super(ms);
        content=ms.findViewById( R.id.content );
        ms.setOnClickListener( new ClickListenerWrapper( new PickerContext( this, 23, con ) ) );
    }
}
