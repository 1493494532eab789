package com.zalvetro.model;

import com.google.gson.annotations.SerializedName;

/**
 * One DMT KYC record of the report, as Gson reads it.
 */
public class DmtKycReportItem {

    /**
     * A key the server leaves out stays null, and the report rows print it as "null".
     */
    @SerializedName("customer_name")
    public String customer_name;

    @SerializedName("mobile_no")
    public String mobile_no;

    @SerializedName("kyc_status")
    public String kyc_status;

    @SerializedName("created_date")
    public String created_date;

    @SerializedName("remarks")
    public String remarks;
}
