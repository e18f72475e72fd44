/*
 * Draws pulse rings in its own onDraw, which runs before the children are drawn, so the rings
 * appear behind them. setWillNotDraw(false) is what makes a RelativeLayout call onDraw at all.
 * Once start is called, each frame works out every ring's phase from the time since start and asks
 * for the next frame.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws expanding, fading circles behind its children while started.
 */
public class PulsatorLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of rings; setCount keeps it at least 1.
     */
    private int count = 4;
    /**
     * Period of one ring's growth, in milliseconds; setDuration keeps it at least 1 so the modulo
     * in onDraw never divides by zero.
     */
    private int duration = 7000;
    /**
     * Opaque colour; the fade comes from the alpha set for each ring.
     */
    private final int color = 0xFF0099CC;
    private boolean started;
    private long startTime;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulsatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // The uptime clock makes the phase independent of wall-clock changes.
        startTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void setCount(int count) {
        this.count = Math.max(1, count);
        invalidate();
    }

    public void setDuration(int millis) {
        this.duration = Math.max(1, millis);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int baseAlpha = Color.alpha(color);
        // The pulses are spread evenly over one period; each grows from the centre and fades out.
        for (int i = 0; i < count; i++) {
            // Ring i is offset by i/count of a period. With 4 rings, 7000 ms and 1000 ms elapsed,
            // ring 1 is at (1000+1750)%7000/7000 ≈ 0.39, so its radius is 39% of maxRadius and its
            // alpha about 61% of 255.
            float fraction = ((elapsed + (long) i * duration / count) % duration) / (float) duration;
            paint.setColor(color);
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        // Asking for the next frame on every draw keeps the pulses moving.
        postInvalidateOnAnimation();
    }
}
