/*
 * Replaces the four per-edge setters with the single View.setLeftTopRightBottom call available
 * from API 29.
 */
package app.transition;

import android.view.View;

// API 29+：一次设置四个边界
public class ViewUtilsApi29 extends ViewUtilsApi23 {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
