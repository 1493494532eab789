/*
 * Holds the server base URL, the status text that marks a successful answer, and per-feature form
 * keys and end point paths that are appended to BASE_URL.
 */
package com.zalvetro.utility;

public class Constant {

    /**
     * Where the app's API server is: the one setting for it, pointing at this machine.
     */
    public static String BASE_URL = "http://localhost:8095/api/";

    /**
     * Compared with an answer's status by exact, case-sensitive equals; any other value shows the
     * server's message instead.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * End point paths have no leading slash because BASE_URL ends with one, e.g. BASE_URL plus
     * referral/list.
     */
    public static class Referral {
        public static final String USER_ID = "user_id";
        public static final String END_POINT_REFERRAL_SETTING = "referral/settings";
        public static final String END_POINT_MY_REFERRALS = "referral/list";
    }

    /**
     * Each group repeats USER_ID with the same value user_id, so any group's key sends the same
     * form field.
     */
    public static class CashDepositItems {
        public static final String USER_ID = "user_id";
        public static final String CASH_DEPOSIT_ID = "cash_deposit_id";
        public static final String CUSTOMER_MOBILE = "customer_mobile";
        public static final String AADHAAR_NUMBER = "aadhaar_number";
        public static final String AMOUNT = "amount";
        public static final String PID_DATA = "pid_data";
        public static final String END_POINT_ACTIVATION = "cashdeposit/activate";
        public static final String END_POINT_CASH_DEPOSIT = "cashdeposit/deposit";
        public static final String END_POINT_TXN_DETAILS = "cashdeposit/details";
    }

    public static class Reports {
        public static final String USER_ID = "user_id";
        public static final String MOBILE_NUMBER = "mobile_number";
        public static final String END_POINT_DMT_KYC_REPORT = "report/dmt_kyc";
        public static final String END_POINT_RECHARGE_BY_NUMBER = "report/recharge_by_number";
    }
}
