/*
 * Checks small pieces of the app on their own, under the Robolectric runner and without the shared
 * AppTest base. The first test covers the custom tab pair. CustomChromeTabActivity forwards its
 * URL as an ACTION_VIEW intent and stays open. CloseCustomChromeTabActivity sends back a
 * clear-top, single-top intent and finishes; once the tab gets that intent, it finishes too.
 * Without a URL the tab finishes at once. The other tests check that Gson-read models survive a
 * Parcel round trip and that each helper of the outline class creates or sets what its name says.
 */
package com.zalvetro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.zalvetro.model.BBPSDynamicListItem;
import com.zalvetro.model.MyReferralsListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void customTabOpensUrlAndClosesOnEmptyUrl() {
        ActivityController<CustomChromeTabActivity> tab = Robolectric.buildActivity(CustomChromeTabActivity.class,
                new Intent().putExtra(CustomChromeTabActivity.EXTRA_URL, "https://example.org/pay")).setup();
        Intent opened = shadowOf(tab.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/pay", opened.getDataString());
        // Still open after starting the viewer: it waits for the close screen's intent.
        assertFalse(tab.get().isFinishing());

        CloseCustomChromeTabActivity close = Robolectric.buildActivity(CloseCustomChromeTabActivity.class).setup().get();
        Intent back = shadowOf(close).getNextStartedActivity();
        // Compared with equals, so the intent may carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(close.isFinishing());
        // newIntent hands the close screen's intent to the tab already on screen, the way a
        // single-top delivery does, and that is what makes the tab finish.
        tab.newIntent(back);
        assertTrue(tab.get().isFinishing());

        assertTrue(Robolectric.buildActivity(CustomChromeTabActivity.class).setup().get().isFinishing());
    }

    @Test
    public void modelsReadFromJsonAndSurviveParcel() {
        BBPSDynamicListItem item = throughParcel(new Gson().fromJson("{\"Code\":\"MH\",\"Value\":\"Maharashtra\"}",
                BBPSDynamicListItem.class), BBPSDynamicListItem.CREATOR);
        assertEquals("MH", item.code);
        // toString gives the Value text, not the Code.
        assertEquals("Maharashtra", item.toString());
        MyReferralsListItem referral = throughParcel(new Gson().fromJson("{\"v_firm_name\":\"Sai\",\"dt_created_datetime\":"
                + "\"2026-10-02\",\"v_mobile_no\":\"98765\",\"e_reward_status\":\"Yes\"}", MyReferralsListItem.class), MyReferralsListItem.CREATOR);
        assertArrayEquals(new String[]{"Sai", "2026-10-02", "98765", "Yes"},
                new String[]{referral.v_firm_name, referral.dt_created_datetime, referral.v_mobile_no, referral.e_reward_status});
    }

    /**
     * Writes the item into a parcel and reads it back with the creator. Rewinding to position 0 is
     * needed, or the read would start after the written data.
     */
    private static <T extends Parcelable> T throughParcel(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /**
     * Each helper is checked by reading back what it made or set: the filter's colour, the
     * options' outConfig and the field's autofill hints.
     */
    @Test
    public void apiOutlinesCreateAndSetWhatTheyName() {
        assertEquals(Color.RED, Trace$$ExternalSyntheticApiModelOutline0.createBlendModeColorFilter(Color.RED, BlendMode.SRC_IN).getColor());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Trace$$ExternalSyntheticApiModelOutline0.setOutConfig(options, Bitmap.Config.RGB_565);
        assertEquals(Bitmap.Config.RGB_565, options.outConfig);
        // The field needs a real context, so a Home screen is built to give it one.
        TextInputEditText field = new TextInputEditText(Robolectric.buildActivity(HomeActivity.class).setup().get());
        Trace$$ExternalSyntheticApiModelOutline0.setTextInputAutofillHints(field, new String[]{"phone"});
        assertArrayEquals(new String[]{"phone"}, field.getAutofillHints());
    }
}
