/*
 * Runs a cash deposit in steps: onTapSubmit validates the form and starts the RD service capture,
 * or requests storage permission 199, after which the capture starts only when scanBiometric is
 * called. The capture's PID XML must then reach parseXml with the request code it was started
 * with. parseXml either shows the Resp error or posts the form with the PID block, and a SUCCESS
 * answer opens the transaction success screen. The signed-in user is read once at construction.
 */
package com.zalvetro.viewmodel.cashdeposit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zalvetro.activity.cashdeposit.CashDepositTransactionSuccessActivity;
import com.zalvetro.databinding.ActivityCashDepositBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The cash deposit form: checked, then the customer's fingerprint captured by the RD service, then
 * the deposit posted with the PID block.
 */
public class CashDepositMainViewModel extends ViewModel {

    /**
     * Request code that ties the capture result back to the deposit; parseXml posts only when the
     * code matches it.
     */
    public final int REQ_CASH_DEPOSIT_TXN = 1011;
    /**
     * Used as the error dialog title; a title entry in the bundle replaces it.
     */
    public String title = "Cash Deposit";

    // The RD service's capture options: one fingerprint, PID 2.0, production environment.
    private static final String PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\""
            + " pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/></PidOptions>";

    private final FragmentActivity activity;
    private final ActivityCashDepositBinding binding;
    private final UserItem userItem;

    public CashDepositMainViewModel(FragmentActivity activity, ActivityCashDepositBinding binding, Bundle bundle) {
        this.activity = activity;
        this.binding = binding;
        this.userItem = SharedPrefUtil.getUser();
        if (bundle != null) title = bundle.getString("title", title);
    }

    public void onTapScan(View view) {
        // The scanner's result arrives in the activity's onActivityResult, not here.
        new IntentIntegrator(activity).setPrompt("Scan the customer's Aadhaar number").initiateScan();
    }

    public void returnOdkResult(String barcodeData) {
        // The scanned text replaces the field as it is; submit's 12-digit check still applies to
        // it.
        binding.etAadhaarNumber.setText(barcodeData);
    }

    /** Checks the form, then starts the capture once the storage permission (code 199) is granted, before Android 13. */
    public void onTapSubmit(View view) {
        // Checks run in order and stop at the first failure, so only one field shows an error. The
        // mobile number needs 10 digits starting with 6 to 9, so 9876543210 passes and 5876543210
        // fails. Aadhaar needs exactly 12 digits, and the amount must be a positive whole number
        // without a leading zero, so 0, 050 and 10.5 fail.
        if (!isValid(binding.etCustomerMobile, "[6-9]\\d{9}", "Please enter a valid 10 digit mobile number")
                || !isValid(binding.etAadhaarNumber, "\\d{12}", "Please enter a valid 12 digit Aadhaar number")
                || !isValid(binding.etAmount, "[1-9]\\d*", "Please enter the amount")) {
            return;
        }
        // From Android 13 on, the permission check is skipped and the capture starts directly.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            scanBiometric(REQ_CASH_DEPOSIT_TXN);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 199);
        }
    }

    private boolean isValid(EditText field, String pattern, String error) {
        if (field.getText().toString().trim().matches(pattern)) return true;
        field.setError(error);
        field.requestFocus();
        return false;
    }

    /**
     * The capture result arrives in the activity's onActivityResult with this request code.
     */
    public void scanBiometric(int requestCode) {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", PID_OPTIONS);
        activity.startActivityForResult(intent, requestCode);
    }

    /** A capture error in the PID block's Resp is shown; otherwise the deposit is posted with the block. */
    public void parseXml(String pidData, int requestCode) throws Exception {
        // Only the first Resp element in the document is read; parse failures propagate to the
        // caller as exceptions.
        Element resp = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(pidData))).getElementsByTagName("Resp").item(0);
        // Any errCode other than the text 0, including a missing one, shows errInfo under
        // FingerPrint Scanner.
        if (!"0".equals(resp.getAttribute("errCode"))) {
            ProjectUtils.showError(activity.getSupportFragmentManager(), "FingerPrint Scanner", resp.getAttribute("errInfo"));
        } else if (requestCode == REQ_CASH_DEPOSIT_TXN) {
            hitCashDepositApi(pidData);
        }
    }

    private void hitCashDepositApi(String pidData) {
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.CashDepositItems.USER_ID, userItem.getUserId());
        params.put(Constant.CashDepositItems.CUSTOMER_MOBILE, binding.etCustomerMobile.getText().toString().trim());
        params.put(Constant.CashDepositItems.AADHAAR_NUMBER, binding.etAadhaarNumber.getText().toString().trim());
        params.put(Constant.CashDepositItems.AMOUNT, binding.etAmount.getText().toString().trim());
        // The whole PID XML travels as one form value, which CommonRepository URL-encodes.
        params.put(Constant.CashDepositItems.PID_DATA, pidData);
        new CommonRepository().getCommonResponse(params, Constant.CashDepositItems.END_POINT_CASH_DEPOSIT).observe(activity,
                ProjectUtils.responseObserver(activity, title, data -> {
                    Intent intent = new Intent(activity, CashDepositTransactionSuccessActivity.class);
                    // Only cashDepositId from the answer's data is forwarded as an extra.
                    intent.putExtra("cashDepositId", data.cashDepositId);
                    activity.startActivity(intent);
                }));
    }
}
