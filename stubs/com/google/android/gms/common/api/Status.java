// Stand-in for Google Play services' Status (com.google.android.gms.common.api), which comes with
// Google Play services. It carries the outcome of a call made to the stand-in in this process.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** May be null, as in the real API. */
    public String getStatusMessage() {
        return statusMessage;
    }

    /** Status code 0 is success; any other code is a failure. */
    public boolean isSuccess() {
        return statusCode == 0;
    }
}
