/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package e2;

import android.content.DialogInterface;

/** The OK button: hands the picker's colour to the listener. */
public final class b_2 implements DialogInterface.OnClickListener {

    public final c_2 builder;
    public final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(builder.c.selectedColor);
    }
}
