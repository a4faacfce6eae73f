/*
 * Shows a swipeable intro on first launch and then hands off to MainActivity. onCreate reads the
 * "IsFirstTimeLaunch" flag; a missing key counts as true. When the flag is false it calls
 * completeIntro at once, which stores false, starts MainActivity and finishes. Otherwise it wires
 * the pager, the Next button and a PageChangeListener to one shared adapter. Back moves the pager
 * one page back until the first page is reached.
 */
package eu.dradaro.flashingkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppPreferences;
import app.settings.IntroNextClickListener;
import app.settings.IntroPagerAdapter;

public class IntroActivity extends AppCompatActivity {

    public AppPreferences prefs;
    public ViewPager2 pager;
    public PageChangeListener pageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);
        if (!prefs.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            completeIntro();
        }

        setContentView(R.layout.intro_activity);

        pager = findViewById(R.id.view_pager);
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        Button buttonNext = findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new IntroNextClickListener(this, pagerAdapter));

        pageListener = new PageChangeListener(pagerAdapter, buttonNext);
        // completeIntro unregisters the same instance.
        pager.registerOnPageChangeCallback(pageListener);
    }

    public void completeIntro() {
        // On a repeat launch completeIntro runs from onCreate before pager and pageListener are
        // assigned, so both are still null and unregistering is skipped.
        if (pager != null && pageListener != null) {
            pager.unregisterOnPageChangeCallback(pageListener);
        }

        prefs.editor.putBoolean("IsFirstTimeLaunch", false);
        // commit writes synchronously, so the flag is stored before MainActivity is started.
        prefs.editor.commit();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only on the first page (index 0) does back use the default behaviour; from page 2, for
        // example, it goes to page 1.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }
}
