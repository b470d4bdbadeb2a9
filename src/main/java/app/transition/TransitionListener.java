/*
 * Callbacks a transition sends to its listeners on start and on end.
 */
package app.transition;

// 过渡开始与结束的回调
public interface TransitionListener {
    void onTransitionStart(Transition transition);

    void onTransitionEnd(Transition transition);
}
