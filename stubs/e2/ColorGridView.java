/* Stand-in for the colour picker library, which no registry serves: a small working picker. */
package e2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A square grid of density x density colours: a grey row, then hue across and light to dark down. A tap selects one;
 * the selected colour also fills the strip below the grid.
 */
public final class ColorGridView extends View {

    public f2.a_2 renderer = new f2.a_2(false);
    public int density = 8;
    public int selectedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public ColorGridView(Context context) {
        super(context);
    }

    public void setRenderer(f2.a_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int colorAt(int column, int row) {
        if (row == 0) {
            return Color.HSVToColor(new float[] {0f, 0f, 1f - column / (float) (density - 1)});
        }
        return Color.HSVToColor(new float[] {360f * column / density, 1f, 1f - (row - 1) / (float) density});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width + width / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) density;
        for (int column = 0; column < density; column++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(colorAt(column, row));
                cell.set(column * size + 2, row * size + 2, (column + 1) * size - 2, (row + 1) * size - 2);
                renderer.draw(canvas, cell, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, density * size, getWidth(), (density + 1) * size, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = getWidth() / (float) density;
        int column = (int) (event.getX() / size);
        int row = (int) (event.getY() / size);
        if (event.getAction() == MotionEvent.ACTION_UP && column < density && row < density) {
            selectedColor = colorAt(column, row);
            invalidate();
        }
        return true;
    }
}
