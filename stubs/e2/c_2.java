/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package e2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the picker dialog: the caller adds the title and buttons to a, then calls a(). */
public final class c_2 {

    public final AlertDialog.Builder a;
    public final ColorGridView c;
    /** The starting colours; n[0] is selected when the dialog opens. */
    public final int[] n = new int[1];
    /** Options of the full library (sliders, text entry); this small picker has none. */
    public boolean g, h, i, j;

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        c = new ColorGridView(context);
    }

    public AlertDialog a() {
        c.selectedColor = n[0];
        a.setView(c);
        return a.create();
    }
}
