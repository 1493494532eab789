/*
 * Drives the refer-and-earn screen. It shows the user's referral code, loads the referral settings
 * from the server and handles the copy, share, my-referrals and terms taps. The settings response
 * fills the bonus label and subtitle, and stores the terms HTML and the share message for later
 * taps. If share or terms is tapped before a successful response, they use the empty strings these
 * fields start with.
 */
package com.zalvetro.viewmodel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.google.gson.GsonBuilder;
import com.zalvetro.R;
import com.zalvetro.activity.MyReferralsListActivity;
import com.zalvetro.activity.WebViewDialogActivity;
import com.zalvetro.databinding.ActivityReferEarnBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.AppConfigurationResponse;
import com.zalvetro.network.Data;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

public class ReferAndEarnViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final ActivityReferEarnBinding binding;
    private final UserItem userItem;
    /**
     * Starts empty and is replaced by the server's TermsConditions only after a successful
     * settings response.
     */
    private String termsCondition = "";
    /**
     * Text put in the share intent. It stays empty until the settings response succeeds.
     */
    private String shareMessage = "";

    public ReferAndEarnViewModel(FragmentActivity activity, ActivityReferEarnBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.userItem = SharedPrefUtil.getUser();
        // The code shown here is the text that onTapCopy later copies.
        binding.tvReferralCode.setText(userItem.getReferralCode());
        hitReferralSettingApi();
    }

    public void hitReferralSettingApi() {
        ProjectUtils.hideKeyBoard(activity);
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.Referral.USER_ID, userItem.getUserId());
        CommonRepository repo = new CommonRepository();
        // On code 200 the body is parsed and the status checked. Codes 150 and others show the raw
        // response data through the same error dialog.
        repo.getCommonResponse(params, Constant.Referral.END_POINT_REFERRAL_SETTING).observe(activity, response -> {
            DialogProgress.hide(activity);
            if (response.getErrorCode() == 200) {
                AppConfigurationResponse configurationResponse = new GsonBuilder().disableHtmlEscaping().create().fromJson(response.getData(), AppConfigurationResponse.class);
                if (configurationResponse.getStatus().equals(Constant.SUCCESS)) {
                    Data data = configurationResponse.getmData();
                    termsCondition = data.TermsConditions;
                    shareMessage = data.Message;

                    // A "One Time" bonus, matched without regard to case, shows as a rupee amount:
                    // BonusValue 50 gives "₹50". Any other type shows it as a percentage: "50%".
                    if (data.BonusType.equalsIgnoreCase("One Time")) {
                        binding.tvEarnMoneyLabel.setText(activity.getString(R.string.earn_money, "₹" + data.BonusValue));
                    } else {
                        binding.tvEarnMoneyLabel.setText(activity.getString(R.string.earn_money, data.BonusValue + "%"));
                    }
                    // Joining with "" makes a String from SubTitle. A null SubTitle would show as
                    // the text "null".
                    binding.tvEarnMoneyDesc.setText("" + data.SubTitle);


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


    public void onTapCopy(View view) {
        // Copies whatever the code TextView currently shows, which is the code set in the
        // constructor.
        ProjectUtils.copyText(activity, binding.tvReferralCode.getText().toString());
        Toast.makeText(activity, "Referral code copied!", Toast.LENGTH_SHORT).show();
    }


    public void onTapShare(View view) {
        // Wrapping the send intent in a chooser makes the system list the apps that can share
        // plain text.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sharingIntent, "Share via");
        activity.startActivity(shareIntent);
    }

    public void onTapMyReferrals(View view) {
        Intent intent = new Intent(activity, MyReferralsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the stored terms HTML and a title to WebViewDialogActivity under the extra keys "html"
     * and "title".
     */
    public void onTapReferralTerms(View view) {
        Intent intent = new Intent(activity, WebViewDialogActivity.class);
        intent.putExtra("html", termsCondition);
        intent.putExtra("title", "Terms Conditions");
        activity.startActivity(intent);
    }
}
