/*
 * Hosts the cash deposit activation screen: initView reads the launching intent's extras and
 * passes them, with this activity and the binding, to CashDepositActivationViewModel, which the
 * layout then uses through data binding.
 */
package com.zalvetro.activity.cashdeposit;

import android.os.Bundle;
import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.databinding.FragmentCashDepositActivationBinding;
import com.zalvetro.viewmodel.cashdeposit.CashDepositActivationViewModel;

public class CashDepositActivationActivity extends BaseActivity<FragmentCashDepositActivationBinding> {

    private Bundle bundle;
    private CashDepositActivationViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.fragment_cash_deposit_activation;
    }

    @Override
    public void initView() {
        // getExtras returns null when the intent carries no extras, and that null reaches the view
        // model unchanged.
        bundle = getIntent().getExtras();
        viewModel = new CashDepositActivationViewModel(this, binding, bundle);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText("Cash Deposit Activation");
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
