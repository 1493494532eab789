/*
 * Home screen that wires each button of its layout to start one screen with a plain Intent. The
 * toolbar shows the app name and hides its back arrow, since nothing lies behind this screen.
 */
package com.zalvetro.activity;

import android.content.Intent;
import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.cashdeposit.CashDepositActivationActivity;
import com.zalvetro.activity.cashdeposit.CashDepositMainActivity;
import com.zalvetro.activity.reports.DmtKycReportActivity;
import com.zalvetro.activity.reports.RechargeReportByNumberActivity;
import com.zalvetro.databinding.ActivityHomeBinding;

/**
 * The launcher: one entry per screen of the app.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> {

    @Override
    public int getResource() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        binding.toolbar.tvTitle.setText(R.string.app_name);
        binding.toolbar.ivBack.setVisibility(View.GONE);
        open(binding.btnReferAndEarn, ReferAndEarnActivity.class);
        open(binding.btnCashDepositActivation, CashDepositActivationActivity.class);
        open(binding.btnCashDeposit, CashDepositMainActivity.class);
        open(binding.btnDmtKycReport, DmtKycReportActivity.class);
        open(binding.btnRechargeReport, RechargeReportByNumberActivity.class);
    }

    /**
     * Builds a new Intent with no extras on every tap; the lambda captures the screen class, so
     * one helper serves every entry.
     */
    private void open(View entry, Class<?> screen) {
        entry.setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
