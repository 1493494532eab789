/*
 * Runs the cash deposit screen and feeds activity and permission results back into
 * CashDepositMainViewModel. initView hands the launching intent's extras to the view model before
 * setupToolbar, which reads the title from it. Barcode scans go to returnOdkResult, results for
 * REQ_CASH_DEPOSIT_TXN pass PID_DATA to parseXml, and a grant under request code 199 starts
 * scanBiometric for that request.
 */
package com.zalvetro.activity.cashdeposit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.activity.HomeActivity;
import com.zalvetro.databinding.ActivityCashDepositBinding;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.viewmodel.cashdeposit.CashDepositMainViewModel;

public class CashDepositMainActivity extends BaseActivity<ActivityCashDepositBinding> {

    private CashDepositMainViewModel viewModel;
    private Bundle bundle;

    @Override
    public int getResource() {
        return R.layout.activity_cash_deposit;
    }

    @Override
    public void initView() {
        bundle = getIntent().getExtras();
        bundle = getIntent().getExtras();
        viewModel = new CashDepositMainViewModel(this, binding, bundle);
        binding.setViewModel(viewModel);
        setupToolbar();

        // This activity is not finished when HomeActivity starts, and no flags are set on the
        // intent.
        binding.btnAnotherRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchActivityIntent = new Intent(CashDepositMainActivity.this, HomeActivity.class);
                startActivity(switchActivityIntent);

            }
        });
    }


    private void setupToolbar() {
        binding.toolbar.tvTitle.setText(viewModel.title);
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // A scan the user cancels yields null contents and is ignored.
                if (result.getContents() != null) {
//Barcode Reader Scanned Data
                    String barcodeData = result.getContents();
                    viewModel.returnOdkResult(barcodeData);
                }
            }
        }
        // Any request code other than REQ_CASH_DEPOSIT_TXN, including the scanner's, falls through
        // to the else branch and reaches super.onActivityResult.
        if (requestCode == viewModel.REQ_CASH_DEPOSIT_TXN) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data == null) {
                        return;
                    }
                    // PID_DATA carries the scanner's capture as a string that parseXml reads along
                    // with the request code; a missing extra is reported as a badly connected
                    // device.
                    String pid_data = data.getStringExtra("PID_DATA");
                    if (pid_data != null) {
                        viewModel.parseXml(pid_data, requestCode);
                    } else {
                        ProjectUtils.showError(getSupportFragmentManager(), "FingerPrint Scanner", "Please connect fingerprint device properly.");
                    }
                } catch (Exception e) {
                    // Any exception from parseXml or the extras is logged and shown as an
                    // unreadable-fingerprint error; showing the dialog is itself guarded, so a
                    // second failure only prints its stack trace.
                    try {
                        Log.e("Error", "Error while deserialize pid data", e);
                        e.printStackTrace();
                        ProjectUtils.showError(getSupportFragmentManager(), "FingerPrint Scanner", "Unable to read the fingerprint data.");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // A cancelled or failed capture, meaning any result code other than RESULT_OK, is
                // reported as a device that is not connected or ready.
                try {
                    ProjectUtils.showError(getSupportFragmentManager(), "ActivationRequest", "Fingerprint device not connected/ready");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 199 is both the code checked here and the one the Grant button asks again
        // with, so each renewed denial shows the dialog again.
        if (requestCode == 199) {
            // Only the first grant result is checked; an empty array, which the platform delivers
            // when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.scanBiometric(viewModel.REQ_CASH_DEPOSIT_TXN);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Permission required!").setMessage("Please grant location permission")
                        .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] PERMISSIONS = {
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                };
                                ActivityCompat.requestPermissions(CashDepositMainActivity.this, PERMISSIONS, 199);
                            }
                        }).setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    // Deny only dismisses the dialog; scanBiometric is not started and nothing is
                    // retried.
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }
}
