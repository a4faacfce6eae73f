/*
 * Runs an Android soft keyboard as an input method service. It picks a key layout from the
 * editor's input class, applies a theme chosen in shared preferences, and turns each key press
 * into text or editor actions on the current input connection. onInitializeInterface builds the
 * portrait layouts, plus landscape ones when the device is in landscape. onStartInput picks
 * currentKeyboard and reloads settings, and onStartInputView inflates or recolours the view before
 * calling switchKeyboard. After most edits, updateCapitalization sets shift from the cursor's caps
 * mode and refreshes the shift and torch icons, and while isBECEnabled is set each typed character
 * pulses the camera torch on a new thread.
 */
package eu.dradaro.flashingkeyboard;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.settings.CustomKeyboard;

import java.util.Calendar;

/**
 * Acts as its own key listener: the view inflated in onCreateInputView reports presses, releases,
 * keys and swipes back here, and all layout, shift and torch state lives in the public fields
 * below.
 */
public final class MainClass extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener {

	public Vibrator vibrator;
	public AudioManager audioManager;
	/**
	 * Name of the theme whose layout is currently inflated, set by onCreateInputView;
	 * onStartInputView compares it with the stored preference to decide whether to rebuild the
	 * view, and uses it to pick the background colour.
	 */
	public String theme;

	/**
	 * Icons are loaded once in onCreate and swapped by updateKeyIcons: blink on/off for the torch
	 * key, and three shift variants for off, one-shot shift and caps lock.
	 */
	public Drawable blinkOnDrawable;
	public Drawable blinkOffDrawable;
	public Drawable shiftDrawable;
	public Drawable shiftHalfDrawable;
	public Drawable shiftFullDrawable;
	/**
	 * Shown on the action key by switchKeyboard when the editor asks for a search action.
	 */
	public Drawable searchDrawable;

	/**
	 * Created by onCreateInputView; most handlers use it without a null check, so they expect the
	 * input view to exist.
	 */
	public MyKeyboardView keyboardView;

	// QWERTY keyboard
	public CustomKeyboard mainKeyboard;

	// numbers keyboard
	public CustomKeyboard numbersKeyboard;

	/**
	 * First symbols page; the -1002 key cycles sym1 to sym2 to sym3 and back to sym1, and the mode
	 * change key toggles between this page and currentKeyboard.
	 */
	public CustomKeyboard symbols1Keyboard;

	// symbolsKeyboard includes symbols 2
	public CustomKeyboard symbols2Keyboard;

	// symbolsKeyboard includes symbols 3
	public CustomKeyboard symbols3Keyboard;

	// web keyboard for URLs and e-mail addresses
	public CustomKeyboard webKeyboard;

	// keyboard picked for the current input type
	public CustomKeyboard currentKeyboard;

	/**
	 * Landscape instances are built only when onInitializeInterface runs in landscape, and
	 * switchKeyboard substitutes them for the portrait ones while the configuration is landscape;
	 * the instances ending in 2 use other XML and are chosen when the landscapeMode setting is on.
	 */
	public CustomKeyboard landscapeMainKeyboard;

	public CustomKeyboard landscapeMainKeyboard2;

	public CustomKeyboard landscapeNumbersKeyboard;

	public CustomKeyboard landscapeSymbols1Keyboard;

	public CustomKeyboard landscapeSymbols2Keyboard;

	public CustomKeyboard landscapeSymbols3Keyboard;

	public CustomKeyboard landscapeWebKeyboard;

	public CustomKeyboard landscapeWebKeyboard2;

	// keyboard currently shown
	public CustomKeyboard activeKeyboard;

	// bold shift pe capslocked.
	// thin shift pe off.
	// half shift pe on
	public boolean capsLock, landscapeMode, mVibrator, mSound, mPreview, sendKeyAsAction;

	/**
	 * Toggled by the torch key, and only when a camera flash is present; while true, every typed
	 * character runs torchTask and the torch key shows blinkOnDrawable.
	 */
	public boolean isBECEnabled;

