/*
 * Image view that clips its drawing to a rounded rectangle filling the whole view. Each draw
 * rebuilds the rectangle from the current size, so corners stay correct after resizing.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {

    private Path path;
    private RectF rect;
    /**
     * Corner radius in canvas units, i.e. pixels, not scaled by screen density.
     */
    private float radius = 18.0f;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built from the current width and height, e.g. a 200x100 view clips to a 200x100 rounded
        // box.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // Reset so shapes from earlier draws do not pile up in the clip.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image is drawn only inside the rounded
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
