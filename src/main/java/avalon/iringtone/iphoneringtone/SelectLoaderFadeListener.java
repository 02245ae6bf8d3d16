/*
 * Hides the ringtone select screen's loader panel once its fade-in ends or is cancelled, by
 * stopping the activity's animation and setting rl_loader to GONE; the start and repeat callbacks
 * do nothing.
 */
package avalon.iringtone.iphoneringtone;

import android.animation.Animator;
import android.view.View;

class SelectLoaderFadeListener
implements Animator.AnimatorListener {
    final SelectLoaderTextRunnable owner;

    SelectLoaderFadeListener(SelectLoaderTextRunnable selectLoaderTextRunnable) {
        this.owner = selectLoaderTextRunnable;
    }

    /**
     * Cancel runs the same teardown as end, so the loader is hidden whether or not the fade
     * completes.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.activity.animation.stop();
        this.owner.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.activity.animation.stop();
        this.owner.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
