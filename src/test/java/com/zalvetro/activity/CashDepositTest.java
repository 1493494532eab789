/*
 * Drives the cash deposit screens from activation to receipt. Activation must pass its extras on
 * to the main screen. The main form must check its fields before any capture starts. A full
 * deposit goes scan, submit, fingerprint capture result, then a started screen. The deposit helper
 * runs that whole path and returns the class name of the screen opened last, or null when none
 * opened, so one call lets a test assert either a receipt or a refusal. Each refusal is checked
 * through the error text the screen then shows.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.zalvetro.activity.cashdeposit.CashDepositActivationActivity;
import com.zalvetro.activity.cashdeposit.CashDepositMainActivity;
import com.zalvetro.activity.cashdeposit.CashDepositTransactionSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class CashDepositTest extends AppTest {

    /**
     * A PID block whose Resp errCode is 0, which the deposit path accepts; captureErrorIsRefused
     * sends a non-zero errCode with an errInfo text instead.
     */
    private static final String CAPTURED = "<PidData><Resp errCode=\"0\"/><Data>X</Data></PidData>";

    @Test
    public void activationOpensCashDepositWithTheSameExtras() {
        signIn("2");
        CashDepositActivationActivity screen = launch(CashDepositActivationActivity.class,
                new Intent().putExtra("title", "Aadhaar Cash Deposit"));
        screen.binding.btnActivate.performClick();
        settle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashDepositMainActivity.class.getName(), opened.getComponent().getClassName());
        // Launching the main screen with the exact intent the activation screen started shows that
        // the title extra reaches its toolbar.
        assertEquals("Aadhaar Cash Deposit", launch(CashDepositMainActivity.class, opened).binding.toolbar.tvTitle.getText().toString());
    }

    @Test
    public void scannedAndCapturedDepositOpensItsReceipt() {
        CashDepositMainActivity screen = launch(CashDepositMainActivity.class, null);
        // The button named for another recharge leads back to HomeActivity; deposit then works on
        // a fresh main screen of its own.
        screen.binding.btnAnotherRecharge.performClick();
        assertEquals(HomeActivity.class.getName(), startedScreen(screen));
        assertEquals(CashDepositTransactionSuccessActivity.class.getName(), deposit("500", CAPTURED));
    }

    @Test
    public void wrongFieldIsRefusedBeforeCapture() {
        CashDepositMainActivity screen = launch(CashDepositMainActivity.class, null);
        screen.binding.etCustomerMobile.setText("9876501234");
        screen.binding.etAadhaarNumber.setText("1234");
        // The Aadhaar field is checked before the amount: "1234" fails first, and once it has 12
        // digits the empty amount is reported.
        screen.binding.btnSubmit.performClick();
        assertEquals("Please enter a valid 12 digit Aadhaar number", screen.binding.etAadhaarNumber.getError().toString());
        screen.binding.etAadhaarNumber.setText("123412341234");
        screen.binding.btnSubmit.performClick();
        assertEquals("Please enter the amount", screen.binding.etAmount.getError().toString());
        // No permission was requested, so a refused form stops before the capture step.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void captureErrorIsRefused() {
        // A non-zero errCode makes the screen open nothing and show the errInfo text.
        assertNull(deposit("500", "<PidData><Resp errCode=\"730\" errInfo=\"Capture timed out\"/></PidData>"));
        assertEquals("Capture timed out", errorShown());
    }

    @Test
    public void depositOfUserWithoutActivationIsRefused() {
        signIn("2");
        // The text matches ApiServer's deposit refusal for a user whose cash_deposit_active flag
        // is false.
        assertNull(deposit("500", CAPTURED));
        assertEquals("Cash deposit is not activated for this user", errorShown());
    }

    /** Fills the form, scans the Aadhaar number, asks for no storage permission, hands back the PID block: the screen opened. */
    private static String deposit(String amount, String pidData) {
        CashDepositMainActivity screen = launch(CashDepositMainActivity.class, null);
        ShadowActivity shadow = shadowOf(screen);
        screen.binding.etCustomerMobile.setText("9876501234");
        screen.binding.etAmount.setText(amount);
        screen.binding.btnScan.performClick();
        // The scanner is answered through the intent it was started with, carrying the number in
        // the ZXing scan result extra; the screen must copy it into the Aadhaar field.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "123412341234"));
        assertEquals("123412341234", screen.binding.etAadhaarNumber.getText().toString());

        screen.binding.btnSubmit.performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        // Cleared so the activity read at the end is one started after the capture result, not an
        // earlier request.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", pidData));
        settle();
        Intent opened = shadow.getNextStartedActivity();
        return opened == null ? null : opened.getComponent().getClassName();
    }
}
