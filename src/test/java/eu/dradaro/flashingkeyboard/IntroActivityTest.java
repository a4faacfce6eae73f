/*
 * Robolectric tests for IntroActivity's first-run flow. The Next button pages through three intro
 * pages, and on the last page it clears "IsFirstTimeLaunch" and opens MainActivity. A stored false
 * flag sends the activity straight on, and Back walks pages backwards before leaving. Each test
 * launches a fresh activity and drains the main looper, so posted work has settled before the
 * assertions.
 */
package eu.dradaro.flashingkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Runs the activity through its full lifecycle, then idles the main looper so redirects and
     * page changes queued during setup have run.
     */
    private IntroActivity launch() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstLaunchWalksThroughIntro() {
        IntroActivity activity = launch();
        Button next = activity.findViewById(R.id.button_next);
        assertFalse(activity.isFinishing());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Next", next.getText().toString());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Get started", next.getText().toString());
        // Nothing has been started by the third page, so the intro is left only by clicking on the
        // last page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        next.performClick();
        assertFalse(activity.prefs.preferences.getBoolean("IsFirstTimeLaunch", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMainActivity() {
        // commit() writes synchronously, so the flag is already stored when the activity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("IsFirstTimeLaunch", false).commit();
        IntroActivity activity = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsToPreviousPageThenLeaves() {
        IntroActivity activity = launch();
        activity.pager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(1, activity.pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
