/*
 * Sets a view's bounds edge by edge through the public View setters, in left, top, right, bottom
 * order.
 */
package app.transition;

import android.view.View;

// 低版本：逐个设置边界
public class ViewUtilsBase {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
