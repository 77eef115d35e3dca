/*
 * Accessibility delegate that first runs the default node setup and then points the node's
 * labeled-by link at the edit text inside the owner's input layout, so assistive services announce
 * that field as the host's label.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * Marks the node as labeled by the owner's edit text.
 */
public final class AccessibilityLabelDelegate extends View.AccessibilityDelegate {
    public final EndIconOwner owner;

    public AccessibilityLabelDelegate(EndIconOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = owner.inputLayout.getEditText();
        // If the layout holds no edit text yet, the node is left without a label.
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
