/*
 * Runs a settings screen built from a preferences XML, whose summaries show the stored theme,
 * background colour and vibration length, and keeps them current through a change listener
 * registered only between onResume and onPause. When a network is available at creation, it
 * switches to an ad layout, runs a one-time ads setup, loads a banner and prepares the
 * interstitialAd field. Back presses while online may first show a rating dialog once more than
 * five days have passed since a recorded date. Otherwise they may show the interstitial once
 * before closing.
 */
package eu.dradaro.flashingkeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Window;

import c.b.b.a.a.j;
import c.b.b.a.a.o;
import c.b.b.a.e.a.cj2;
import c.b.b.a.e.a.el2;
import c.b.b.a.e.a.i;
import c.b.b.a.e.a.ik2;
import c.b.b.a.e.a.kk2;
import c.b.b.a.e.a.lk2;
import c.b.b.a.e.a.mk2;
import c.b.b.a.e.a.oa;
import c.b.b.a.e.a.s;
import c.b.b.a.e.a.ta;
import c.b.b.a.e.a.zh2;

import com.google.android.gms.ads.AdView;

import rate.dialog.listener.RateCancelListener;
import rate.dialog.listener.RateLaterListener;
import rate.dialog.listener.RateNoThanksListener;
import rate.dialog.listener.RateNowListener;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class Setari extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	/**
	 * Assigned only in onCreate when online, so it stays null for an activity created offline, and
	 * onBackPressed checks for that.
	 */
	public j interstitialAd;
	/**
	 * Cleared after the interstitial is shown, so each activity instance shows it at most once;
	 * later back presses fall through to the default handling.
	 */
	public boolean interstitialEnabled = true;

	@Override
	public void onBackPressed() {
		// Stays false when the rating dialog is shown, so that back press neither shows an ad nor
		// leaves the screen.
		boolean exit = false;
		if (isOnline()) {
			SharedPreferences prefs = getSharedPreferences("rate_prefs", MODE_PRIVATE);
			// A stored true "status" skips the rating prompt entirely.
			if (prefs.contains("status") && prefs.getBoolean("status", false)) {
				exit = true;
			} else {
				long intentDate = prefs.getLong("date", 0);
				// The first online back press with no stored date records the current time and
				// exits, starting the five-day wait.
				if (intentDate == 0) {
					prefs.edit().putLong("date", Calendar.getInstance().getTimeInMillis()).apply();
					exit = true;
				} else {
					long difference = Calendar.getInstance().getTimeInMillis() - intentDate;
					// Strictly more than five days: a date stored on day 0 gives exit on day 3 or
					// day 5 and the dialog on day 6, on every such back press while the date and
					// status stay as they are.
					if (difference > TimeUnit.DAYS.toMillis(5)) {
						AlertDialog d = new AlertDialog.Builder(this).setTitle("Rate Flashing Keyboard")
								.setMessage("If you enjoy using Flashing Keyboard, please take a moment to rate it. Thanks for your support!").create();
						d.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new RateNoThanksListener(this, d));
						d.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new RateLaterListener(this, d));
						d.setButton(AlertDialog.BUTTON_POSITIVE, "Rate it!", new RateNowListener(this, d));
						d.setOnCancelListener(new RateCancelListener(this, d));
						d.show();

					} else
						exit = true;
				}
			}

			if (exit) {
				// Show the interstitial only once, and only if it has finished loading
				boolean adLoaded = false;
				// If the field is null, the flag is cleared, adManager.e is null or the remote
				// call throws, adLoaded stays false and the back press proceeds normally, so this
				// check never blocks leaving.
				if (interstitialAd != null && interstitialEnabled) {
					ik2 adManager = interstitialAd.a;
					try {
						if (adManager.e != null) {
							adLoaded = adManager.e.T();
						}
					} catch (RemoteException ex) {
						Log.w("Ads", "#007 Could not call remote method.", ex);
					}
				}
				// The default back handling is skipped here; the activity is closed later by the
				// listener set in onCreate, whose a() calls finish().
				if (adLoaded) {
					interstitialAd.e();
					interstitialEnabled = false;
				} else super.onBackPressed();
			}
		} else super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before any content is added, so this precedes
		// super.onCreate and the later setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		// Each summary shows the stored value or the given default, and vibration gets a unit
		// suffix, e.g. default "15" shows as "15 ms".
		SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
		ListPreference temaPref = (ListPreference) findPreference("myTema");
		temaPref.setSummary(sharedPreferences.getString("myTema", "Default"));

		ListPreference backColorPref = (ListPreference) findPreference("backgroundColor");
		backColorPref.setSummary(sharedPreferences.getString("backgroundColor", "Default Theme Color"));

		EditTextPreference vibPref = (EditTextPreference) findPreference("vibrator-intensity");
		vibPref.setSummary(sharedPreferences.getString("vibrator-intensity", "15") + " ms");

		if (isOnline()) {
			setContentView(R.layout.ads_layout);
			String appID = getResources().getString(R.string.ca_app_id);
			// Initialise the mobile ads SDK once per process
			lk2 settingManager = lk2.c();
			// c_4 is set only after oa.b.b and settingManager.b succeed, so an exception from
			// either leaves it false and a later onCreate retries. A failure after that point is
			// only logged, and setup is not repeated.
			synchronized (settingManager.a) {
				if (!settingManager.c_4) {
					try {
						if (oa.b == null) {
							oa.b = new oa();
						}
						oa.b.b(this, appID);
						settingManager.b(this);
						settingManager.c_4 = true;
						settingManager.b.x3(new ta());
						settingManager.b.I0();
						cj2 remoteManager = settingManager.b;
						kk2 initListener = new kk2(settingManager, this);
						remoteManager.e7(appID, new c.b.b.a.c.b_2<>(initListener));
						// The configuration is forwarded only when e.a or e.b differs from -1. A
						// failure here is logged and does not stop the remaining steps.
						if (settingManager.e.a != -1 || settingManager.e.b != -1) {
							o configuration = settingManager.e;
							try {
								settingManager.b.v6(new el2(configuration));
							} catch (RemoteException ex) {
								Log.e("Ads", "Unable to set request configuration parcel.", ex);
							}
						}
						s.a(this);
						i<Boolean> flag = s.v2;
						if (!zh2.j.f.a(flag).booleanValue() && !settingManager.a().endsWith("0")) {
							Log.i("Ads", "Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
							settingManager.f = new mk2(settingManager);
						}
					} catch (RemoteException ex) {
						Log.e("Ads", "MobileAdsSettingManager initialization failed", ex);
					}
				}
			}
			// The view is found in ads_layout, which is set only on this online path.
			AdView mAdView = findViewById(R.id.adView);
			c.b.b.a.a.e.a_2 adRequest = new c.b.b.a.a.e.a_2();
			mAdView.a(adRequest.a());
			interstitialAd = new j(this);
			interstitialAd.c(getResources().getString(R.string.interstitial_ad_unit_id));
			interstitialAd.a(new c.b.b.a.a.e.a_2().a());
			interstitialAd.b(new c.b.b.a.a.c_2() {

				@Override
				public void a() {
					finish();
				}
			});
		}
	}

	/**
	 * True for a connected or still-connecting active network, false when there is none. It is
	 * checked separately at creation and at back press, so an activity created offline has no ad
	 * even if back is pressed online.
	 */
	public final boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Method that unregisters a change listener on the SharedPreferences object
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume, so summaries are updated only while the screen is in the
		// foreground.
		getPreferenceScreen().getSharedPreferences()
			.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Method that registers a change listener on the SharedPreferences object
	 */
	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
			.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Method that is called when a user changes settings
	 * @param sharedPreferences — SharedPreferences object in which has changed the value
	 * @param key — Key parameter changed
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Handler for the theme, color and vibration parameter changes
		if(key.equals("myTema") || key.equals("backgroundColor") || key.equals("vibrator-intensity")) {
			//We get and update the values
			Preference myPref = findPreference(key);
			// The list summary shows the stored entry value from getValue, and the text preference
			// appends " ms" to its raw text.
			if(myPref instanceof ListPreference) {
				ListPreference mListPreference = (ListPreference) myPref;
				myPref.setSummary(mListPreference.getValue());
			} else if (myPref instanceof EditTextPreference) {

				EditTextPreference mEditTextPref = (EditTextPreference) myPref;
				myPref.setSummary(mEditTextPref.getText() + " ms");
			}
		}
	}

}
