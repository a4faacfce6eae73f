/*
 * Robolectric tests for MainActivity and its MainSettingsFragment. Each test launches the
 * activity, clicks preferences by key and checks the started intent, toasts, dialogs or stored
 * values. Settings go to the default shared preferences from PreferenceStore; the reminder time
 * and first-launch flag live in the activity's AppPreferences. Helpers idle the main looper after
 * every click or button press, so dialog results and preference listeners have run before the
 * assertions.
 */
package eu.dradaro.flashingkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import app.settings.AppPreferences;
import app.settings.MainSettingsFragment;
import app.storage.PreferenceStore;
import e2.ColorGridView;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private MainSettingsFragment fragment;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These are the default preferences the keyboard reads, used here to check what the
        // settings screen wrote.
        prefs = PreferenceStore.getPreferences();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found in R.id.container, so launch must run before click or fragment is
        // null.
        fragment = (MainSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Handles the platform AlertDialog used by the reminder and the AndroidX one used by the color
     * picker; the two classes have no common type offering getButton.
     */
    private static void press(DialogInterface dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the active network is what the offline tests rely on to detach the banner and skip
     * the reminder.
     */
    static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void enableKeyboardOpensInputMethodSettings() {
        launch();
        click("enable-keyboard");
        Intent intent = started();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, intent.getAction());
        // Comparing the whole flags value requires NEW_TASK to be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void setKeyboardNeedsTheKeyboardEnabled() {
        launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo("com.other.keyboard", "Other", "Other", null)));
        click("set-keyboard");
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started().getAction());
        // With only another keyboard enabled, the click opens input-method settings and shows the
        // toast; once this package's MainClass is listed, nothing starts and no toast appears.
        assertEquals("You must enable the keyboard before making it default!", ShadowToast.getTextOfLatestToast());

        shadowOf(imm).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo("com.other.keyboard", "Other", "Other", null),
                new InputMethodInfo(activity.getPackageName(), MainClass.class.getName(), "Flashing", null)));
        // Without the reset, the first click's toast would still be the latest one.
        ShadowToast.reset();
        click("set-keyboard");
        assertNull(started());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installGuideRestartsIntro() {
        launch();
        activity.prefs.editor.putBoolean("IsFirstTimeLaunch", false).commit();
        click("install-guide");
        assertTrue(activity.prefs.preferences.getBoolean("IsFirstTimeLaunch", false));
        assertEquals(IntroActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensStoreListing() {
        launch();
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // only intents given a ResolveInfo here can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Apps"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click("myAds");
        assertEquals(web.getData(), started().getData());

        // Once the market: intent also resolves, the second click uses it instead of the web
        // address.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Apps"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        click("myAds");
        assertEquals(market.getData(), started().getData());
    }

    private androidx.appcompat.app.AlertDialog openPicker() {
        click("background-color-pick");
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ColorGridView grid(androidx.appcompat.app.AlertDialog dialog) {
        // The grid is the first child of the dialog's custom view slot.
        return (ColorGridView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    @Test
    public void backgroundColorPickerSavesChoice() {
        launch();
        androidx.appcompat.app.AlertDialog dialog = openPicker();
        ColorGridView grid = grid(dialog);
        assertEquals(activity.getColor(R.color.back_color), grid.selectedColor);
        // An ACTION_UP at (1,1) picks the color under that point; the positive-button pass below
        // shows it is 0xFFFFFFFF.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The negative button discards the pick, so no "background-color" key is stored.
        assertFalse(prefs.contains("background-color"));

        dialog = openPicker();
        grid = grid(dialog);
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFFFFFFF, prefs.getInt("background-color", 0));
        assertFalse(prefs.getBoolean("use-default-background", true));

        dialog = openPicker();
        grid = grid(dialog);
        assertEquals(0xFFFFFFFF, grid.selectedColor);
        // The neutral button turns the default background back on but keeps the chosen color
        // stored.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("use-default-background", false));
        assertEquals(0xFFFFFFFF, prefs.getInt("background-color", 0));
    }

    @Test
    public void vibrationIntensityIsCleaned() {
        launch();
        String[] typed = {"2,500ms", "abc", "", "99999999999", "-40"};
        // Each typed value is stored back cleaned: "2,500ms" becomes "1000", the cap; "abc", ""
        // and "99999999999" become the default "15"; "-40" becomes "40".
        String[] cleaned = {"1000", "15", "15", "15", "40"};
        for (int i = 0; i < typed.length; i++) {
            prefs.edit().putString("vibrator-intensity", typed[i]).commit();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(cleaned[i], prefs.getString("vibrator-intensity", null));
            assertEquals(cleaned[i] + " ms", fragment.findPreference("vibrator-intensity").getSummary());
        }
        // Across the five writes only one toast appears, the cap warning, so the fallbacks to 15
        // make no toast.
        assertEquals("Vibration intensity cannot exceed 1000 ms", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bannerShowsOnlyOnline() {
        launch();
        // Online, the banner has a parent; after setOffline, a fresh launch leaves it detached.
        assertNotNull(fragment.adView.getParent());
        setOffline();
        launch();
        assertNull(fragment.adView.getParent());
    }

    private void storeTime(long daysAgo) {
        // Backdates "DateInstall" by the given number of days; showDialogIfNeeded needs more than
        // five.
        new AppPreferences(activity).setTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
    }

    @Test
    public void backShowsDueReminderThenFinishes() {
        launch();
        storeTime(6);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        long stored = activity.prefs.preferences.getLong("DateInstall", 0);
        // "No thanks" (negative) stores a time about 25 days ahead, so with the five-day rule the
        // next prompt comes roughly 30 days from now; the 60000 ms delta allows for time passing
        // during the test.
        assertEquals(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(25), stored, 60000);
        assertTrue(activity.isFinishing());

        launch();
        storeTime(6);
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // "Later" (positive) stores the current time, which restarts the five-day wait.
        assertEquals(System.currentTimeMillis(), activity.prefs.preferences.getLong("DateInstall", 0), 60000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesWhenNothingIsDueOrOffline() {
        launch();
        storeTime(1);
        activity.onBackPressed();
        // One day is not due, so Back finishes at once.
        assertTrue(activity.isFinishing());

        setOffline();
        launch();
        storeTime(6);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Offline, even a due reminder is not shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reminderShowsOnlyWhenDue() {
        launch();
        // No stored time reads as 0, which never shows the dialog; 4 days is under the limit; 6
        // days shows it.
        assertFalse(activity.prefs.showDialogIfNeeded(activity));
        storeTime(4);
        assertFalse(activity.prefs.showDialogIfNeeded(activity));
        storeTime(6);
        assertTrue(activity.prefs.showDialogIfNeeded(activity));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
