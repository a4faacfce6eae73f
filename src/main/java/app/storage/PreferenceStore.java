package app.storage;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application: keeps its context so the settings screens reach the default shared
 * preferences, the ones the keyboard reads.
 */
public class PreferenceStore extends Application {

    public static PreferenceStore instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getPreferences reads this field, so until onCreate has run it is still null.
        instance = this;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
