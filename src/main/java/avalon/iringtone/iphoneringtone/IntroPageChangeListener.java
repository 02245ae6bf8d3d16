/*
 * Keeps the intro's page state in step with the pager: scrolling records the page and the
 * fractional drag offset, stops early when completeIntroIfLast returns true, and then refreshes
 * swipe state, dots and back visibility; selecting a page records it.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

import avalon.lib.materialintro.view.SimplePageChangeListener;

class IntroPageChangeListener
extends SimplePageChangeListener {
    final IOSIntroActivity activity;

    IntroPageChangeListener(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.activity.currentPage = (int) Math.floor(positionOffset + position);
        // Adding 1 and taking a second modulo keep the offset in [0, 1) even for a negative sum; a
        // sum of 2.4 gives 1.4, then 0.4.
        this.activity.dragOffset = (position + positionOffset) % 1.0f + 1.0f;
        this.activity.dragOffset %= 1.0f;
        if (this.activity.completeIntroIfLast()) {
            return;
        }
        if (Math.abs(positionOffset) < 0.1f) {
            this.activity.updateSwipeState();
        }
        this.activity.updateDots(position);
        if (position > 0) {
            this.activity.backButton.setVisibility(View.VISIBLE);
            return;
        }
        // Back keeps its space but is hidden on the first page.
        this.activity.backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentPage = position;
        this.activity.updateSwipeState();
    }
}
