/*
 * Flat union of every end point's payload: with no SerializedName, Gson matches JSON keys to field
 * names exactly, fills those present and leaves the rest null, so each caller reads only its own
 * fields, such as cashDepositId after a deposit, and null-checks lists like kycList.
 */
package com.zalvetro.network;

import com.zalvetro.model.DmtKycReportItem;
import com.zalvetro.model.MyReferralsListItem;
import com.zalvetro.model.RechargeReportItem;

import java.util.ArrayList;

/**
 * The "data" of an answer; each end point fills its own fields, named as the server sends them.
 */
public class Data {

    public String BonusType;
    public String BonusValue;
    public String SubTitle;
    public String Message;
    public String TermsConditions;

    public ArrayList<MyReferralsListItem> referrals;

    public String cashDepositId;
    public String transactionID;
    public String CashDepositMode;
    public String DateTime;
    public String BankName;
    public String rrnNo;
    public String status;
    public String txnAmount;
    public String customerMobile;
    public String adhaarNumber;
    public String agentId;
    public String agentName;
    public String agentLocation;

    public ArrayList<DmtKycReportItem> kycList;
    public ArrayList<RechargeReportItem> rechargeList;
}
