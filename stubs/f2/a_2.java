/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package f2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws one colour swatch, round or square. */
public final class a_2 {

    public final boolean round;

    public a_2(boolean round) {
        this.round = round;
    }

    public void draw(Canvas canvas, RectF cell, Paint paint) {
        if (round) {
            canvas.drawOval(cell, paint);
        } else {
            canvas.drawRect(cell, paint);
        }
    }
}
