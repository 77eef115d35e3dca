package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.UI.Support.CreateNormalSecretSheet;

/**
 * An option of a member's channel secret sheet: 0-1 pick the time (1h, 2h), 2 the one use; the
 * sheet keeps each choice as its 1-based index.
 */
public final class NormalOptionListener implements View.OnClickListener {
    public final CreateNormalSecretSheet sheet;
    public final int option;

    public NormalOptionListener(CreateNormalSecretSheet sheet, int option) {
        this.sheet = sheet;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option < 2) {
            CreateNormalSecretSheet.selectTimeOption(sheet, (TextView) view);
            sheet.selectedTimeIndex = option + 1;
        } else {
            CreateNormalSecretSheet.selectCountOption(sheet, (TextView) view);
            sheet.selectedCountIndex = 1;
        }
    }
}
