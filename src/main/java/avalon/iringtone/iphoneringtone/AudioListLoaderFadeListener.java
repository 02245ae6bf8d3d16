/*
 * Hides the audio list's loader panel once its fade-in ends or is cancelled, by stopping the
 * activity's loaderAnimation and setting rl_loader to GONE; the start and repeat callbacks do
 * nothing.
 */
package avalon.iringtone.iphoneringtone;

import android.animation.Animator;
import android.view.View;

class AudioListLoaderFadeListener
implements Animator.AnimatorListener {
    final AudioListLoaderTextRunnable owner;

    AudioListLoaderFadeListener(AudioListLoaderTextRunnable audioListLoaderTextRunnable) {
        this.owner = audioListLoaderTextRunnable;
    }

    /**
     * Cancel runs the same teardown as end, so the loader is hidden whether or not the fade
     * completes.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.activity.loaderAnimation.stop();
        this.owner.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.activity.loaderAnimation.stop();
        this.owner.activity.findViewById(R.id.rl_loader).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
