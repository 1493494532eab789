/*
 * Fetches the signed-in user's referrals from the server and shows them in the activity's
 * RecyclerView, with an empty-state view when there are none. The constructor must call
 * setUpMyReferralsAdapter before hitMyReferralsApi, because the API call clears
 * myReferralsListItems, which only exists after setup. The adapter and this class share that one
 * list. The response callback adds to the list and notifies the adapter, then showEmptyView
 * toggles the empty view from the list's size.
 */
package com.zalvetro.viewmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.GsonBuilder;
import com.zalvetro.R;
import com.zalvetro.adapter.MyReferralsListAdapter;
import com.zalvetro.databinding.ActivityMyReferralsListBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.MyReferralsListItem;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.AppConfigurationResponse;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyReferralsListViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final ActivityMyReferralsListBinding binding;
    private final UserItem userItem;
    private MyReferralsListAdapter myReferralsListAdapter;
    private ArrayList<MyReferralsListItem> myReferralsListItems;

    public MyReferralsListViewModel(FragmentActivity activity, ActivityMyReferralsListBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // The user is read from shared preferences once. Its user id is sent with every request.
        this.userItem = SharedPrefUtil.getUser();

        // Setup must run first; hitMyReferralsApi calls clear on myReferralsListItems, which is
        // still null before this call.
        setUpMyReferralsAdapter();
        hitMyReferralsApi();
    }

    /**
     * Can be called again to reload. The shared list is emptied first, so a repeated call does not
     * add duplicate rows.
     */
    public void hitMyReferralsApi() {
        myReferralsListItems.clear();
        ProjectUtils.hideKeyBoard(activity);
        // A progress dialog is shown here and hidden as the first step of the callback, whatever
        // the outcome.
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.Referral.USER_ID, userItem.getUserId());
        CommonRepository repo = new CommonRepository();
        // The observer is tied to the activity's lifecycle, so the callback runs only while the
        // activity is active. Each call makes a new repository and observes a new result.
        repo.getCommonResponse(params, Constant.Referral.END_POINT_MY_REFERRALS).observe(activity, response -> {
            DialogProgress.hide(activity);
            // Code 200 means the body can be parsed. For code 150 and any other code, the raw
            // response data is shown as the error text.
            if (response.getErrorCode() == 200) {
                AppConfigurationResponse configurationResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(response.getData(), AppConfigurationResponse.class);
                if (configurationResponse.getStatus().equals(Constant.SUCCESS)) {


                    // If referrals is null, the adapter is not notified, but showEmptyView below
                    // still runs and shows the empty state.
                    if (configurationResponse.getmData().referrals != null) {


                        if (!configurationResponse.getmData().referrals.isEmpty()) {
                            myReferralsListItems.addAll(configurationResponse.getmData().referrals);
                        }
                        // The adapter holds the same list object, so notifying it is enough to
                        // draw the added rows.
                        myReferralsListAdapter.notifyDataSetChanged();
                    }

                    showEmptyView();

                } else {
                    ProjectUtils.showError(activity.getSupportFragmentManager(), "My Referrals", configurationResponse.getMessage());
                }
            } else if (response.getErrorCode() == 150) {
                ProjectUtils.showError(activity.getSupportFragmentManager(), "My Referrals", response.getData());
            } else {
                ProjectUtils.showError(activity.getSupportFragmentManager(), "My Referrals", response.getData());
            }
        });
    }

    /**
     * Shows the empty view only when the list exists and has no items, and fills its image and
     * message. Otherwise the empty view is hidden.
     */
    private void showEmptyView() {
        if (myReferralsListItems != null && myReferralsListItems.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);

            ImageView imageView = binding.emptyView.findViewById(R.id.ivEmptyImage);
            imageView.setImageResource(R.drawable.ic_fund_request_history);

            TextView tvEmptyText = binding.emptyView.findViewById(R.id.tvEmptyMessage);
            tvEmptyText.setText(activity.getResources().getString(R.string.empty_message_recharge_report));
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the list that is shared with the adapter, then gives the RecyclerView a vertical
     * linear layout with divider lines. The adapter is handed to the layout's binding variable
     * instead of being set on the RecyclerView here.
     */
    private void setUpMyReferralsAdapter() {
        myReferralsListItems = new ArrayList<>();
        myReferralsListAdapter = new MyReferralsListAdapter(activity, myReferralsListItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.rcyMyReferrals.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        binding.rcyMyReferrals.addItemDecoration(dividerItemDecoration);
        binding.setAdapter(myReferralsListAdapter);


    }
}
