/*
 * Hosts the referrals list screen: initView builds a MyReferralsListViewModel from this activity
 * and its binding, hands it to the layout through data binding, and sets up the toolbar title and
 * back button.
 */
package com.zalvetro.activity;

import android.view.View;

import com.zalvetro.R;
import com.zalvetro.databinding.ActivityMyReferralsListBinding;
import com.zalvetro.viewmodel.MyReferralsListViewModel;

public class MyReferralsListActivity extends BaseActivity<ActivityMyReferralsListBinding> {
    private MyReferralsListViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.activity_my_referrals_list;
    }

    @Override
    public void initView() {
        viewModel = new MyReferralsListViewModel(this, binding);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText(R.string.my_referrals);
        // The back arrow calls onBackPressed, so it acts like the system back key.
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
