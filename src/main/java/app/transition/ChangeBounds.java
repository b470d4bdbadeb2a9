/*
 * Animates a view's position and size between its layout bounds before and after a change. Both
 * capture methods store the same left/top/right/bottom rectangle. createAnimator then moves the
 * top-left and bottom-right corners together, each along its own pathMotion path, through the 7
 * and 8 properties.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

// 位置与大小变化：左上角、右下角沿 pathMotion 的路径从旧边界移到新边界
public final class ChangeBounds extends Transition {
    public static final ViewProperty TOP_LEFT = new ViewProperty(PointF.class, "topLeft", 7);
    public static final ViewProperty BOTTOM_RIGHT = new ViewProperty(PointF.class, "bottomRight", 8);

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put("changeBounds:bounds", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureStartValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view that was only added or only removed has one side null, so it gets no move here.
        if (startValues == null || endValues == null) {
            return null;
        }
        Rect start = (Rect) startValues.values.get("changeBounds:bounds");
        Rect end = (Rect) endValues.values.get("changeBounds:bounds");
        if (start.equals(end)) {
            return null;
        }
        View view = endValues.view;
        // By pre-draw the view already sits at its end bounds, so it is put back at the start
        // bounds to keep the first frame from jumping. Example: a 10x10 view moved from left 0 to
        // left 100 gets the corner paths (0,0)→(100,0) and (10,10)→(110,10), so halfway it spans
        // left 50 to right 60.
        ViewUtils.setLeftTopRightBottom(view, start.left, start.top, start.right, start.bottom);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofObject(view, TOP_LEFT, null, pathMotion.getPath(start.left, start.top, end.left, end.top)),
                ObjectAnimator.ofObject(view, BOTTOM_RIGHT, null, pathMotion.getPath(start.right, start.bottom, end.right, end.bottom)));
        return set;
    }
}
