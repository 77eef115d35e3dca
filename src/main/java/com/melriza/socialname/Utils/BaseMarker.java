/*
 * Empty abstract base type that declares no state or behaviour.
 */
package com.melriza.socialname.Utils;

public abstract class BaseMarker {

}
