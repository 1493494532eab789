/*
 * Finds the first screen through the manifest's launch intent instead of naming a class, so the
 * test follows the launcher entry. Home counts as drawn when more than 10 distinct colours turn up
 * on a grid of every fourth pixel. Each home entry is then clicked in turn and must start the
 * screen at the same index in the second array.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvetro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** The start: the manifest's launcher opens Home, drawn to target/home.png; each entry opens its screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeWhoseEntriesOpenTheirScreens() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalvetro");
        Activity home = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; drawing into it gives real pixels under
        // native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the PNG lands in a target folder under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<Integer> colours = new HashSet<>();
        // Sampling every fourth pixel each way keeps the count cheap: a 1080-wide screen gives 270
        // samples per row.
        for (int y = 0; y < bitmap.getHeight(); y += 4)
            for (int x = 0; x < bitmap.getWidth(); x += 4) colours.add(bitmap.getPixel(x, y));
        assertTrue("Home looks blank", colours.size() > 10);

        // Entries and screens are paired by index, so a new entry needs its screen at the same
        // position.
        int[] entries = {R.id.btnReferAndEarn, R.id.btnCashDepositActivation, R.id.btnCashDeposit, R.id.btnDmtKycReport, R.id.btnRechargeReport};
        Class<?>[] screens = {ReferAndEarnActivity.class, com.zalvetro.activity.cashdeposit.CashDepositActivationActivity.class,
                com.zalvetro.activity.cashdeposit.CashDepositMainActivity.class, com.zalvetro.activity.reports.DmtKycReportActivity.class,
                com.zalvetro.activity.reports.RechargeReportByNumberActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedScreen(home));
        }
    }
}
