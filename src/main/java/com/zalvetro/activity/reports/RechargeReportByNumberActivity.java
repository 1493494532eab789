/*
 * Hosts the recharge-report-by-number screen: initView creates RechargeReportByNumberViewModel
 * with this activity and the binding, sets it as the layout's viewModel variable, then sets the
 * toolbar title and back action.
 */
package com.zalvetro.activity.reports;

import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.databinding.ActivityRechrageReportByNumberBinding;
import com.zalvetro.viewmodel.reports.RechargeReportByNumberViewModel;

public class RechargeReportByNumberActivity extends BaseActivity<ActivityRechrageReportByNumberBinding> implements View.OnClickListener {

    private RechargeReportByNumberViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.activity_rechrage_report_by_number;
    }

    @Override
    public void initView() {
        viewModel = new RechargeReportByNumberViewModel(this, binding);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText("Recharge Report By Number");
        // The toolbar back icon calls onBackPressed, which is not overridden here, so it leaves
        // the screen like the system back key.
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
