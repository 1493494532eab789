/*
 * Hosts the refer-and-earn screen by creating a ReferAndEarnViewModel with this activity and its
 * binding, setting it on the layout and setting the toolbar title and back action.
 */
package com.zalvetro.activity;

import android.view.View;

import com.zalvetro.R;
import com.zalvetro.databinding.ActivityReferEarnBinding;
import com.zalvetro.viewmodel.ReferAndEarnViewModel;

public class ReferAndEarnActivity extends BaseActivity<ActivityReferEarnBinding> implements View.OnClickListener {
    private ReferAndEarnViewModel viewModel;

    @Override
    public int getResource() {
        return R.layout.activity_refer_earn;
    }

    @Override
    public void initView() {
        viewModel = new ReferAndEarnViewModel(this, binding);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        binding.toolbar.tvTitle.setText(R.string.refer_and_earn);
        // The toolbar back icon calls onBackPressed, giving the same result as the system back
        // key.
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
