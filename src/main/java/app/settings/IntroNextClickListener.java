package app.settings;

import android.view.View;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.dradaro.flashingkeyboard.IntroActivity;

/**
 * Advances the intro by one page and finishes the intro after the last page.
 */
public final class IntroNextClickListener implements View.OnClickListener {

    public final IntroActivity activity;
    public final FragmentStateAdapter adapter;

    public IntroNextClickListener(IntroActivity activity, IntroPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int currentPage = activity.pager.getCurrentItem();
        int nextPage = currentPage + 1;
        // On the last page, index getItemCount()-1, the next index is not below the page count, so the intro
        // completes.
        if (nextPage < adapter.getItemCount()) {
            activity.pager.setCurrentItem(nextPage);
        } else {
            activity.completeIntro();
        }
    }
}
