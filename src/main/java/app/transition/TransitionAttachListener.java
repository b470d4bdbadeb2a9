/*
 * Defers the end pass of a delayed transition to the next pre-draw, when layout has produced the
 * end state. It then plays the transition and tracks it in TransitionManager's running map until
 * it ends. The transition and sceneRoot fields must be set before this listener is registered. If
 * the root detaches first, the pending change is dropped without playing.
 */
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

// 下一次绘制前采集结束值并播放；过渡结束后移出运行列表
public final class TransitionAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener, TransitionListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    public void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // The listeners are unhooked first so the transition plays on only one frame. Clearing the
        // pending entry lets a new delayed transition begin on this root.
        removeListeners();
        TransitionManager.PENDING_SCENE_CHANGES.remove(sceneRoot);
        ((ArrayList) TransitionManager.getRunningTransitions().computeIfAbsent(sceneRoot, root -> new ArrayList())).add(transition);
        // This listener is added before play so that onTransitionEnd can take the transition out
        // of the running list.
        transition.addListener(this);
        transition.playTransition(sceneRoot, false);
        // Returning true lets the frame draw.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.PENDING_SCENE_CHANGES.remove(sceneRoot);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(sceneRoot);
        // The root's entry is removed once its list empties. Example: with two transitions running
        // on a root, the first end leaves the entry and the second end deletes it.
        if (running != null && running.remove(transition) && running.isEmpty()) {
            TransitionManager.getRunningTransitions().remove(sceneRoot);
        }
    }
}
