/*
 * Animator listener tied to one BottomAppBar: when the animation ends it sets the bar's W field to
 * null, and on start it leaves the bar unchanged.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Drops the bar's reference to its animator once the animation ends.
 */
public final class BottomBarAnimEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarAnimEndListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Calling getClass() only dereferences bottomBar, so a null bar throws
        // NullPointerException before W is written.
        bottomBar.getClass();
        bottomBar.W = null;
    }
}
