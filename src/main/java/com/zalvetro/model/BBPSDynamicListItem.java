/*
 * Holds one Code/Value pair, filled by Gson from JSON keys "Code" and "Value", and can travel
 * through a Parcel between Android components. toString returns only value, so widgets that
 * display items via toString, such as ArrayAdapter, show the value text.
 */
package com.zalvetro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BBPSDynamicListItem implements Parcelable {

    @SerializedName("Code")
    public String code;

    @SerializedName("Value")
    public String value;


    public BBPSDynamicListItem(String code, String value) {
        this.code = code;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (code, then value) must match the read order in readFromParcel and the
        // Parcel constructor, or the two fields would swap.
        dest.writeString(this.code);
        dest.writeString(this.value);
    }

    /**
     * Refills an existing instance from a Parcel, using the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.value = source.readString();
    }

    protected BBPSDynamicListItem(Parcel in) {
        this.code = in.readString();
        this.value = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to create
     * typed arrays of them.
     */
    public static final Parcelable.Creator<BBPSDynamicListItem> CREATOR = new Parcelable.Creator<BBPSDynamicListItem>() {
        @Override
        public BBPSDynamicListItem createFromParcel(Parcel source) {
            return new BBPSDynamicListItem(source);
        }

        @Override
        public BBPSDynamicListItem[] newArray(int size) {
            return new BBPSDynamicListItem[size];
        }
    };
}