	/**
	 * One Runnable shared by every flash; onKey starts a new Thread on it for each typed
	 * character.
	 */
	public TorchFlasher torchTask;

	/**
	 * Sets defaults before any Context-backed services exist; system services and drawables need
	 * the Context and are loaded in onCreate instead.
	 */
	public MainClass() {

		vibratorIntensity = 15; // default vibr value

		capsLock = false;
		landscapeMode = false;

		vibrator = null;
		theme = "";
		mVibrator = false;
		mSound = false;
		mPreview = true;

		landscapeMainKeyboard = null;

		landscapeMainKeyboard2 = null;

		landscapeNumbersKeyboard = null;

		landscapeSymbols1Keyboard = null;

		landscapeSymbols2Keyboard = null;

		landscapeSymbols3Keyboard = null;

		landscapeWebKeyboard = null;

		landscapeWebKeyboard2 = null;

		activeKeyboard = null;

		sendKeyAsAction = false;
		torchTask = new TorchFlasher();

		isBECEnabled = false;

	}

	/**
	 * Besides loading services and icons, it records the first-run time under DateInstall in the
	 * private keyboard-prefs file only when the key is absent, so later service restarts keep the
	 * first value.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);

		blinkOnDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_light_on_yellow, null);
		blinkOffDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_light_off_white, null);
		shiftDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_shift, null);
		shiftHalfDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_shift_half_blue, null);
		shiftFullDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_shift_full_blue, null);
		searchDrawable = ResourcesCompat.getDrawable(getResources(),
				R.drawable.sym_search_white, null);

		SharedPreferences prefs = this.getSharedPreferences("keyboard-prefs",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains("DateInstall")) {
			editor.putLong("DateInstall", Calendar.getInstance()
					.getTimeInMillis());
			editor.apply();
		}
	}

	/**
	 * Reads the layout actually shown by keyboardView rather than activeKeyboard. The shift icon
	 * changes only on main layouts: caps lock plus shifted gives the full icon, shifted without
	 * caps lock the half icon, anything else the plain one (e.g. capsLock true with an unshifted
	 * view shows plain). The torch icon is set on any layout that has that key. Missing keys are
	 * logged and skipped rather than thrown.
	 */
	public final void updateKeyIcons() {
		CustomKeyboard CurrentKeyboard = (CustomKeyboard) keyboardView
				.getKeyboard();
		if (CurrentKeyboard.isMainLayout()) {

			if (CurrentKeyboard.shiftKey == null) {
				Log.e("FlashingKeyboard",
						"Error, shiftKey is missing; updateShiftIcon() aborted !");
			} else {
				CurrentKeyboard.shiftKey.icon = (capsLock && keyboardView
						.isShifted() ? shiftFullDrawable
						: ((!capsLock && keyboardView.isShifted()) ? shiftHalfDrawable
								: shiftDrawable));
			}

		}
		if (CurrentKeyboard.blinkKey == null) {
			Log.e("FlashingKeyboard",
					"Error, blinkKey is missing; updateBecIcon() aborted !");
		} else {
			CurrentKeyboard.blinkKey.icon = isBECEnabled ? blinkOnDrawable
					: blinkOffDrawable;
		}
	}

