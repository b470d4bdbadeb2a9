package app.transition;

// 子过渡的监听：第一个子过渡开始时通知集合开始，全部结束后结束集合
public final class TransitionSetListener implements TransitionListener {
    public TransitionSet transitionSet;
    public boolean started;

    @Override
    public void onTransitionStart(Transition transition) {
        if (!started) {
            started = true;
            transitionSet.notifyStart();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        if (--transitionSet.startedChildCount == 0) {
            started = false;
            transitionSet.end();
        }
    }
}
