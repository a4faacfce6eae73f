/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A banner from a layout: a plain grey placeholder, shown once a request loads. */
public final class AdView extends TextView {

    /**
     * This stub is a TextView that shows "Ad" at once; the real AdView is a ViewGroup that fetches
     * banners.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c.b.b.a.a.e request) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
