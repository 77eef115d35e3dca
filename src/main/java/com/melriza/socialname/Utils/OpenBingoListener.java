/*
 * On click, opens the BingoHome activity from the PlayHome held by the view holder's item, then
 * sends log code 37. Nothing happens while the item is null.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;

import com.melriza.socialname.UI.Play.Bingo.BingoHome;
import com.melriza.socialname.UI.Play.PlayHome;

public final class OpenBingoListener implements ClickAction2 {
    public final PlayHomeViewHolder playHome;

    public OpenBingoListener(PlayHomeViewHolder playHome) {
        this.playHome = playHome;
    }

    @Override
    public final void onClick() {
        Wrapper wrapper = this.playHome.item;
        if (wrapper != null) {
            // The item's target must be a PlayHome, or this cast throws ClassCastException.
            Context context = (PlayHome) wrapper.value.target;
            int i = PlayHome.DEFAULT_VALUE;
            Intent intent = new Intent();
            intent.setClass(context, BingoHome.class);
            context.startActivity(intent);
            AlterUploader.sendLog(37);
        }
    }
}
