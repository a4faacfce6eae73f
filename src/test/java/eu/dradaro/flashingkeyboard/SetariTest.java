/*
 * Robolectric tests for the Setari preference activity and its rating reminder, kept in
 * "rate_prefs". The "date" key holds epoch milliseconds and "status" turns true once the reminder
 * is answered. rateDateDaysAgo backdates "date", backToDialog presses back on a fresh activity
 * until the reminder opens, and press clicks a button and checks that the dialog closed. The tests
 * rely on the stub interstitial closing as soon as it is shown.
 */
package eu.dradaro.flashingkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import com.google.android.gms.ads.AdView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetariTest {
    private Setari activity;
    private final SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("rate_prefs", 0);

    private void launch() {
        activity = Robolectric.buildActivity(Setari.class).setup().get();
    }

    private void rateDateDaysAgo(int days) {
        // Commits synchronously, so the activity launched next reads the new date.
        rate.edit().putLong("date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).commit();
    }

    private AlertDialog backToDialog() {
        // A date six days old makes the reminder due, while the one-day-old date in another test
        // finishes without it.
        rateDateDaysAgo(6);
        launch();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Drains the looper so the button's dismissal has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void summariesFollowStoredValues() {
        // Values are written before launch, so summaries are set from storage at creation: "30" is
        // expected to show as "30 ms".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("myTema", "Red").putString("backgroundColor", "Black").putString("vibrator-intensity", "30").commit();
        launch();
        ListPreference theme = (ListPreference) activity.findPreference("myTema");
        assertEquals("Red", theme.getSummary());
        assertEquals("Black", activity.findPreference("backgroundColor").getSummary());
        assertEquals("30 ms", activity.findPreference("vibrator-intensity").getSummary());

        // Changing values after launch must update the summaries too, to "Cyan" and "50 ms".
        theme.setValue("Cyan");
        ((EditTextPreference) activity.findPreference("vibrator-intensity")).setText("50");
        assertEquals("Cyan", theme.getSummary());
        assertEquals("50 ms", activity.findPreference("vibrator-intensity").getSummary());
    }

    @Test
    public void onlineShowsAdsAndLoadsInterstitial() {
        launch();
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
        // The stub interstitial's loaded ad is non-null only after a load request.
        assertNotNull(activity.interstitialAd.a.e);
    }

    @Test
    public void firstBackRecordsDateAndShowsInterstitialOnce() {
        launch();
        activity.onBackPressed();
        // A tolerance of 60000 ms absorbs clock drift between the press and the read.
        assertEquals(System.currentTimeMillis(), rate.getLong("date", 0), 60000);
        // the interstitial closes at once, and its close finishes the activity
        assertTrue(activity.isFinishing());
        // After one show the interstitial is switched off, so it is not shown again.
        assertFalse(activity.interstitialEnabled);

        rateDateDaysAgo(1);
        launch();
        activity.interstitialEnabled = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dueRatingShowsDialog() {
        // "No" sets status, so the next launch finishes on back even though the date is still six
        // days old.
        press(backToDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rate.getBoolean("status", false));
        launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Clearing resets status and date before testing "later".
        rate.edit().clear().commit();
        // "Later" and a plain cancel both restart the wait by setting the date to now.
        press(backToDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(System.currentTimeMillis(), rate.getLong("date", 0), 60000);

        AlertDialog dialog = backToDialog();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(System.currentTimeMillis(), rate.getLong("date", 0), 60000);

        press(backToDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(rate.getBoolean("status", false));
        assertEquals("market://details?id=eu.dradaro.flashingkeyboard",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineHasNoAdsAndBackLeaves() {
        // Offline, back finishes at once and no "date" is written.
        MainActivityTest.setOffline();
        launch();
        assertNull(activity.interstitialAd);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(rate.contains("date"));
    }
}
