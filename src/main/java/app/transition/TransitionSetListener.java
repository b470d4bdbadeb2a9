/*
 * Joins a set's children into one set-level start and end; transitionSet must be set before any
 * callback.
 */
package app.transition;

// 子过渡的监听：第一个子过渡开始时通知集合开始，全部结束后结束集合
public final class TransitionSetListener implements TransitionListener {
    public TransitionSet transitionSet;

    @Override
    public void onTransitionStart(Transition transition) {
        // Only the first child start reaches the set's listeners, because notifyStart raises
        // numInstances above 0.
        if (transitionSet.numInstances == 0) {
            transitionSet.notifyStart();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        // startedChildCount must hold the number of started children. Example: with 3 started, the
        // set ends on the third child end.
        if (--transitionSet.startedChildCount == 0) {
            transitionSet.end();
        }
    }
}
