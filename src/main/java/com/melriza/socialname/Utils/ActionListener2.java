package com.melriza.socialname.Utils;

import com.suke.widget.SwitchButton;

/**
 * An on/off action: a settings row's switch, or a SwitchButton that takes this as its
 * OnCheckedChangeListener.
 */
public interface ActionListener2 extends SwitchButton.OnCheckedChangeListener {
    void onToggle(boolean on);

    @Override
    default void onCheckedChanged(SwitchButton view, boolean isChecked) {
        onToggle(isChecked);
    }
}
