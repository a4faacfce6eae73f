/*
 * Hosts MainSettingsFragment and acts as the DialogCallback for AppPreferences. On back, an
 * offline device finishes at once. Online, prefs.showDialogIfNeeded decides: a false result
 * finishes now, while a true result leaves the activity open until onDone finishes it.
 */
package eu.dradaro.flashingkeyboard;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppPreferences;
import app.settings.DialogCallback;
import app.settings.MainSettingsFragment;

public class MainActivity extends AppCompatActivity implements DialogCallback {

    public AppPreferences prefs;

    @Override
    public void onBackPressed() {
        boolean isOnline;
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        isOnline = netInfo != null && netInfo.isConnectedOrConnecting();
        // The || short-circuits, so showDialogIfNeeded is only called while the device is online.
        if (!isOnline || !prefs.showDialogIfNeeded(this)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new MainSettingsFragment());
        ft.commit();
        // prefs is created in onCreate, and onBackPressed relies on it being non-null.
        prefs = new AppPreferences(this);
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
