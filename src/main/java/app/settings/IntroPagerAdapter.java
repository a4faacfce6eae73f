package app.settings;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Intro pager with a fixed 3 pages, one for each intro layout.
 */
public final class IntroPagerAdapter extends FragmentStateAdapter {

    public IntroPagerAdapter(FragmentActivity fm) {
        super(fm);
    }

    @Override
    public int c() {
        // This must match the 3 entries in IntroPageFragment.layoutIds.
        return 3;
    }
}
