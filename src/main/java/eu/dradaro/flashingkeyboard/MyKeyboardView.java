/*
 * Keyboard view with a long-press popup of extra characters shown in a PopupWindow above the keys,
 * and a dark overlay on the keys while that popup is open. onLongPress sends code -200 for keys
 * coded 10 or 35. It sends a single popup character directly, and for longer popups it inflates a
 * second MyKeyboardView styled by the "myTema" preference. That view's keys go to this view's
 * listener. dismissPopup runs from the popup's listener and from closing(); it hides the window
 * and clears popupShowing so onDraw stops drawing the overlay.
 */
package eu.dradaro.flashingkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public final class MyKeyboardView extends KeyboardView {
    /**
     * Created once in the constructor and reused for every popup; the null background leaves only
     * the popup view visible.
     */
    public final PopupWindow popupWindow;
    /**
     * Replaced on each multi-character long press; dismissPopup reads it only while the window
     * shows, which happens only after it is set.
     */
    public MyKeyboardView popupView;
    /**
     * Alpha 150 of 255 gives a black overlay about 59% opaque.
     */
    public final Paint dimPaint = new Paint();
    public boolean popupShowing;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(null);
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(150);
    }

    @Override
    public void closing() {
        super.closing();
        dismissPopup();
    }

    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        // Keys whose primary code is 10 or 35 never open a popup; they report -200 with the key's
        // codes.
        if (popupKey.codes[0] == 10 || popupKey.codes[0] == 35) {
            getOnKeyboardActionListener().onKey(-200, popupKey.codes);
            return true;
        }
        // A popupResId of 0 means the key has no popup template, so the framework's default long
        // press runs.
        if (popupKey.popupResId != 0) {
            if (popupKey.popupCharacters == null) {
                Log.e("onLongPress()", "No popup characters!");
                return false;
            }
            // With popupCharacters "x" the listener gets 'x' directly and no window opens.
            if (popupKey.popupCharacters.length() == 1) {
                getOnKeyboardActionListener().onKey(popupKey.popupCharacters.charAt(0), popupKey.codes);
                return true;
            }
            popupView = getKeyboardView();
            popupView.setPreviewEnabled(false);
            // Each popup key is forwarded to the main view's listener and then closes the popup,
            // so one tap types one character.
            popupView.setOnKeyboardActionListener(new OnKeyboardActionListener() {
                public void onKey(int primaryCode, int[] keyCodes) {
                    listenerOf(MyKeyboardView.this).onKey(primaryCode, keyCodes);
                    dismissPopup();
                }

                public void onPress(int primaryCode) { }
                public void onRelease(int primaryCode) {
                    dismissPopup();
                }
                public void onText(CharSequence text) {
                    dismissPopup();
                }

                public void swipeDown() { }
                public void swipeLeft() { }
                public void swipeRight() { }
                public void swipeUp() { }
            });
            // Builds the popup from its character list. A column count of -1 lets the framework
            // put as many keys per row as fit.
            Keyboard popup = new Keyboard(getContext(), popupKey.popupResId, popupKey.popupCharacters,
                    -1, getPaddingLeft() + getPaddingRight());
            popupView.setKeyboard(popup);
            popupView.setPopupParent(this);
            popupView.setShifted(isShifted());

            // AT_MOST keeps the popup no larger than this keyboard view.
            popupView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));

            // Centres the popup: a 1080-pixel view with a 400-pixel popup gives x = 540 - 200 =
            // 340.
            int pw = getWidth() / 2 - popupView.getMeasuredWidth() / 2; // x pos
            int ph = -popupView.getMeasuredHeight(); // y pos

            popupWindow.setContentView(popupView);
            // Clipping is disabled so the window can sit at the negative y offset.
            popupWindow.setClippingEnabled(false);
            popupWindow.setWidth(popupView.getMeasuredWidth());
            popupWindow.setHeight(popupView.getMeasuredHeight());
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, pw, ph);
            popupWindow.setTouchable(true);

            // popupShowing makes onDraw add the overlay; invalidateAllKeys forces that redraw.
            popupShowing = true;
            invalidateAllKeys();

            return true;
        }
        return super.onLongPress(popupKey);
    }

    public static OnKeyboardActionListener listenerOf(MyKeyboardView popupView) {
        return popupView.getOnKeyboardActionListener();
    }

    private MyKeyboardView getKeyboardView() {
        // The theme name comes from the default shared preferences and falls back to "Dark Neon".
        // Any name not listed inflates popup_keyboard_layout.
        String tema = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("myTema", "Dark Neon");

        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (tema) {
            case "Dark Neon" :
                // Each layout's root must be a MyKeyboardView, or the cast throws
                // ClassCastException.
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema2, null);
            case "Magic Glow" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema1, null);
            case "Cyan" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema3, null);
            case "Orange" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema4, null);
            case "Wood" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema5, null);
            case "Green" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema6, null);
            case "Purple" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema7, null);
            case "Red" :
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout_tema8, null);
            default:
                return (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout, null);
        }
    }

    public void dismissPopup() {
        // The isShowing guard makes repeated calls harmless; a tap calls this from onKey and again
        // from onRelease.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            // closing() on the popup view also dismisses any popup that view itself opened.
            popupView.closing();
            popupShowing = false;
            invalidateAllKeys();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupShowing) {
            // Drawn after super.onDraw so the overlay covers the keys.
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        }
    }

    public boolean getPopupStatus () {
        return this.popupShowing;
    }
}
