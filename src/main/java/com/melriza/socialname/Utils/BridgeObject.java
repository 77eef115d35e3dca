package com.melriza.socialname.Utils;

/**
 * A native object pages reach through jsbridge://; its declared public methods, taking String
 * arguments, are the ones a page may call.
 */
public class BridgeObject {
}
