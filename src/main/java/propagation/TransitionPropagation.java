/*
 * Per-view start delays for animators: captureValues runs for each captured view, and
 * getStartDelay's result becomes that view's animator delay.
 */
package propagation;

import android.view.ViewGroup;

import app.transition.Transition;
import app.transition.TransitionValues;

// 传播：按视图计算各动画的开始延迟
public abstract class TransitionPropagation {
    public abstract void captureValues(TransitionValues transitionValues);

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);
}
