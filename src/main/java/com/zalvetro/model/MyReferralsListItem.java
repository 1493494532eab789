/*
 * Holds one referral record: firm name, creation time, mobile number and reward status. Gson fills
 * each field from the JSON key of the same name. Instances can pass through a Parcel, where
 * writeToParcel, the Parcel constructor and readFromParcel all use one fixed field order.
 */
package com.zalvetro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyReferralsListItem implements Parcelable
{
    @SerializedName("v_firm_name")
    public String v_firm_name;

    @SerializedName("dt_created_datetime")
    public String dt_created_datetime;

    @SerializedName("v_mobile_no")
    public String v_mobile_no;

    @SerializedName("e_reward_status")
    public String e_reward_status;

    /**
     * An empty constructor, so Gson or other code can create the object and fill the fields
     * afterwards.
     */
    public MyReferralsListItem() {
    }


    /**
     * Reads the fields in the exact order writeToParcel writes them: firm name, created time,
     * mobile number, reward status.
     */
    protected MyReferralsListItem(Parcel in) {
        this.v_firm_name = in.readString();
        this.dt_created_datetime = in.readString();
        this.v_mobile_no = in.readString();
        this.e_reward_status = in.readString();
    }

    public static final Creator<MyReferralsListItem> CREATOR = new Creator<MyReferralsListItem>() {
        @Override
        public MyReferralsListItem createFromParcel(Parcel source) {
            return new MyReferralsListItem(source);
        }

        @Override
        public MyReferralsListItem[] newArray(int size) {
            return new MyReferralsListItem[size];
        }
    };

    /**
     * Adding a field means writing it here and reading it in the same position in both the Parcel
     * constructor and readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.v_firm_name);
        dest.writeString(this.dt_created_datetime);
        dest.writeString(this.v_mobile_no);
        dest.writeString(this.e_reward_status);
    }

    /**
     * Refills an existing instance in place, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.v_firm_name = source.readString();
        this.dt_created_datetime = source.readString();
        this.v_mobile_no = source.readString();
        this.e_reward_status = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Data{" +
                "}";
    }
}
