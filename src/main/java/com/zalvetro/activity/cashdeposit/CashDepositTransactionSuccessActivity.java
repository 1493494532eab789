/*
 * Hosts the cash deposit transaction result screen: initView passes the launching intent's extras,
 * this activity and the binding to CashDepositTransactionSuccessViewModel, sets it on the layout
 * and fixes the toolbar title.
 */
package com.zalvetro.activity.cashdeposit;

import android.os.Bundle;
import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.databinding.FragmentCashDepositTransactionSuccessBinding;
import com.zalvetro.viewmodel.cashdeposit.CashDepositTransactionSuccessViewModel;

public class CashDepositTransactionSuccessActivity extends BaseActivity<FragmentCashDepositTransactionSuccessBinding> implements View.OnClickListener {
    private Bundle bundle;
    private CashDepositTransactionSuccessViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.fragment_cash_deposit_transaction_success;
    }

    @Override
    public void initView() {
        bundle = getIntent().getExtras();
        // The extras are handed over as they are, so a launch without extras gives the view model
        // a null bundle.
        viewModel = new CashDepositTransactionSuccessViewModel(this, binding, bundle);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText("Cash Deposit Transaction");
        // The toolbar back icon simply calls onBackPressed.
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
