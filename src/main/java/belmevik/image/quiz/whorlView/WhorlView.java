/*
 * The animation state is a flag and a start time. start sets both and requests a frame. While
 * circling, each onDraw computes every arc's angle from the elapsed seconds and requests the next
 * frame. stop clears the flag and redraws once, which leaves the view blank because onDraw then
 * draws nothing.
 */
package belmevik.image.quiz.whorlView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning progress view: concentric arcs that turn at different speeds while circling.
 */
public class WhorlView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int[] colors = {0xFFF44336, 0xFF4CAF50, 0xFF2196F3};
    private final float strokeWidth;
    /**
     * Each arc covers a quarter turn.
     */
    private final float sweepAngle = 90f;
    /**
     * Base speed of the outer arc; arc i turns at (1 + 0.5i) times this speed.
     */
    private final float degreesPerSecond = 360f;
    private boolean circling;
    private long startTime;

    public WhorlView(Context context) {
        this(context, null);
    }

    public WhorlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhorlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke converted to pixels; it is also used to space and inset the arcs.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void start() {
        if (circling) {
            return;
        }
        circling = true;
        startTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void stop() {
        circling = false;
        invalidate();
    }

    public boolean isCircling() {
        return circling;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40dp square; resolveSize lets an exact or tighter parent limit win.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!circling) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the padded shorter side, less half a stroke, so the outer arc's stroke stays inside
        // the bounds.
        float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - strokeWidth / 2f;
        // Arcs are two stroke widths apart, which leaves one stroke width of empty space between
        // them.
        float gap = strokeWidth * 2f;
        float elapsed = (SystemClock.uptimeMillis() - startTime) / 1000f;
        for (int i = 0; i < colors.length; i++) {
            float radius = outer - i * gap;
            // In a view too small for all the arcs, the inner ones are skipped.
            if (radius <= 0) {
                break;
            }
            // Inner arcs turn faster, and every second arc turns the other way.
            float angle = (elapsed * degreesPerSecond * (1f + 0.5f * i)) % 360f;
            // After 0.5 s the start angles are 180, -270 and 0 degrees for arcs 0, 1 and 2.
            if (i % 2 == 1) {
                angle = -angle;
            }
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(colors[i]);
            // useCenter false draws only the arc line, not a pie wedge.
            canvas.drawArc(arcRect, angle, sweepAngle, false, paint);
        }
        postInvalidateOnAnimation();
    }
}
