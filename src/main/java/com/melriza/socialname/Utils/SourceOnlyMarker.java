/*
 * Marker annotation with SOURCE retention, so it cannot be seen at runtime.
 */
package com.melriza.socialname.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE )
public @interface SourceOnlyMarker{}
