package com.melriza.socialname.Utils;

import java.util.LinkedHashMap;

/**
 * A JSON object kept as its raw names and values, in the order read.
 */
public class RawObject extends LinkedHashMap<String, Object> {
}
