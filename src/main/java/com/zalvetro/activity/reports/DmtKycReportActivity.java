/*
 * Creates DmtKycReportViewModel with this activity and the binding and sets it on the layout. Back
 * navigation, from the toolbar or the system key, first steps the layout's view flipper from its
 * second child back to the first, and only leaves the activity from any other child.
 */
package com.zalvetro.activity.reports;

import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.databinding.FragmentDmtKycReportBinding;
import com.zalvetro.viewmodel.reports.DmtKycReportViewModel;

public class DmtKycReportActivity extends BaseActivity<FragmentDmtKycReportBinding> implements View.OnClickListener {

    private DmtKycReportViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.fragment_dmt_kyc_report;
    }

    @Override
    public void initView() {
        viewModel = new DmtKycReportViewModel(this, binding);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText("DMT KYC Report");
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only child index 1 is stepped back; from index 0 or any higher index the activity's
        // normal back handling runs.
        if (binding.viewFlipper.getDisplayedChild() == 1) {
            binding.viewFlipper.showPrevious();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }
}
