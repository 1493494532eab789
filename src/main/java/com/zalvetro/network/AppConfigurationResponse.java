/*
 * Gson maps the JSON envelope into status, message and data; ProjectUtils passes data on when
 * status is SUCCESS and otherwise shows message.
 */
package com.zalvetro.network;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to every end point.
 */
public class AppConfigurationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data mData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getmData() {
        return mData;
    }
}
