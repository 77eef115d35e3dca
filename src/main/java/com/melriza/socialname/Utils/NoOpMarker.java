package com.melriza.socialname.Utils;

/**
 * A no-operation implementation of {@link Marker}.
 */
public final class NoOpMarker implements Marker {

}
