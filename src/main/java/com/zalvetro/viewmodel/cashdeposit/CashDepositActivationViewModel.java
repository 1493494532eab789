/*
 * Activates cash deposit for the signed-in user with one POST that holds only the user id, and on
 * a SUCCESS answer opens the cash deposit form. The user is read from SharedPrefUtil once at
 * construction, so a later sign-in is not seen by this instance.
 */
package com.zalvetro.viewmodel.cashdeposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.zalvetro.activity.cashdeposit.CashDepositMainActivity;
import com.zalvetro.databinding.FragmentCashDepositActivationBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to activate cash deposit for the user, then opens Cash Deposit with the extras
 * this screen was given.
 */
public class CashDepositActivationViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final Bundle bundle;
    private final UserItem userItem;

    public CashDepositActivationViewModel(FragmentActivity activity, FragmentCashDepositActivationBinding binding, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
        this.userItem = SharedPrefUtil.getUser();
    }

    public void onTapActivate(View view) {
        // The response observer hides this progress dialog whatever the outcome.
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.CashDepositItems.USER_ID, userItem.getUserId());
        // observe ties the result to the activity's lifecycle, so the callback runs only while the
        // activity is at least started.
        new CommonRepository().getCommonResponse(params, Constant.CashDepositItems.END_POINT_ACTIVATION).observe(activity,
                ProjectUtils.responseObserver(activity, "Cash Deposit Activation", data -> {
                    Intent intent = new Intent(activity, CashDepositMainActivity.class);
                    // A null bundle opens the form with no extras; the answer's data is not read.
                    if (bundle != null) intent.putExtras(bundle);
                    activity.startActivity(intent);
                }));
    }
}
