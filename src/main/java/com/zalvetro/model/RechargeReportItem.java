package com.zalvetro.model;

import com.google.gson.annotations.SerializedName;

/**
 * One recharge of the report by number, as Gson reads it.
 */
public class RechargeReportItem {

    @SerializedName("operator_name")
    public String operator_name;

    /**
     * Kept as the text sent; the row prints it after the rupee sign, unformatted.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("status")
    public String status;

    @SerializedName("created_date")
    public String created_date;

    @SerializedName("txn_id")
    public String txn_id;
}
