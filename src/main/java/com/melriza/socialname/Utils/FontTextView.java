/*
 * Text view subclass that adds no members; all its behaviour comes from BaseTextView.
 */
package com.melriza.socialname.Utils;

public final class FontTextView extends BaseTextView
{
}
