/*
 * Waits for input: onTapSearch sends the user id and the entered number to the recharge report end
 * point, then refills rechargeList, which the adapter shows as rows that cannot be tapped. Each
 * row holds operator, amount, status, date and transaction id.
 */
package com.zalvetro.viewmodel.reports;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvetro.adapter.ReportAdapter;
import com.zalvetro.databinding.ActivityRechrageReportByNumberBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.RechargeReportItem;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches the user's recharges of one mobile number.
 */
public class RechargeReportByNumberViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final ActivityRechrageReportByNumberBinding binding;
    private final UserItem userItem;
    private final ArrayList<RechargeReportItem> rechargeList = new ArrayList<>();
    /**
     * For operator_name A and amount 10 the first line reads A ₹10, followed by the Status, Date
     * and Txn Id lines.
     */
    private final ReportAdapter<RechargeReportItem> adapter = new ReportAdapter<>(rechargeList, item -> item.operator_name
            + " ₹" + item.amount + "\nStatus : " + item.status + "\nDate : " + item.created_date + "\nTxn Id : " + item.txn_id, null);

    public RechargeReportByNumberViewModel(FragmentActivity activity, ActivityRechrageReportByNumberBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.userItem = SharedPrefUtil.getUser();
        binding.rcyRechargeReport.setLayoutManager(new LinearLayoutManager(activity));
        binding.rcyRechargeReport.setAdapter(adapter);
    }

    public void onTapSearch(View view) {
        String number = binding.etMobileNumber.getText().toString().trim();
        // Only emptiness is checked, after trimming, so whitespace-only input is rejected while
        // any other text, of any length or format, is sent.
        if (number.isEmpty()) {
            binding.etMobileNumber.setError("Please enter a mobile number");
            return;
        }
        ProjectUtils.hideKeyBoard(activity);
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.Reports.USER_ID, userItem.getUserId());
        params.put(Constant.Reports.MOBILE_NUMBER, number);
        new CommonRepository().getCommonResponse(params, Constant.Reports.END_POINT_RECHARGE_BY_NUMBER).observe(activity,
                ProjectUtils.responseObserver(activity, "Recharge Report", data -> {
                    // Each search replaces the previous results; a null rechargeList from the
                    // server empties the list and shows emptyView.
                    rechargeList.clear();
                    if (data.rechargeList != null) rechargeList.addAll(data.rechargeList);
                    adapter.notifyDataSetChanged();
                    binding.emptyView.setVisibility(rechargeList.isEmpty() ? View.VISIBLE : View.GONE);
                }));
    }
}
