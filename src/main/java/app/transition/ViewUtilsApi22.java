package app.transition;

// API 22+：沿用基础实现
public class ViewUtilsApi22 extends ViewUtilsBase {
}
