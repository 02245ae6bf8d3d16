package avalon.iringtone.iphoneringtone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * On end, the pager lands on targetPage. A cancel runs the same isFakeDragging()/endFakeDrag()
 * check but leaves the current item unchanged.
 */
class IntroPageChangeAnimListener
extends AnimatorListenerAdapter {
    final IOSIntroActivity activity;
    private final int targetPage;

    IntroPageChangeAnimListener(IOSIntroActivity iOSIntroActivity, int targetPage) {
        this.activity = iOSIntroActivity;
        this.targetPage = targetPage;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (this.activity.viewPager.isFakeDragging()) {
            this.activity.viewPager.endFakeDrag();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.activity.viewPager.isFakeDragging()) {
            this.activity.viewPager.endFakeDrag();
        }
        this.activity.viewPager.setCurrentItem(this.targetPage);
    }
}
