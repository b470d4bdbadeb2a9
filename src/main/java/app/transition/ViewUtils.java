/*
 * Picks, once per process, the view helper that matches the device's API level and sends
 * layout-bound updates through it. It also defines a float view property.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static final ViewUtilsBase IMPL;
    public static final ViewProperty TRANSLATION_ALPHA;

    static {
        // Levels 29 and up, 23 to 28, exactly 22, and anything lower each get their own
        // implementation.
        IMPL = ((Build.VERSION.SDK_INT >= 29) ? new ViewUtilsApi29() : ((Build.VERSION.SDK_INT >= 23) ? new ViewUtilsApi23() : ((Build.VERSION.SDK_INT >= 22) ? new ViewUtilsApi22() : new ViewUtilsBase())));
        TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 5);
        new ViewProperty(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewUtils.IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
