package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.UI.Support.CreateSecretSheet;

/**
 * An option of the friend secret sheet: 0-3 pick the time (1h, 6h, 12h, 24h), 4-7 the number of
 * uses (1, 5, 10, 25); the sheet keeps each choice as its 1-based index.
 */
public final class SecretOptionListener implements View.OnClickListener {
    public final CreateSecretSheet sheet;
    public final int option;

    public SecretOptionListener(CreateSecretSheet sheet, int option) {
        this.sheet = sheet;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option < 4) {
            CreateSecretSheet.selectTimeOption(sheet, (TextView) view);
            sheet.selectedTimeIndex = option + 1;
        } else {
            CreateSecretSheet.selectCountOption(sheet, (TextView) view);
            sheet.selectedCountIndex = option - 3;
        }
    }
}
