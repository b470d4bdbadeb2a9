package app.transition;

// API 23+：沿用基础实现
public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
