/*
 * Robolectric tests for the MainClass input method service and its MyKeyboardView. start attaches
 * the service to a fresh EditText in a focused host activity, and type drives a key through
 * onPress, onKey and onRelease as a touch would. Tests write the default shared preferences before
 * start, because settings such as theme, background, landscape layouts and the send key are
 * checked on the next field. Assertions read committed text, the layout name, key labels and
 * icons, editor actions from the field's listener, and shadows of the vibrator, torch and toasts.
 */
package eu.dradaro.flashingkeyboard;

import static android.text.InputType.*;
import static android.view.inputmethod.EditorInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainClassTest {
    private Activity host;
    private SharedPreferences prefs;
    private MainClass service;
    private EditText field;
    /**
     * Collects editor actions across every start in one test, so later indexes include actions
     * from earlier fields.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void setUp() {
        // windowFocusChanged(true) gives the host window focus so the text field can take input
        // focus.
        host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        prefs = PreferenceManager.getDefaultSharedPreferences(host);
        service = Robolectric.buildService(MainClass.class).create().get();
    }

    /** Attaches the keyboard to a new text field the way the system does. */
    private void start(int inputType, int imeOptions) {
        field = new EditText(host);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        field.setOnEditorActionListener((v, action, event) -> actions.add(action));
        host.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        service.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        // The input view is created once and reused by later start calls in the same test, so
        // theme and layout changes must come through onStartInputView.
        if (service.keyboardView == null) {
            service.setInputView(service.onCreateInputView());
        }
        service.onStartInputView(info, false);
        // the window is up, as when the system shows the keyboard
        ReflectionHelpers.setField(service, "mIsInputViewShown", true);
        ReflectionHelpers.setField(service, "mDecorViewVisible", true);
    }

    private void type(int code) {
        service.onPress(code);
        service.onKey(code, new int[] {code});
        service.onRelease(code);
        // Idling runs whatever the key posted to the main looper before the next key or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : service.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    private String layout() {
        // The cast assumes the shown keyboard is a CustomKeyboard; layoutName is the string
        // compared, such as "main", "num", "web" or "sym1".
        return ((app.settings.CustomKeyboard) service.keyboardView.getKeyboard()).layoutName;
    }

    @Test
    public void inputViewFollowsThemeAndBackground() {
        start(TYPE_CLASS_TEXT, 0);
        assertEquals("Green", service.theme);
        assertEquals(Color.BLACK, ((ColorDrawable) service.keyboardView.getBackground()).getColor());

        prefs.edit().putString("myTema", "Cyan").commit();
        start(TYPE_CLASS_TEXT, 0);
        // With the "Cyan" theme the key text color is opaque cyan, 0xFF00FFFF.
        assertEquals(0xFF00FFFF, (int) ReflectionHelpers.getField(service.keyboardView, "mKeyTextColor"));
        assertEquals(host.getColor(R.color.back_color_tema3_blue),
                ((ColorDrawable) service.keyboardView.getBackground()).getColor());

        // A custom background applies only when "use-default-background" is false, and then it
        // overrides the theme's color.
        prefs.edit().putBoolean("use-default-background", false).putInt("background-color", Color.RED).commit();
        start(TYPE_CLASS_TEXT, 0);
        assertEquals(Color.RED, ((ColorDrawable) service.keyboardView.getBackground()).getColor());
    }

    @Test
    public void inputTypeChoosesLayout() {
        int[] types = {TYPE_CLASS_NUMBER, TYPE_CLASS_PHONE, TYPE_CLASS_DATETIME,
                TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PERSON_NAME};
        // Number, phone and date fields get "num"; URI, email and web-edit text get "web"; other
        // text, here a person's name, gets "main".
        String[] layouts = {"num", "num", "num", "web", "web", "web", "main"};
        for (int i = 0; i < types.length; i++) {
            start(types[i], 0);
            assertEquals(layouts[i], layout());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesLandscapeLayouts() {
        start(TYPE_CLASS_TEXT, 0);
        assertSame(service.landscapeMainKeyboard, service.keyboardView.getKeyboard());
        // With "landscapeKeyboard" on, a URI field uses landscapeWebKeyboard2, and the mode key -2
        // switches it to landscapeSymbols1Keyboard.
        prefs.edit().putBoolean("landscapeKeyboard", true).commit();
        start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI, 0);
        assertSame(service.landscapeWebKeyboard2, service.keyboardView.getKeyboard());
        type(-2);
        assertSame(service.landscapeSymbols1Keyboard, service.keyboardView.getKeyboard());
    }

    @Test
    public void typingCommitsText() {
        start(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        assertTrue(service.keyboardView.isShifted());
        // Worked run: cap-sentences makes 'h' "H", and shift drops before 'i'; 'x' is then removed
        // by -5; 10 adds a newline; and -100 through -107 each commit one fixed fragment of the
        // expected tail, in order.
        for (int code : new int[] {'h', 'i', ' ', 'x', -5, 10, -100, -101, -102, -103, -104, -105, -106, -107}) {
            type(code);
        }
        assertEquals("Hi \nhttp://www.@gmail.com.com.net.org.eu.co.uk", field.getText().toString());
        List<Integer> arrows = new ArrayList<>();
        // An action of 0 is ACTION_DOWN, so each arrow (21 left, 22 right) is recorded once, as a
        // key event reaching the field rather than as text.
        field.setOnKeyListener((v, code, event) -> event.getAction() == 0 && arrows.add(code));
        type(21);
        type(22);
        assertEquals(List.of(21, 22), arrows);
    }

    @Test
    public void shiftCyclesOffOnCapsLock() {
        start(TYPE_CLASS_TEXT, 0);
        Keyboard.Key shift = key(-1001);
        assertSame(service.shiftDrawable, shift.icon);
        // Shift -1001 cycles: one press gives single-shot shift (half icon) for one letter, so
        // "ab" gives "Ab"; two more presses reach caps lock (full icon), so "cd" gives "CD"; a
        // further press turns it off, so 'e' stays lowercase.
        type(-1001);
        assertSame(service.shiftHalfDrawable, shift.icon);
        type('a');
        type('b');
        type(-1001);
        type(-1001);
        assertSame(service.shiftFullDrawable, shift.icon);
        type('c');
        type('d');
        type(-1001);
        assertSame(service.shiftDrawable, shift.icon);
        type('e');
        assertEquals("AbCDe", field.getText().toString());
    }

    @Test
    public void modeKeyTogglesSymbolPages() {
        start(TYPE_CLASS_TEXT, 0);
        assertEquals("SYM", key(-2).label);
        // -2 opens "sym1" and relabels itself "ABC"; -1002 steps sym1, sym2, sym3 and wraps to
        // sym1; -2 returns to "main". From a number field the key reads "123" on the symbol page
        // and returns to "num".
        type(-2);
        assertEquals("sym1", layout());
        assertEquals("ABC", key(-2).label);
        type(-1002);
        assertEquals("sym2", layout());
        type(-1002);
        assertEquals("sym3", layout());
        type(-1002);
        assertEquals("sym1", layout());
        type(-2);
        assertEquals("main", layout());

        start(TYPE_CLASS_NUMBER, 0);
        type(-2);
        assertEquals("123", key(-2).label);
        type(-2);
        assertEquals("num", layout());
    }

    @Test
    public void actionKeyFollowsImeAction() {
        int[] options = {IME_ACTION_GO, IME_ACTION_NEXT, IME_ACTION_SEND, IME_ACTION_DONE, IME_ACTION_NONE};
        // GO shows "GO!" and NEXT "Next"; SEND, DONE and NONE show "Done" while "sendKey" is off.
        String[] labels = {"GO!", "Next", "Done", "Done", "Done"};
        for (int i = 0; i < options.length; i++) {
            start(TYPE_CLASS_TEXT, options[i]);
            assertEquals(labels[i], key(-1003).label);
            type(-1003);
        }
        // performed for GO, NEXT and DONE; SEND without the "sendKey" option only hides
        assertEquals(List.of(IME_ACTION_GO, IME_ACTION_NEXT, IME_ACTION_DONE), actions);

        start(TYPE_CLASS_TEXT, IME_ACTION_SEARCH);
        assertNull(key(-1003).label);
        assertSame(service.searchDrawable, key(-1003).icon);

        prefs.edit().putBoolean("sendKey", true).commit();
        start(TYPE_CLASS_TEXT, IME_ACTION_SEND);
        assertEquals("Send", key(-1003).label);
        type(-1003);
        // The index is 3 because GO, NEXT and DONE were recorded first in this test.
        assertEquals(Integer.valueOf(IME_ACTION_SEND), actions.get(3));
    }

    @Test
    public void settingsScreenChangesKeyboardOnNextField() {
        start(TYPE_CLASS_TEXT, IME_ACTION_SEND);
        assertEquals("Done", key(-1003).label);
        // Settings change through the SetariActivity preference screen rather than direct writes,
        // and they take effect when the next field starts.
        SetariActivity settings = Robolectric.buildActivity(SetariActivity.class).setup().get();
        PreferenceFragmentCompat screen =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ListPreference) screen.findPreference("myTema")).setValue("Wood");
        ((TwoStatePreference) screen.findPreference("sendKey")).setChecked(true);
        start(TYPE_CLASS_TEXT, IME_ACTION_SEND);
        assertEquals("Wood", service.theme);
        assertEquals(host.getColor(R.color.back_color_tema5_wood),
                ((ColorDrawable) service.keyboardView.getBackground()).getColor());
        assertEquals("Send", key(-1003).label);
    }

    @Test
    public void flashKeyFlashesTorchForEachCharacter() throws Exception {
        // Declares a camera flash and adds camera "0" so the torch can switch; the callback
        // records each torch change.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager camera = (CameraManager) host.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        StringBuilder torch = new StringBuilder();
        camera.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                torch.append(on ? "on " : "off ");
            }
        }, new Handler(Looper.getMainLooper()));
        start(TYPE_CLASS_TEXT, 0);
        // -1000 turns flashing on (blinkOnDrawable); one typed character should then give a single
        // on-off torch cycle.
        type(-1000);
        assertSame(service.blinkOnDrawable, key(-1000).icon);
        type('a');
        // Torch changes arrive asynchronously, so this polls up to 200 times at 10 ms until "on
        // off " (7 characters) is recorded.
        for (int i = 0; i < 200 && torch.length() < 7; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("on off ", torch.toString());

        type(-1000);
        assertSame(service.blinkOffDrawable, key(-1000).icon);
        type('b');
        // With flashing turned off, typing 'b' adds nothing to the record.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on off ", torch.toString());
    }

    @Test
    public void flashKeyWithoutFlashShowsToast() {
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        start(TYPE_CLASS_TEXT, 0);
        type(-1000);
        assertEquals("No flashlight detected!", ShadowToast.getTextOfLatestToast());
        // Without the flash feature the key shows a toast and isBECEnabled stays false.
        assertFalse(service.isBECEnabled);
    }

    @Test
    public void feedbackFollowsSettings() {
        prefs.edit().putString("vibrator-intensity", "40").putBoolean("preview", true).commit();
        start(TYPE_CLASS_TEXT, 0);
        List<Integer> sounds = new ArrayList<>();
        // Replaces the service's AudioManager to capture each effect: a letter plays the standard
        // keypress and -5 the delete sound.
        service.audioManager = new AudioManager(host) {
            @Override
            public void playSoundEffect(int effect, float volume) {
                sounds.add(effect);
            }
        };
        service.onPress('a');
        assertTrue(service.keyboardView.isPreviewEnabled());
        service.onRelease('a');
        assertFalse(service.keyboardView.isPreviewEnabled());
        type(-5);
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_DELETE), sounds);
        assertEquals(40, shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void vibrationIntensityIsCappedAndDefaulted() {
        String[] stored = {"2500", "abc", "1000"};
        // A stored "2500" is capped to 1000 ms, "abc" falls back to 15 ms, and "1000" is kept.
        int[] expected = {1000, 15, 1000};
        for (int i = 0; i < stored.length; i++) {
            prefs.edit().putString("vibrator-intensity", stored[i]).commit();
            start(TYPE_CLASS_TEXT, 0);
            type('a');
            assertEquals(expected[i], shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        }
    }

    @Test
    public void longPressOpensSettingsOrPopup() {
        start(TYPE_CLASS_TEXT, 0);
        // A long press on Enter (code 10) opens SetariActivity and returns true.
        assertTrue(service.keyboardView.onLongPress(key(10)));
        Intent started = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(SetariActivity.class.getName(), started.getComponent().getClassName());

        // A long press on 'n' commits "ñ" at once; on 'e' it opens a popup of four keys.
        service.keyboardView.onLongPress(key('n'));
        assertEquals("ñ", field.getText().toString());

        service.keyboardView.onLongPress(key('e'));
        assertTrue(service.keyboardView.popupWindow.isShowing());
        List<Keyboard.Key> popupKeys = service.keyboardView.popupView.getKeyboard().getKeys();
        assertEquals(4, popupKeys.size());
        // Pressing shift while the popup is open shifts the popup keyboard too, so its second key
        // commits uppercase "È" and closes the popup.
        service.onPress(-1001);
        service.onKey(-1001, null);
        assertTrue(service.keyboardView.popupView.isShifted());
        // listenerOf gives the popup's key listener, so a popup key fires without touch events.
        MyKeyboardView.listenerOf(service.keyboardView.popupView).onKey(popupKeys.get(1).codes[0], null);
        assertEquals("ñÈ", field.getText().toString());
        assertFalse(service.keyboardView.popupWindow.isShowing());

        type(-2);
        assertTrue(service.keyboardView.onLongPress(key('#')));
        assertNotNull(shadowOf(host.getApplication()).getNextStartedActivity());
    }

    @Test
    public void swipesClearFieldAndClose() {
        start(TYPE_CLASS_TEXT, 0);
        field.setText("hello");
        // Swipe left clears text only when "leftSwipe" is on; with it off the text stays.
        service.swipeLeft();
        assertEquals("hello", field.getText().toString());

        prefs.edit().putBoolean("leftSwipe", true).commit();
        start(TYPE_CLASS_TEXT, 0);
        field.setText("hello world");
        // With the caret in mid-text, the whole field is still cleared, including text after the
        // caret.
        field.setSelection(5);
        service.swipeLeft();
        assertEquals("", field.getText().toString());

        // an editor that extracts no text is left as it is
        field.setText("hello");
        EditorInfo info = new EditorInfo();
        // Starting input again with this wrapper swaps in its connection for the same field.
        service.onCreateInputMethodInterface().startInput(new InputConnectionWrapper(
                field.onCreateInputConnection(info), false) {
            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        }, info);
        service.swipeLeft();
        assertEquals("hello", field.getText().toString());

        service.keyboardView.onLongPress(key('e'));
        service.swipeDown();
        assertFalse(service.keyboardView.popupWindow.isShowing());
    }
}
