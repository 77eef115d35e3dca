package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * The result of the image picker: onImagesPicked with the chosen items, onDismiss when the picker
 * closes without a choice.
 */
public interface ImagePickListener<T> {
    void onImagesPicked(ArrayList<T> list);

    void onDismiss();
}
