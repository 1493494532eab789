/*
 * Checks the two report screens. The KYC report lists its records, a tap on a row flips to that
 * record's details, and back returns to the list. The recharge report refuses an empty number
 * without showing a dialog. It then lists only the recharges of the number searched, and it shows
 * the empty view when that number has none.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalvetro.activity.reports.DmtKycReportActivity;
import com.zalvetro.activity.reports.RechargeReportByNumberActivity;
import com.zalvetro.databinding.ActivityRechrageReportByNumberBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReportsTest extends AppTest {

    @Test
    public void kycReportListsRecordsTapShowsOneBackReturns() {
        DmtKycReportActivity report = launch(DmtKycReportActivity.class, null);
        assertEquals(2, report.binding.rcyKycReport.getAdapter().getItemCount());
        assertEquals(View.GONE, report.binding.emptyView.getVisibility());
        // KYC rows here are plain TextViews, so each row's text can be read directly.
        TextView second = (TextView) report.binding.rcyKycReport.getChildAt(1);
        assertTrue(second.getText().toString().contains("Status : Pending"));

        second.performClick();
        // The flipper's child 1 is the details page and child 0 the list.
        assertEquals(1, report.binding.viewFlipper.getDisplayedChild());
        assertTrue(report.binding.tvKycDetails.getText().toString().contains("Customer : Sunita Devi\nMobile No. : 9877001122"));
        // Back while the details show returns to the list instead of closing the screen.
        report.onBackPressed();
        assertEquals(0, report.binding.viewFlipper.getDisplayedChild());
    }

    @Test
    public void rechargeReportSearchesTheNumber() {
        ActivityRechrageReportByNumberBinding binding = launch(RechargeReportByNumberActivity.class, null).binding;
        binding.btnSearch.performClick();
        assertEquals("Please enter a mobile number", binding.etMobileNumber.getError().toString());
        // No dialog was shown, so the empty number stops before any search runs.
        assertNull(ShadowDialog.getLatestDialog());

        binding.etMobileNumber.setText("9812345678");
        binding.btnSearch.performClick();
        settle();
        // ApiServer keeps the records whose user_id is the user's and whose mobile_no equals the
        // number searched.
        assertEquals(2, binding.rcyRechargeReport.getAdapter().getItemCount());
        assertTrue(((TextView) binding.rcyRechargeReport.getChildAt(1)).getText().toString().endsWith("Txn Id : RC50027"));
        assertEquals(View.GONE, binding.emptyView.getVisibility());

        binding.etMobileNumber.setText("9000000000");
        binding.btnSearch.performClick();
        settle();
        // No recharge matches this number, so the list empties and the empty view comes back.
        assertEquals(0, binding.rcyRechargeReport.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.emptyView.getVisibility());
    }
}
