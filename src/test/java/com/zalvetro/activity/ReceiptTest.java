/*
 * Tests the cash deposit receipt for a deposit made against the test server. Before each test a
 * deposit form is posted through CommonRepository. The id in the answer is checked, and the
 * receipt screen is launched with that id. The tests check the fields shown, that Download first
 * writes a PDF and becomes View, which then opens the PDF through a content URI, that Share writes
 * a PNG to the cache folder and offers a chooser, and that an unknown id shows the server's
 * message. Native graphics mode makes the drawn receipt real pixels, which the PDF and the PNG are
 * built from.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zalvetro.activity.cashdeposit.CashDepositTransactionSuccessActivity;
import com.zalvetro.databinding.FragmentCashDepositTransactionSuccessBinding;
import com.zalvetro.network.DataWrapper;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptTest extends AppTest {

    private CashDepositTransactionSuccessActivity receipt;
    private FragmentCashDepositTransactionSuccessBinding binding;

    /** A device with its storage mounted, a deposit made through the server, and its receipt on screen. */
    @Before
    public void openReceiptOfNewDeposit() throws Exception {
        // The receipt writes under external storage, so the storage state is set to mounted before
        // anything runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it found in a static cache: each test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Through ApiServer's deposit end point this form gives id CD100001 when no deposit was
        // held before (100001 plus a count of 0). It also gives amount 2500 and the Aadhaar masked
        // to XXXXXXXX5678 from its last four digits.
        Map<String, String> form = new HashMap<>();
        form.put(Constant.CashDepositItems.USER_ID, "1");
        form.put(Constant.CashDepositItems.CUSTOMER_MOBILE, "9876501234");
        form.put(Constant.CashDepositItems.AADHAAR_NUMBER, "123412345678");
        form.put(Constant.CashDepositItems.AMOUNT, "2500");
        // The one-element array lets the lambda store the answer, and settle runs until it has.
        DataWrapper[] answer = new DataWrapper[1];
        new CommonRepository().getCommonResponse(form, Constant.CashDepositItems.END_POINT_CASH_DEPOSIT).observeForever(a -> answer[0] = a);
        while (answer[0] == null) settle();
        // The raw data text is checked here, so the id is known to be held before the receipt asks
        // for its details.
        assertTrue(answer[0].getData().contains("\"cashDepositId\":\"CD100001\""));
        receipt = launch(CashDepositTransactionSuccessActivity.class, new Intent().putExtra("cashDepositId", "CD100001"));
        binding = receipt.binding;
    }

    @Test
    public void showsTheTransaction() {
        assertEquals("Customer Copy - Aadhaar Cash Deposit", binding.tvCustomerCopyLabel.getText().toString());
        assertEquals("CD100001", binding.tvTransactionsId.getText().toString());
        assertEquals("State Bank of India", binding.tvBankName.getText().toString());
        assertEquals("2500", binding.tvTxnAmount.getText().toString());
        // Only the last four digits survive the server's masking of 123412345678.
        assertEquals("XXXXXXXX5678", binding.tvAdhaarNo.getText().toString());
        // The agent fields are copied from the record of the user who made the deposit, user 1 in
        // the form.
        assertEquals("Ravi Traders", binding.tvAgentName.getText().toString());
        assertEquals("Download", binding.btnDownload.getText().toString());
    }

    @Test
    public void downloadWithoutStoragePermissionWritesPdfThenViewOpensIt() throws Exception {
        binding.btnDownload.performClick();
        byte[] pdf = Files.readAllBytes(new File(receipt.getExternalFilesDir(null), "Zalvetro/Txn_CD100001.pdf").toPath());
        // ISO-8859-1 maps each byte to one char, so the JPEG bytes inside cannot upset the start,
        // contains and end checks.
        String text = new String(pdf, "ISO-8859-1");
        assertTrue(text.startsWith("%PDF-1.4") && text.contains("/Filter /DCTDecode") && text.endsWith("%%EOF\n"));
        assertEquals("View", binding.btnDownload.getText().toString());

        // Cleared so that the next started activity is the one from the second click.
        shadowOf(receipt).clearNextStartedActivities();
        binding.btnDownload.performClick();
        Intent view = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The PDF is handed out as a content URI under the com.zalvetro.provider authority, not as
        // a file path.
        assertEquals("content://com.zalvetro.provider/external_files/Zalvetro/Txn_CD100001.pdf", view.getData().toString());
    }

    @Test
    public void shareWritesImageAndOpensChooser() {
        binding.btnShare.performClick();
        assertTrue(new File(receipt.getExternalCacheDir(), "Txn_CD100001.png").length() > 0);
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void homeOpensHome() {
        binding.btnHome.performClick();
        assertEquals(HomeActivity.class.getName(), startedScreen(receipt));
    }

    @Test
    public void unknownIdShowsServerMessage() {
        // No deposit with id CD999999 is held, so the details request is refused and its message
        // shown.
        launch(CashDepositTransactionSuccessActivity.class, new Intent().putExtra("cashDepositId", "CD999999"));
        assertEquals("No transaction found for id CD999999", errorShown());
    }
}
