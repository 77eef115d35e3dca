package com.melriza.socialname.Utils;

/**
 * Handles the response of a request; declares no members.
 */
public interface ResponseHandler {
}
