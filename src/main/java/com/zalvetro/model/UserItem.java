/*
 * Gson-mapped user record holding the id that every request sends and a referral code; only
 * deserialization sets its fields.
 */
package com.zalvetro.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as sign-in saves it.
 */
public class UserItem {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("referral_code")
    private String referralCode;

    public String getUserId() {
        return userId;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
