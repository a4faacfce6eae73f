/*
 * Hosts SettingsFragment and, when online, starts ad initialization and loads an interstitial with
 * an AdLoadCallback for this activity. On back, an offline device finishes. Online,
 * prefs.showDialogIfNeeded is tried first, then interstitialAd.e(this) if an ad is set and still
 * pending; failing both, the activity finishes. adPending lets at most one back press take the
 * dialog or ad branch without finishing.
 */
package eu.dradaro.flashingkeyboard;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AdInitListener;
import app.settings.AdLoadCallback;
import app.settings.AppPreferences;
import app.settings.DialogCallback;
import app.settings.SettingsFragment;

import i2.e_2;

import q2.i2_2;
import q2.j2_2;
import q2.l2_2;
import q2.m2_2;
import q2.o;

import app.bridge.fr;
import app.bridge.j90;
import app.bridge.os;
import app.bridge.s90;
import app.bridge.u00;

public class SetariActivity extends AppCompatActivity implements DialogCallback {

    public AppPreferences prefs;

    /**
     * Stays null in this class unless assigned from outside it, so back finishes directly when no
     * ad has been set.
     */
    public t2.a_2 interstitialAd;
    /**
     * Starts true and is cleared once a dialog or the ad call has absorbed a back press, so
     * interstitialAd.e runs at most once per activity instance.
     */
    public boolean adPending = true;

    @Override
    public void onBackPressed() {
        boolean isOnline;
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        isOnline = netInfo != null && netInfo.isConnectedOrConnecting();
        if (isOnline) {
            if (prefs.showDialogIfNeeded(this)) {
                adPending = false;
                return;
            }
            if (interstitialAd != null && adPending) {
                interstitialAd.e(this);
                adPending = false;
                return;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        prefs = new AppPreferences(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new SettingsFragment());
        ft.commit();

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isOnline = netInfo != null && netInfo.isConnectedOrConnecting();
        if (isOnline) {
            AdInitListener listener = new AdInitListener();
            m2_2 settingManager = m2_2.b();
            // Only the first caller runs the SDK initialization; later callers just queue their listener
            boolean initialize = false;
            // Under lock a: if c is set the listener is only queued in b. Else if d is set, a() is
            // called instead. Otherwise this caller sets c, queues the listener and takes the
            // initialize path below.
            synchronized (settingManager.a) {
                if (settingManager.c) {
                    settingManager.b.add(listener);
                } else if (settingManager.d) {
                    settingManager.a();
                } else {
                    settingManager.c = true;
                    settingManager.b.add(listener);
                    initialize = true;
                }
            }
            // The setup runs outside lock a but under lock e.
            if (initialize) {
                synchronized (settingManager.e) {
                    try {
                        settingManager.e(this);
                        settingManager.f.x0(new l2_2(settingManager));
                        settingManager.f.X0(new u00());
                    } catch (RemoteException e) {
                        s90.h("MobileAdsSettingManager initialization failed", e);
                    }
                    fr.b(this);
                    // Both executor branches also need the same o.d.c.a(fr.Y7) check; if neither
                    // applies, d(this) runs on the calling thread.
                    if ((Boolean) os.a.d() && (Boolean) o.d.c.a(fr.Y7)) {
                        s90.b("Initializing on bg thread");
                        j90.a.execute(new i2_2(settingManager, this, listener));
                    } else if ((Boolean) os.b.d() && (Boolean) o.d.c.a(fr.Y7)) {
                        j90.b.execute(new j2_2(settingManager, this, listener));
                    } else {
                        s90.b("Initializing on calling thread");
                        settingManager.d(this);
                    }
                }
            }
            // The ad load is requested with a default-built request on every online start,
            // whichever initialization path ran. The ad unit id is read from resources.
            e_2.a_2 requestBuilder = new e_2.a_2();
            e_2 request = new e_2(requestBuilder);
            t2.a_2.b(this, getResources().getString(R.string.interstitial_ad_unit_id),
                    request,
                    new AdLoadCallback(this));
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onDone() {
        finish();
    }
}
