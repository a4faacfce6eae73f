/*
 * Supplies the intro pager with a fresh IntroPageFragment for each position, passing the position
 * as nrFragment.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class IntroPagerAdapter extends FragmentStateAdapter {

    public IntroPagerAdapter(FragmentActivity fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        IntroPageFragment fragment = new IntroPageFragment();
        Bundle args = new Bundle();
        args.putInt("nrFragment", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the length of IntroPageFragment.layoutIds; a fourth page would index
        // past the layouts.
        return 3;
    }
}
