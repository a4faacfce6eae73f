/*
 * Animator listener that sets the bar's a0 field to null when its animation ends; the start
 * callback only dereferences the bar.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Drops the bar's reference to its animator once the animation ends.
 */
public final class BottomBarClearListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarClearListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomBar.getClass();
        bottomBar.getClass();
        // Runs after the two null-checking dereferences, so a null bar fails before any field is
        // written.
        bottomBar.a0 = null;
    }
}
