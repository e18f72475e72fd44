/*
 * Attaches to a ViewPager through setViewPager, which subscribes a page listener and an adapter
 * observer and unsubscribes them from any previous pager. A page change updates the selected index
 * and redraws. An adapter change re-reads the current item, remeasures and redraws. Measuring and
 * drawing both take the dot count from the adapter at that moment, so the row matches the
 * adapter's current page count.
 */
package belmevik.image.quiz.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is drawn in the selected colour.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot diameter and gap in pixels, converted from 8dp and 6dp at construction.
     */
    private final int dotSize;
    private final int dotMargin;
    /**
     * Half-transparent white for the other dots and opaque white for the selected one.
     */
    private final int color = 0x80FFFFFF;
    private final int selectedColor = 0xFFFFFFFF;
    private ViewPager viewPager;
    private int selected;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selected = position;
            invalidate();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null) {
                selected = viewPager.getCurrentItem();
            }
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (8 * density);
        dotMargin = (int) (6 * density);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager first stops it from updating this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
            if (this.viewPager.getAdapter() != null) {
                this.viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
            }
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            // The observer is tied to the adapter the pager has now, so the pager should have its
            // adapter before this call.
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().registerDataSetObserver(dataObserver);
            }
            // Syncs with the pager's current page, since no page-selected event fires for the
            // initial page.
            selected = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Row width: 5 pages at 2x density give 5*16 + 4*12 = 128 px plus padding; no pages give
        // only the padding.
        int width = getPaddingLeft() + getPaddingRight() + (count > 0 ? count * dotSize + (count - 1) * dotMargin : 0);
        int height = getPaddingTop() + getPaddingBottom() + dotSize;
        // resolveSize lets an exact or smaller parent size override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int rowWidth = count * dotSize + (count - 1) * dotMargin;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row horizontally within the area inside the padding.
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : color);
            // Dot i's centre is one radius in from the row's start plus i steps of diameter plus
            // gap.
            canvas.drawCircle(left + radius + i * (dotSize + dotMargin), cy, radius, paint);
        }
    }
}
