/*
 * One adapter class with three roles, chosen by type and by how it is registered. As an animator
 * listener of type 0 it ends the owning Transition. Of any other type it cleans up after a
 * fade-out of the target view. Registered as a transition listener, it starts the target
 * Transition when the one it listens to ends, chaining the steps of a sequence.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

// 0 = 动画全部结束，1 = 淡出结束，2 = 上一个子过渡结束后开始下一个
public final class TransitionSetAdapter extends AnimatorListenerAdapter implements TransitionListener {
    public final Object owner;
    public final int type;
    public final Object target;
    /**
     * Filled in by Fade only when there is no overlay owner; it is the visibility to restore after
     * the fade.
     */
    public int visibility;

    public TransitionSetAdapter(Object owner, int type, Object target) {
        this.owner = owner;
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                ((Transition) owner).end();
                return;
            default:
                // 淡出结束：移出 overlay，或恢复结束时的可见性
                View view = (View) target;
                // Alpha goes back to 1 so that the view is not left invisible once it is shown
                // again or reused.
                ViewUtils.TRANSLATION_ALPHA.set(view, 1f);
                if (owner != null) {
                    ((ViewGroup) owner).getOverlay().remove(view);
                } else {
                    view.setVisibility(visibility);
                }
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself makes the chain step fire once, even if the previous transition ends
        // again.
        transition.removeListener(this);
        ((Transition) target).start();
    }
}
