/*
 * Fades a view in or out, depending on whether its captured visibility is VISIBLE at the start and
 * at the end. Mode 1 fades in views that became visible. Any other mode value fades out views that
 * were visible and no longer are, with a TransitionSetAdapter undoing the temporary changes when
 * the fade ends.
 */
package app.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

// 1 = 淡入新出现的视图，2 = 淡出离开或不再可见的视图
public final class Fade extends Transition {
    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put("fade:visibility", transitionValues.view.getVisibility());
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureStartValues(transitionValues);
    }

    public static boolean isVisible(TransitionValues values) {
        // Null values, meaning the view is absent on that side, count as not visible.
        return values != null && ((Integer) values.values.get("fade:visibility")) == View.VISIBLE;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        boolean startVisible = isVisible(startValues);
        boolean endVisible = isVisible(endValues);
        if (mode == 1) {
            // Fade-in needs the view not visible, or absent, at the start and visible at the end;
            // every other pairing gives no animator.
            if (startVisible || !endVisible) {
                return null;
            }
            // Alpha drops to 0 at once because the animator may start later, after a delay or an
            // earlier step in a sequence, and the view must not show fully opaque in the meantime.
            ViewUtils.TRANSLATION_ALPHA.set(endValues.view, 0f);
            return ObjectAnimator.ofFloat(endValues.view, ViewUtils.TRANSLATION_ALPHA, 0f, 1f);
        }
        if (!startVisible || endVisible) {
            return null;
        }
        View view = startValues.view;
        // A parentless view was removed, so the scene root becomes the owner and the view fades
        // inside its overlay; a still-attached view gets a null owner.
        TransitionSetAdapter adapter = new TransitionSetAdapter(view.getParent() == null ? sceneRoot : null, 1, view);
        if (adapter.owner != null) {
            // 已移除的视图在场景根的 overlay 中淡出
            sceneRoot.getOverlay().add(view);
        } else {
            // The end visibility, for example GONE, is saved for the adapter to restore after the
            // view is forced VISIBLE so the fade shows.
            adapter.visibility = view.getVisibility();
            view.setVisibility(View.VISIBLE);
        }
        Animator animator = ObjectAnimator.ofFloat(view, ViewUtils.TRANSLATION_ALPHA, 1f, 0f);
        animator.addListener(adapter);
        return animator;
    }
}
