package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.UI.Support.CreateCreatorSecretSheet;

/**
 * An option of the owner's channel secret sheet: 0-3 pick the time (1h, 8h, 24h, 48h), 4-7 the
 * number of uses (1, 25, 100, 200); the sheet keeps each choice as its 1-based index.
 */
public final class CreatorOptionListener implements View.OnClickListener {
    public final CreateCreatorSecretSheet sheet;
    public final int option;

    public CreatorOptionListener(CreateCreatorSecretSheet sheet, int option) {
        this.sheet = sheet;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option < 4) {
            CreateCreatorSecretSheet.selectTimeOption(sheet, (TextView) view);
            sheet.selectedTimeIndex = option + 1;
        } else {
            CreateCreatorSecretSheet.selectCountOption(sheet, (TextView) view);
            sheet.selectedCountIndex = option - 3;
        }
    }
}
