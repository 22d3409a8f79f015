// Stand-in for the Facebook Audience Network SDK: a load error.
package com.facebook.ads;

/**
 * The error a failed load reports.
 */
public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
