/*
 * Callback handed a FloatingActionButton. It sets the button's translationX to bottomBar.w(slot),
 * using the slot fixed at construction, then calls fab.k with a nested callback and true.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final int slot;
    public final BottomAppBar bottomBar;

    public FabTranslateCallback(BottomAppBar bar, int slot) {
        super();
        this.slot = slot;
        bottomBar = bar;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(bottomBar.w(slot));
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public void b() {
                // Only dereferences bottomBar, so a null bar throws NullPointerException here.
                bottomBar.getClass();
            }
        }, true);
    }
}
