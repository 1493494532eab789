package com.zalvetro.network;

/**
 * A request's outcome: 200 with the body, 150 when the server cannot be reached, else the HTTP
 * code; data holds the body or the message.
 */
public class DataWrapper {

    /**
     * Anything but 200 is a failure, and data then holds the message to show.
     */
    private final int errorCode;
    private final String data;

    public DataWrapper(int errorCode, String data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getData() {
        return data;
    }
}
