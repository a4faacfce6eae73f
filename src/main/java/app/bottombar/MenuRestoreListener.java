/*
 * Animator listener that runs once an uncancelled animation ends. It swaps in the menu id pending
 * in the bar's h0 field, if there is one, and then calls z with the menu view, mode and flag
 * captured at construction.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {

    public boolean cancelled;

    public final int pendingMode;
    public final boolean pendingFlag;
    public final ActionMenuView menuView;
    public final BottomAppBar bottomBar;

    public MenuRestoreListener(BottomAppBar bar, ActionMenuView menu, int mode, boolean flag) {
        this.bottomBar = bar;
        this.menuView = menu;
        pendingMode = mode;
        pendingFlag = flag;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The framework still calls onAnimationEnd after a cancel, so this return is what skips
        // the menu update for cancelled runs.
        if (cancelled) {
            return;
        }

        boolean newFabCradle = bottomBar.h0 != 0;
        int pendingMenuResId = bottomBar.h0;
        if (pendingMenuResId != 0) {
            // Zeroed first so the pending id is used once. Example: h0 = 5 gives k(5) and then
            // z(..., true), while h0 = 0 gives only z(..., false).
            bottomBar.h0 = 0;
            bottomBar.getMenu().clear();
            bottomBar.k(pendingMenuResId); // Inflate the new menu
        }
        bottomBar.z(menuView, pendingMode, pendingFlag, newFabCradle);
    }
}
