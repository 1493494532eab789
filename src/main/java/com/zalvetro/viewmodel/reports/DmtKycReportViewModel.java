/*
 * Fetches the signed-in user's DMT KYC records as soon as it is constructed and shows them through
 * a ReportAdapter over kycList, which it owns and refills on each success. Each row shows
 * customer, mobile, status and date; a tap puts those same lines plus remarks into the details
 * text before flipping the view.
 */
package com.zalvetro.viewmodel.reports;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvetro.adapter.ReportAdapter;
import com.zalvetro.databinding.FragmentDmtKycReportBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.DmtKycReportItem;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the user's DMT KYC records in flipper child 0; a tapped record's details show in child 1.
 */
public class DmtKycReportViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final FragmentDmtKycReportBinding binding;
    private final UserItem userItem;
    private final ArrayList<DmtKycReportItem> kycList = new ArrayList<>();
    /**
     * this::showDetails in a field initializer captures this before the constructor body runs,
     * which works because it is only invoked on a tap, after binding is assigned.
     */
    private final ReportAdapter<DmtKycReportItem> adapter = new ReportAdapter<>(kycList, DmtKycReportViewModel::rowText, this::showDetails);

    public DmtKycReportViewModel(FragmentActivity activity, FragmentDmtKycReportBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.userItem = SharedPrefUtil.getUser();
        binding.rcyKycReport.setLayoutManager(new LinearLayoutManager(activity));
        binding.rcyKycReport.setAdapter(adapter);
        // Called last so that the adapter and layout manager are in place before any answer
        // arrives.
        hitDmtKycReportApi();
    }

    public void hitDmtKycReportApi() {
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.Reports.USER_ID, userItem.getUserId());
        new CommonRepository().getCommonResponse(params, Constant.Reports.END_POINT_DMT_KYC_REPORT).observe(activity,
                ProjectUtils.responseObserver(activity, "DMT KYC Report", data -> {
                    // Clearing first makes a repeat call replace the list rather than append to
                    // it; a missing kycList leaves it empty and shows emptyView.
                    kycList.clear();
                    if (data.kycList != null) kycList.addAll(data.kycList);
                    adapter.notifyDataSetChanged();
                    binding.emptyView.setVisibility(kycList.isEmpty() ? View.VISIBLE : View.GONE);
                }));
    }

    private static String rowText(DmtKycReportItem item) {
        return "Customer : " + item.customer_name + "\nMobile No. : " + item.mobile_no + "\nStatus : " + item.kyc_status
                + "\nDate : " + item.created_date;
    }

    private void showDetails(DmtKycReportItem item) {
        binding.tvKycDetails.setText(rowText(item) + "\nRemarks : " + item.remarks);
        binding.viewFlipper.setDisplayedChild(1);
    }
}
