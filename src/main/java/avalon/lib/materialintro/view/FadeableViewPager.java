/*
 * Every adapter is wrapped so that a blank page follows the real ones, and every touch event
 * passes through isSwipeAllowed before ViewPager's own handling. The two swipe flags can be
 * changed at any time and are read at each move.
 */
package avalon.lib.materialintro.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The intro's pager. It shows one empty page after the adapter's pages, so that swiping or going
 * on past the last slide lands on position getCount(), and it can stop the user swiping forward
 * (left) or back (right).
 */
public class FadeableViewPager extends ViewPager {

    private boolean swipeLeftEnabled = true;
    private boolean swipeRightEnabled = true;
    /**
     * X of the last ACTION_DOWN; each move is measured from it, not from the previous move.
     */
    private float downX;

    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter == null ? null : new EmptyLastPageAdapter(adapter));
    }

    public void setSwipeLeftEnabled(boolean enabled) {
        swipeLeftEnabled = enabled;
    }

    public void setSwipeRightEnabled(boolean enabled) {
        swipeRightEnabled = enabled;
    }

    /** False for a drag in a direction that is switched off. */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            // Negative dx is a leftward drag: down at 300 and a move to 250 give -50, refused when
            // swipeLeftEnabled is false. A move with dx 0 is always allowed.
            return !(dx < 0 && !swipeLeftEnabled || dx > 0 && !swipeRightEnabled);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A refused event skips ViewPager's handling, because && then never calls super.
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    private static class EmptyLastPageAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        EmptyLastPageAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            // Three slides give four positions, 0 to 3, with 3 blank.
            return adapter.getCount() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < adapter.getCount()) {
                return adapter.instantiateItem(container, position);
            }
            View empty = new View(container.getContext());
            container.addView(empty);
            return empty;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < adapter.getCount()) {
                adapter.destroyItem(container, position, object);
            } else {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check for every position, so the wrapped adapter's instantiateItem must
            // return the page View itself.
            return view == object;
        }
    }
}
