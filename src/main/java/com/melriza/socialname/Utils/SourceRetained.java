/*
 * Marker annotation kept only in source; the compiler discards it, so it cannot be seen at run
 * time.
 */
package com.melriza.socialname.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetained
{
}
