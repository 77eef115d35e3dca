package com.melriza.socialname.Utils;

/**
 * Type of AlterUploader.state, which nothing reads or writes.
 */
public final class UploadState {
}
