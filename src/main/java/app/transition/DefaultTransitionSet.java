package app.transition;

// 默认过渡：淡出、移动、淡入依次播放（由 TransitionManager 组装）
public final class DefaultTransitionSet extends TransitionSet {
}
