/*
 * Abstract subclass of HttpClient that adds no members of its own.
 */
package com.melriza.socialname.Utils;

public abstract class RequestBase extends HttpClient {}
