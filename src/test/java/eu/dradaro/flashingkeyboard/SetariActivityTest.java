/*
 * Robolectric tests driving SetariActivity and the SettingsFragment it hosts. Each test starts
 * through launch(). The tests check the keyboard preferences, the clamping of vibration intensity,
 * the colour picker's OK path and the market link. They also check how ads are wired and how the
 * back press behaves, both online and offline. The offline test calls MainActivityTest.setOffline
 * before launch.
 */
package eu.dradaro.flashingkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import app.settings.AppPreferences;
import app.settings.SettingsFragment;
import app.storage.PreferenceStore;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetariActivityTest {
    private SetariActivity activity;
    private SettingsFragment fragment;

    private void launch() {
        activity = Robolectric.buildActivity(SetariActivity.class).setup().get();
        // Runs the tasks queued on the main looper during startup before the fragment is looked up
        // in R.id.container.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsKeyboardSettings() {
        launch();
        for (String key : new String[] {"sound", "vibrator", "preview", "landscapeKeyboard", "sendKey", "leftSwipe"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        assertEquals("Green", ((ListPreference) fragment.findPreference("myTema")).getValue());

        SharedPreferences prefs = PreferenceStore.getPreferences();
        // 2500 is above the limit, so the stored value is expected to be rewritten to "1000", the
        // summary to read "1000 ms" and a toast to be shown.
        prefs.edit().putString("vibrator-intensity", "2500").commit();
        // Lets work posted by the preference change listener run before the stored value is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1000", prefs.getString("vibrator-intensity", null));
        assertEquals("1000 ms", fragment.findPreference("vibrator-intensity").getSummary());
        assertEquals("Vibration intensity cannot exceed 1000 ms", ShadowToast.getTextOfLatestToast());

        // OK is pressed without tapping a swatch, so the picker hands back its starting colour.
        // The test expects that colour to be R.color.back_color and the default-background flag to
        // be turned off.
        fragment.findPreference("background-color-pick").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("use-default-background", true));
        assertEquals(activity.getColor(R.color.back_color), prefs.getInt("background-color", 0));

        fragment.findPreference("myAds").performClick();
        assertEquals("market://developer?id=Sample+Apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlineInitialisesAdsAndLoadsInterstitial() {
        launch();
        assertTrue(q2.m2_2.b().d);
        assertNotNull(activity.interstitialAd);
        // Online, the banner is attached to a parent; the offline test expects no parent.
        assertNotNull(fragment.adView.getParent());
    }

    @Test
    public void backShowsReminderThenInterstitialThenFinishes() {
        launch();
        // With a timestamp six days old, the first back press shows the reminder instead of
        // finishing, and its positive button then finishes the activity.
        new AppPreferences(activity).setTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // On a fresh activity, the first back press shows the interstitial exactly once and stays
        // open. The second back press finishes without showing it again, so the counter stays at
        // 1.
        launch();
        t2.a_2 interstitial = activity.interstitialAd;
        activity.onBackPressed();
        assertEquals(1, interstitial.shown);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, interstitial.shown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineHasNoAdsAndBackFinishes() {
        MainActivityTest.setOffline();
        launch();
        assertNull(activity.interstitialAd);
        assertNull(fragment.adView.getParent());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
