/*
 * Covers the refer-and-earn screen, the referral list and the terms screen, against data from the
 * test server. The signed-in user picks the case. Without signIn the user has code ZAL1001, a
 * fixed ₹50 bonus and two referrals. User 2 gets a percentage bonus and has no referrals. User 99
 * is unknown and is refused. The last test points the app's base URL first at a wrong path and
 * then at a port where nothing listens, and checks that both failures show their message.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvetro.R;
import com.zalvetro.utility.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class ReferralTest extends AppTest {

    @Test
    public void referAndEarnShowsCodeOneTimeBonusAndSubtitle() {
        ReferAndEarnActivity screen = launch(ReferAndEarnActivity.class, null);
        assertEquals("ZAL1001", screen.binding.tvReferralCode.getText().toString());
        // A fixed-amount bonus shows as a rupee figure; the percentage case is in the next test.
        assertEquals("Earn ₹50 on every referral", screen.binding.tvEarnMoneyLabel.getText().toString());
        assertEquals("You get a bonus when your friend completes the first transaction.", screen.binding.tvEarnMoneyDesc.getText().toString());
    }

    @Test
    public void otherBonusTypeShowsPercentage() {
        signIn("2");
        assertEquals("Earn 10% on every referral", launch(ReferAndEarnActivity.class, null).binding.tvEarnMoneyLabel.getText().toString());
    }

    @Test
    public void copyPutsCodeOnClipboard() {
        ReferAndEarnActivity screen = launch(ReferAndEarnActivity.class, null);
        screen.binding.btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZAL1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also confirms with a toast, read here from the latest one shown.
        assertEquals("Referral code copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersSettingsMessageThroughChooser() {
        ReferAndEarnActivity screen = launch(ReferAndEarnActivity.class, null);
        screen.binding.btnShare.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent, whose text holds the user's code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Open your Zalvetro shop with my referral code ZAL1001 and start earning.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myReferralsListsNumberedRows() {
        ReferAndEarnActivity screen = launch(ReferAndEarnActivity.class, null);
        screen.binding.btnMyReferrals.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        MyReferralsListActivity list = launch(MyReferralsListActivity.class, opened);
        assertEquals(2, list.binding.rcyMyReferrals.getAdapter().getItemCount());
        View second = list.binding.rcyMyReferrals.getChildAt(1);
        // Rows are numbered from 1, so the second child shows #2.
        assertEquals("#2", ((TextView) second.findViewById(R.id.tvSrNo)).getText().toString());
        assertEquals("User Name : Krishna Telecom", ((TextView) second.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.GONE, list.binding.emptyView.getVisibility());
    }

    @Test
    public void myReferralsShowsEmptyViewWhenNone() {
        signIn("2");
        MyReferralsListActivity list = launch(MyReferralsListActivity.class, null);
        assertEquals(0, list.binding.rcyMyReferrals.getAdapter().getItemCount());
        // With no rows the empty view replaces the list.
        assertEquals(View.VISIBLE, list.binding.emptyView.getVisibility());
    }

    @Test
    public void termsOpenWithTheirHtmlAndTitle() {
        ReferAndEarnActivity screen = launch(ReferAndEarnActivity.class, null);
        screen.binding.btnReferralTerms.performClick();
        WebViewDialogActivity terms = launch(WebViewDialogActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Terms Conditions", terms.binding.toolbar.tvTitle.getText().toString());
        // The terms are loaded as HTML data, so the shadow's last loadDataWithBaseURL call holds
        // them word for word.
        assertEquals("<h3>Referral terms</h3><p>The bonus is paid once per referred retailer.</p>",
                shadowOf(terms.binding.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void refusalShowsServerMessage() {
        signIn("99");
        launch(ReferAndEarnActivity.class, null);
        // ApiServer finds no user with id 99 and answers FAILURE with this message.
        assertEquals("Invalid user id 99", errorShown());
    }

    @Test
    public void failedRequestsShowTheirMessage() throws Exception {
        // The request path becomes /api/old/referral/settings. ApiServer strips the /api/ prefix,
        // and old/referral/settings matches no case, so it answers 404 with no body.
        Constant.BASE_URL = server.baseUrl() + "old/";
        launch(ReferAndEarnActivity.class, null);
        assertEquals("404 Not Found", errorShown());

        // The socket binds a free port and closes when the try block ends, so a connection to that
        // port is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.BASE_URL = "http://localhost:" + closed.getLocalPort() + "/api/";
        }
        launch(MyReferralsListActivity.class, null);
        assertTrue(errorShown().startsWith("Unable to reach the server"));
    }
}