	// We override this function to return our own custom keyboard view.
	@Override
	public final View onCreateInputView() {

		// get keyboard theme
		String myTema = PreferenceManager.getDefaultSharedPreferences(
				this).getString("myTema", "Green");

		// switch to keyboard theme
		switch (myTema) {
		// Each theme name inflates its own layout; Green and any unrecognised name share the tema6
		// layout.
		case "Magic Glow":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema1, null);
			break;
		case "Dark Neon":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema2, null);
			break;
		case "Cyan":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema3, null);
			break;
		case "Orange":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema4, null);
			break;
		case "Wood":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema5, null);
			break;
		case "Purple":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema7, null);
			break;
		case "Red":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema8, null);
			break;
		case "Green":
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema6, null);
			break;
		default:
			keyboardView = (MyKeyboardView) getLayoutInflater().inflate(
					R.layout.keyboard_view_tema6, null);
			break;
		}

		// Stores the raw preference, even an unknown name, so onStartInputView stops rebuilding
		// for it and its colour switch falls to the default.
		theme = myTema;

		keyboardView.setOnKeyboardActionListener(this);

		// Preview starts off; onPress turns it on per key when allowed and onRelease turns it off
		// again.
		keyboardView.setPreviewEnabled(false);

		return keyboardView;
	}

	@Override
	public final void onKey(final int primaryCode, final int[] keyCodes) {
		// settings key: open the settings screen
		if (primaryCode == -200) {
			// Hides the keyboard before opening settings; a service has no activity task, so the
			// new-task flag is needed, and clear-task replaces any settings stack already open.
			requestHideSelf(0);

			keyboardView.closing();

            Intent i = new Intent();
            i.setClass( this, SetariActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			InputConnection ic = getCurrentInputConnection(); // get the input
																// interface
			if (ic != null) { // we shall tell the input interface that a DEL
								// key was pressed
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL));
				// Down and up are sent as a pair so the editor sees one complete key press; caps
				// mode is then rechecked because deleting can bring the cursor back to a sentence
				// start.
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_DEL));

				updateCapitalization(getCurrentInputEditorInfo());
			}

			// user tapped the DONE/GO key... either tell the input interface
			// or close keyboard
		} else if (primaryCode == -1003) {
			// Only the action bits of imeOptions decide what this key does.
			EditorInfo editorInfo = getCurrentInputEditorInfo();
			// test only for these actions
			switch (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) {
			// With sendKeyAsAction on, SEND falls through to the shared performEditorAction branch
			// below; with it off, the key only hides the keyboard, matching the Done label
			// switchKeyboard shows.
			case EditorInfo.IME_ACTION_SEND:
				// without the send option the key only closes the keyboard
				if (!sendKeyAsAction) {
					requestHideSelf(0);
					keyboardView.closing();
					break;
				}
			case EditorInfo.IME_ACTION_GO:
			case EditorInfo.IME_ACTION_NEXT:
			case EditorInfo.IME_ACTION_SEARCH:
			case EditorInfo.IME_ACTION_DONE:
				InputConnection ic = getCurrentInputConnection(); // get input
																	// interface
																	// and
																	// perform
																	// action
				ic.performEditorAction(editorInfo.imeOptions
						& EditorInfo.IME_MASK_ACTION);
				break;

			// Any other action, including none, hides the keyboard instead of sending an editor
			// action.
			default:
				// if no custom action code, dismiss keyboard and delegate
				// action to application
				requestHideSelf(0);
				keyboardView.closing();
			}

		} else if (primaryCode == -1001) {
			// Shift cycle on main layouts: unshifted becomes shifted; shifted with caps lock off
			// turns caps lock on and stays shifted; shifted with caps lock on turns it off and
			// unshifts. On other layouts the state is kept, but popups and icons are still
			// refreshed.
			if (keyboardView != null) {
				CustomKeyboard curentKB = (CustomKeyboard) keyboardView
						.getKeyboard();
				if (curentKB.isMainLayout()) {
					// if shift is OFF, shift it ON
					if (!keyboardView.isShifted()) {
						keyboardView.setShifted(true);
					} else {
						// if shift is ON and CAPS is off, put CAPS ON
						// (capsLock)
						// if shift is ON and CAPS is ON, put CAPS OFF
						capsLock = !capsLock;
						// Flipping capsLock and then using it as the new shift state covers both
						// later steps of the cycle in one line.
						keyboardView.setShifted(capsLock);
					}
				}

				// keep an open popup keyboard in the same shift state
				boolean shifted = keyboardView.isShifted();
				// Mirrors the shift state into an open popup so its characters match the main
				// keys.
				if (keyboardView.popupWindow.isShowing()) {
					keyboardView.popupView.setShifted(shifted);
					keyboardView.invalidateAllKeys();
				}
				updateKeyIcons();
			}
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// modify the keyboard to be a symbol keyboard
			if (keyboardView != null) {
				// From a layout whose isSymbolLayout is true this returns to the layout chosen by
				// onStartInput; from any other layout it opens symbols page one.
				boolean isSymbolLayout = ((CustomKeyboard) keyboardView
						.getKeyboard()).isSymbolLayout();
				switchKeyboard(isSymbolLayout ? currentKeyboard
						: symbols1Keyboard);
			}
		} else if (primaryCode == -1002) {
			// switch to the next symbols page
			if (keyboardView != null) {
				CustomKeyboard SymKeyboard = (CustomKeyboard) keyboardView
						.getKeyboard();

				// Pages are compared by identity against both portrait and landscape instances
				// because switchKeyboard may have installed either; the portrait target is passed
				// on and switchKeyboard maps it to landscape when needed.
				if (SymKeyboard == symbols1Keyboard
						|| SymKeyboard == landscapeSymbols1Keyboard) {
					switchKeyboard(symbols2Keyboard);
				} else if (SymKeyboard == symbols2Keyboard
						|| SymKeyboard == landscapeSymbols2Keyboard) {
					switchKeyboard(symbols3Keyboard);
				} else if (SymKeyboard == symbols3Keyboard
						|| SymKeyboard == landscapeSymbols3Keyboard) {
					switchKeyboard(symbols1Keyboard);
				} else {
					switchKeyboard(mainKeyboard);
					Log.w("FlashingKeyboard",
							"handleChangeSym() -> Setting mainKeyboard because of an unknown error; Seems that the actual keyboard is not a symbols keyboard");
				}
			}
		} else if (primaryCode == -1000) {

			// Checked on each press; without a flash the torch state stays unchanged and only a
			// toast is shown.
			boolean hasFlash = getApplicationContext().getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

			if (!hasFlash) {
				Toast toast = Toast.makeText(this,
						"No flashlight detected!", Toast.LENGTH_LONG);
				toast.show();
			}

			if (hasFlash) {

				if (!isBECEnabled) {
					isBECEnabled = true;

				} else {
					isBECEnabled = false;
				}

				updateKeyIcons();
				// Invalidates so the new torch icon is drawn right away.
				keyboardView.invalidateAllKeys();
			}

		} else if (primaryCode <= -100 && primaryCode >= -107) {
			// URL and domain keys

            InputConnection ic2 = getCurrentInputConnection();
			// Each of the eight codes commits one string resource with the cursor placed after it.
			switch (primaryCode) {
			case -103:
				ic2.commitText(getText(R.string.com), 1);
				break;
			case -104:
				ic2.commitText(getText(R.string.net), 1);
				break;
			case -105:
				ic2.commitText(getText(R.string.org), 1);
				break;
			case -102:
				ic2.commitText(getText(R.string.gmail), 1);
				break;
			case -101:
				ic2.commitText(getText(R.string.www), 1);
				break;
			case -100:
				ic2.commitText(getText(R.string.http), 1);
				break;
			case -106:
				ic2.commitText(getText(R.string.eu), 1);
				break;
			case -107:
				ic2.commitText(getText(R.string.couk), 1);
				break;
			}

			updateCapitalization(getCurrentInputEditorInfo());
		} else if (primaryCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| primaryCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Arrow keys are sent as real key events so the editor moves its cursor; caps mode is
            // then rechecked for the new position.
            if (primaryCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (primaryCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
			updateCapitalization(getCurrentInputEditorInfo());
		} else { // default case is to simply write the character

			// When the view is shown and shifted, the code point is uppercased before committing,
			// e.g. 97 becomes 65 and 'a' is typed as 'A'.
			int calculateCode = primaryCode;
			if (isInputViewShown()) {
				if (keyboardView.isShifted()) {
					calculateCode = Character.toUpperCase(calculateCode);
				}
			}

			getCurrentInputConnection().commitText(
					String.valueOf((char) calculateCode), 1);

			// Shift is recomputed after every character, so a one-shot shift ends unless caps lock
			// is on or the editor reports caps mode at the new cursor.
			updateCapitalization(getCurrentInputEditorInfo());

			// Each character starts a fresh thread on the shared torchTask, so the camera calls
			// run off the calling thread.
			if (isBECEnabled) {
				new Thread(torchTask).start();
			}

		}
	}

	/**
	 * Takes a portrait layout and, in landscape configuration, swaps in its landscape instance
	 * (the second main or web instance when landscapeMode is on); layouts with no mapping pass
	 * through. After installing the layout it recomputes shift and relabels the action and symbols
	 * keys. activeKeyboard then holds the installed instance, which onPress checks.
	 */
	public final void switchKeyboard(CustomKeyboard keyb) {
		if(keyboardView != null)
			keyboardView.dismissPopup();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (keyb == mainKeyboard) {
				keyb = landscapeMode ? landscapeMainKeyboard2
						: landscapeMainKeyboard;
			} else if (keyb == webKeyboard) {
				keyb = landscapeMode ? landscapeWebKeyboard2
						: landscapeWebKeyboard;
			} else if (keyb == symbols1Keyboard) {
				keyb = landscapeSymbols1Keyboard;
			} else if (keyb == symbols2Keyboard) {
				keyb = landscapeSymbols2Keyboard;
			} else if (keyb == symbols3Keyboard) {
				keyb = landscapeSymbols3Keyboard;
			} else if (keyb == numbersKeyboard) {
				keyb = landscapeNumbersKeyboard;
			}
		}
		keyboardView.setKeyboard(keyb); // switch to the keyboard

		updateCapitalization(getCurrentInputEditorInfo());

		/*
		 * If target using Action Button
		 */
		EditorInfo editorInfo = getCurrentInputEditorInfo();
		CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView
				.getKeyboard();
		if (currentKeyboard.actionKey == null) {
			Log.e("FlashingKeyboard",
					"Error, actionKey is missing; createActionBTN() aborted !");
		} else {
			// The action key follows the editor action: GO and Next as text, Search as an icon,
			// and Send only when sendKeyAsAction is on, because onKey performs the send only then;
			// otherwise it shows Done.
			switch (editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION) {
			case EditorInfo.IME_ACTION_GO: {
				currentKeyboard.actionKey.icon = null;
				currentKeyboard.actionKey.label = "GO!";
				break;
			}
			case EditorInfo.IME_ACTION_NEXT: {
				currentKeyboard.actionKey.icon = null;
				currentKeyboard.actionKey.label = "Next";
				break;
			}
			case EditorInfo.IME_ACTION_SEARCH: {
				currentKeyboard.actionKey.label = null;
				currentKeyboard.actionKey.icon = searchDrawable;
				break;
			}
			case EditorInfo.IME_ACTION_SEND: {

				if (sendKeyAsAction) {
					currentKeyboard.actionKey.icon = null;
					currentKeyboard.actionKey.label = "Send";
				} else {
					currentKeyboard.actionKey.icon = null;
					currentKeyboard.actionKey.label = "Done";
				}
				break;
			}
			default: {
				currentKeyboard.actionKey.icon = null;
				currentKeyboard.actionKey.label = "Done";
			}
			}
			if (currentKeyboard.symKey == null) {
				Log.e("FlashingKeyboard",
						"Error, symKey is missing; createActionBTN() aborted !");
			} else {
				// The label reads 123 on a symbols page when onStartInput picked the numbers
				// layout, SYM on numbers or main layouts, and ABC otherwise; e.g. sym2 opened from
				// a text field reads ABC.
				currentKeyboard.symKey.label = currentKeyboard
						.isSymbolLayout()
						&& this.currentKeyboard.layoutName.equals("num") ? "123"
						: (currentKeyboard.layoutName.equals("num") || (currentKeyboard
								.isMainLayout()) ? "SYM" : "ABC");
			}
		}
		activeKeyboard = keyb;
	}

	/**
	 * Multi-character key text is not handled here; the domain keys commit their strings in onKey
	 * instead.
	 */
	@Override
	public final void onText(CharSequence text) {
	}

	/**
	 * Picks the system click sound by key type: delete, return (done or newline 10), space (32),
	 * or the standard click, always at full volume.
	 */
	private void playKeyClick(final int primaryCode) {

		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, 1.0F);
			break;
		case Keyboard.KEYCODE_DONE:
		case 10:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, 1.0F);
			break;
		case 32:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, 1.0F);
			break;
		default:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 1.0F);
			break;
		}
	}

	/**
	 * Runs before onKey. An open popup is closed unless the shift key is pressed, so shift can
	 * still change the popup's case. Code zero is ignored. Sound and vibration follow the settings
	 * loaded in onStartInput.
	 */
	@Override
	public final void onPress(final int primaryCode) {

        // if the popup keyboard is shown when the user taps the next key ... close the popup keyboard
        if (keyboardView.getPopupStatus()) {
            if (primaryCode != -1001) {
                keyboardView.dismissPopup();
            }
        }

		if (primaryCode == 0)
			return; // ignore when key not selected

		if (mSound) {
			playKeyClick(primaryCode);
		}

		if (mVibrator) {

			// Vibrates for vibratorIntensity milliseconds, which onStartInput caps at 1000.
			vibrator.vibrate(vibratorIntensity);
		}

		// Function keys, Enter, space, arrows and domain keys never preview. Other keys preview
		// only when the preview setting is on, the layout is not the numbers one and the code is
		// not an ASCII digit 48 to 57; e.g. '5' (53) never previews.
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
		case Keyboard.KEYCODE_MODE_CHANGE:
		case 10:
		case 32:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
		case -1003:
		case -1002:
		case -1001:
		case -1000:
			break;

		case -107:
		case -106:
		case -105:
		case -104:
		case -103:
		case -102:
		case -101:
		case -100:
			break;
		default:
			// key preview only for letters and symbols outside the numbers layout
			if (activeKeyboard != null
					&& !activeKeyboard.layoutName.equals("num")
					&& (primaryCode < 48 || primaryCode > 57)) {

				keyboardView.setPreviewEnabled(mPreview);
			}
			break;
		}
	}

	/**
	 * Turns preview off after every key so the next onPress decides afresh.
	 */
	@Override
	public final void onRelease(final int primaryCode) {

		keyboardView.setPreviewEnabled(false);

	}

	/**
	 * Width from getMaxWidth at the last rebuild. It is not set on the first build, so it stays 0
	 * until a later call with a changed width rebuilds once and records it.
	 */
	public int lastMaxWidth;

	/**
	 * Rebuilds every portrait layout whenever it does not return early; landscape instances are
	 * rebuilt only in landscape, so in portrait they keep their earlier values, which are null
	 * until a landscape build has run.
	 */
	@Override
	public final void onInitializeInterface() {

		// if already created once before and nothing changed, don't bother
		// redoing things
		if (mainKeyboard != null) {

			int displayWidth = getMaxWidth();
			if (displayWidth == lastMaxWidth)
				return;

			lastMaxWidth = displayWidth;
		}

		mainKeyboard = new CustomKeyboard(this, R.xml.qwerty,
				R.integer.orientation_normal, "main");

		numbersKeyboard = new CustomKeyboard(this, R.xml.numbers,
				R.integer.orientation_normal, "num");

		symbols1Keyboard = new CustomKeyboard(this, R.xml.symbols,
				R.integer.orientation_normal, "sym1");

		symbols2Keyboard = new CustomKeyboard(this, R.xml.symbols_2,
				R.integer.orientation_normal, "sym2");

		symbols3Keyboard = new CustomKeyboard(this, R.xml.symbols_3,
				R.integer.orientation_normal, "sym3");

		webKeyboard = new CustomKeyboard(this, R.xml.web_qwerty,
				R.integer.orientation_normal, "web");

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			landscapeMainKeyboard = new CustomKeyboard(this,
					R.xml.qwerty, R.integer.orientation_landscape, "main");

			landscapeMainKeyboard2 = new CustomKeyboard(this,
					R.xml.qwerty_2,
					R.integer.orientation_landscape, "main");

			landscapeNumbersKeyboard = new CustomKeyboard(this,
					R.xml.numbers,
					R.integer.orientation_landscape, "num");

			landscapeSymbols1Keyboard = new CustomKeyboard(this,
					R.xml.symbols,
					R.integer.orientation_landscape, "sym1");

			landscapeSymbols2Keyboard = new CustomKeyboard(this,
					R.xml.symbols_2,
					R.integer.orientation_landscape, "sym2");

			landscapeSymbols3Keyboard = new CustomKeyboard(this,
					R.xml.symbols_3,
					R.integer.orientation_landscape, "sym3");

			landscapeWebKeyboard = new CustomKeyboard(this,
					R.xml.web_qwerty,
					R.integer.orientation_landscape, "web");

			landscapeWebKeyboard2 = new CustomKeyboard(this,
					R.xml.web_qwerty_2,
					R.integer.orientation_landscape, "web");
		}

	}

	/**
	 * Chooses currentKeyboard from the input class: date, phone and number fields get the numbers
	 * layout; text fields with URI, web edit, visible password or e-mail variations get the web
	 * layout; everything else gets the main one. It also resets caps lock and rereads settings, so
	 * changes made in the settings screen apply from the next field.
	 */
	@Override
	public final void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		int inputType = attribute.inputType;
		switch (inputType & InputType.TYPE_MASK_CLASS) {
		default:
			currentKeyboard = mainKeyboard;
			break;

		case InputType.TYPE_CLASS_DATETIME:
		case InputType.TYPE_CLASS_PHONE:
		case InputType.TYPE_CLASS_NUMBER:
			currentKeyboard = numbersKeyboard;
			break;

		case InputType.TYPE_CLASS_TEXT:
			switch (inputType & InputType.TYPE_MASK_VARIATION) {
			case InputType.TYPE_TEXT_VARIATION_URI:
			case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
			case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
			case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
			case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
				currentKeyboard = webKeyboard;

				break;
			default:
				currentKeyboard = mainKeyboard;
			}
		}

		capsLock = false;

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (sharedPrefs != null) {
			mVibrator = sharedPrefs.getBoolean("vibrator", true);
			mSound = sharedPrefs.getBoolean("sound", true);
			mPreview = sharedPrefs.getBoolean("preview", false);

			landscapeMode = sharedPrefs.getBoolean("landscapeKeyboard", false);
			sendKeyAsAction = sharedPrefs.getBoolean("sendKey", false);

			leftSwipeDelete = sharedPrefs.getBoolean("leftSwipe", false);

			// Intensity is stored as a string; text that is not a number falls back to 15, and
			// larger values are clamped, e.g. 2500 becomes 1000.
			String vibSets = sharedPrefs.getString("vibrator-intensity", "15");
			if (vibSets != null && !vibSets.isEmpty()) {
				try {
					vibratorIntensity = Integer.parseInt(vibSets);
					if (vibratorIntensity > 1000) {
						vibratorIntensity = 1000;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					vibratorIntensity = 15;
				}
			}
		}

	}

	/**
	 * Rebuilds the view only when the theme preference differs from the inflated one. It then sets
	 * the background: the theme colour when use-default-background is on, otherwise the stored
	 * background-color. It ends with switchKeyboard so the chosen layout, labels and shift state
	 * apply to the new field.
	 */
	@Override
	public final void onStartInputView(EditorInfo info, boolean restarting) {

		// get keyboard theme
		String myTema = PreferenceManager.getDefaultSharedPreferences(
				this).getString("myTema", "Green");
		if (!theme.equals(myTema)) {
			setInputView(onCreateInputView());
		}

		super.onStartInputView(info, restarting);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("use-default-background", true)) {

			switch (theme) {
			case "Magic Glow":
				keyboardView
						.setBackgroundColor(getResources().getColor(
								R.color.back_color_tema1_turcuaz));
				break;
			case "Dark Neon":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema2_bluedark));
				break;
			case "Cyan":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema3_blue));
				break;
			// Red and Green share the same background colour.
			case "Red":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema6_black));
				break;
			case "Wood":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema5_wood));
				break;
			case "Purple":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema7_purple));
				break;
			case "Green":
				keyboardView.setBackgroundColor(getResources().getColor(
						R.color.back_color_tema6_black));
				break;
			default:
				keyboardView
						.setBackgroundColor(getResources().getColor(
								R.color.back_color));
				break;
			}
		} else {
			keyboardView
					.setBackgroundColor(prefs.getInt("background-color",
							getResources().getColor(R.color.back_color)));
		}

		switchKeyboard(currentKeyboard);

	}

	/**
	 * Closes any popup so it does not stay on screen after the window hides.
	 */
	@Override
	public final void onWindowHidden() {

        if (keyboardView != null) {
            keyboardView.dismissPopup();
        }
		super.onWindowHidden();
	}

	/**
	 * Acts only on main layouts when editor info is given: shift becomes capsLock or the editor's
	 * caps mode at the cursor. TYPE_NULL fields and a missing input connection both count as caps
	 * mode 0. Icons are refreshed on every layout.
	 */
	public final void updateCapitalization(EditorInfo edInfo) {
		CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView
				.getKeyboard();
		if (edInfo != null && currentKeyboard.isMainLayout()) {
			// Caps mode is on. Check whether the current cursor position should
			// be in caps mode.
			int caps = 0;
			int inpType = edInfo.inputType;
			if (inpType != InputType.TYPE_NULL) {
				try {
					caps = getCurrentInputConnection().getCursorCapsMode(
							edInfo.inputType);
				} catch (NullPointerException e) {
					e.printStackTrace();
					caps = 0;
				}
			}
			// force shifted letters while caps lock is on
			keyboardView.setShifted(capsLock || caps != 0);
		}
		updateKeyIcons();
	}


    /**
     * Loaded from the leftSwipe setting in onStartInput; when on, a left swipe clears the field.
     */
    public boolean leftSwipeDelete = false;
    /**
     * Vibration length in milliseconds, read from vibrator-intensity in onStartInput.
     */
    public int vibratorIntensity = 15; // time in ms

	@Override
	public final void swipeRight() {
	}

	@Override
	public final void swipeLeft() {
		if(leftSwipeDelete){
			InputConnection ic2 = getCurrentInputConnection();
			if (ic2 != null) {
				// Every character on both sides of the cursor is deleted, which clears the whole
				// field. The request is sized by the extracted text length; an editor that extracts
				// nothing gives an empty text, and nothing is deleted.
				ExtractedText extracted = ic2.getExtractedText(
						new ExtractedTextRequest(), 0);
				CharSequence textBefore = extracted == null ? "" : extracted.text;
				if (textBefore.length() > 0) {
					// Both reads ask for the whole text length, so together they reach from the
					// cursor to each end; e.g. with 'hello' and the cursor after 'he', 2
					// characters are deleted before and 3 after.
					CharSequence selectedTextBefore = ic2.getTextBeforeCursor(
							textBefore.length(), 0);
					CharSequence selectedTextAfter = ic2.getTextAfterCursor(
							textBefore.length(), 0);

					ic2.deleteSurroundingText(selectedTextBefore.length(),
							selectedTextAfter.length());

					updateCapitalization(getCurrentInputEditorInfo());
				}
			}
		}
	}

	/**
	 * Hides the keyboard, like the settings key, but without opening anything.
	 */
	@Override
	public final void swipeDown() {
		// close
		requestHideSelf(0);

		keyboardView.closing();
	}

	@Override
	public final void swipeUp() {
	}

	/**
	 * Pulses the torch on the first camera in the list by switching it on and straight off, which
	 * gives one brief flash. Access errors are printed and ignored, and a missing camera service
	 * ends the run without doing anything.
	 */
	public final class TorchFlasher implements Runnable {
		@Override
		public final void run() {
			try {
				CameraManager CamManager = (CameraManager) getSystemService(CAMERA_SERVICE);
				if (CamManager == null) {
					return;
				}

				String[] cameraIds = CamManager.getCameraIdList();
				CamManager.setTorchMode(cameraIds[0], true); // turn on flash
				CamManager.setTorchMode(cameraIds[0], false); // turn off flash
			} catch (CameraAccessException e1) {
				e1.printStackTrace();
			}
		}
	}

}
