/*
 * Sets the intro button label from the selected page: position 2 shows the get-started text, and
 * every other position shows next.
 */
package eu.dradaro.flashingkeyboard;

import android.widget.Button;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.settings.IntroPagerAdapter;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final FragmentStateAdapter adapter;
    public final Button button;

    public PageChangeListener(IntroPagerAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so 2 is the third page.
        if (position == 2) {
            button.setText(R.string.intro_get_started);
        } else {
            button.setText(R.string.intro_next);
        }
    }
}
