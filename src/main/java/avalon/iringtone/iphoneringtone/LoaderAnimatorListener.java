/*
 * Closes the ringtone editor once the loader fade finishes: on end or cancel it stops
 * loaderAnimation, hides the overlay and finishes the activity. Both paths are identical, so an
 * interrupted fade still closes the screen, while start and repeat are ignored.
 */
package avalon.iringtone.iphoneringtone;

import android.animation.Animator;
import android.view.View;

class LoaderAnimatorListener implements Animator.AnimatorListener {
    final LoaderTextRunnable loader;

    LoaderAnimatorListener(LoaderTextRunnable loaderTextRunnable) {
        this.loader = loaderTextRunnable;
    }

    public void onAnimationCancel(Animator animator) {
        this.loader.activity.loaderAnimation.stop();
        this.loader.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
        this.loader.activity.finish();
    }

    public void onAnimationEnd(Animator animator) {
        this.loader.activity.loaderAnimation.stop();
        this.loader.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
        this.loader.activity.finish();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
