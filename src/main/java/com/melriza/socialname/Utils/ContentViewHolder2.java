/*
 * Holds one list row's content and creation-time text views, looked up once in the constructor so
 * binding code can set them directly, plus the adapter that built the row.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

// 内容展示
public final class ContentViewHolder2 extends BaseViewHolder {

    public final ItemAdapter adapter;
    public final TextView contentText;
    public final TextView createTimeText;

    public ContentViewHolder2(ItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        contentText = view.findViewById(R.id.content);
        createTimeText = view.findViewById(R.id.createtime);
    }

}
