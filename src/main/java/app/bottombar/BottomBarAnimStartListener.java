/*
 * Animator listener whose one action, on animation start, dereferences its BottomAppBar without
 * changing any state.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimStartListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarAnimStartListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Throws NullPointerException when bottomBar is null and otherwise has no effect.
        bottomBar.getClass();
    }
}
