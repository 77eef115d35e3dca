package com.melriza.socialname.Utils;

/**
 * A span that stands for one unit of text (an emoji): a deletion next to it removes it whole.
 */
public class TextSpan {
}
