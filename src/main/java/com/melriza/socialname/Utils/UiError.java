package com.melriza.socialname.Utils;

/**
 * Stands in for the QQ open SDK's UiError: why a QQ login or share failed.
 */
public final class UiError {
    public final String errorMessage;
    public final int errorCode;
    public final String errorDetail;

    public UiError(String errorMessage, int errorCode, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
