/*
 * Drives the intro pager from an animated value: each frame's fractional page position becomes a
 * fake drag, so the pager scrolls between pages instead of jumping.
 */
package avalon.iringtone.iphoneringtone;

import android.animation.ValueAnimator;

class IntroScrollUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final IOSIntroActivity activity;

    IntroScrollUpdateListener(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    // Moves the pager to the animated fractional page position.
    private boolean applyScrollOffset(float position) {
        boolean dragged = false;
        float scrollX = this.activity.viewPager.getScrollX();
        int width = this.activity.viewPager.getWidth();
        int currentItem = this.activity.viewPager.getCurrentItem();
        // Once the position passes the current item at a non-integer value, the item jumps to its
        // floor without animation, e.g. item 0 and position 1.3 select page 1; the mirror branch
        // uses the ceiling when moving back.
        if (position > currentItem && Math.floor(position) != currentItem && position % 1.0f != 0.0f) {
            this.activity.viewPager.setCurrentItem((int)Math.floor(position), false);
        } else if (position < currentItem && Math.ceil(position) != currentItem && position % 1.0f != 0.0f) {
            this.activity.viewPager.setCurrentItem((int)Math.ceil(position), false);
        }
        // A new fake drag starts only when none is active, and the drag distance is the scroll
        // read before the jump minus width times position.
        if (this.activity.viewPager.isFakeDragging() || this.activity.viewPager.beginFakeDrag()) {
            this.activity.viewPager.fakeDragBy(scrollX - width * position);
            dragged = true;
        }
        return dragged;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.applyScrollOffset((Float) valueAnimator.getAnimatedValue());
    }
}
