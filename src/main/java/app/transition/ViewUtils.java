package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static final ViewUtilsBase IMPL;
    public static final ViewProperty TRANSLATION_ALPHA;

    static {
        IMPL = ((Build.VERSION.SDK_INT >= 29) ? new ViewUtilsApi29() : ((Build.VERSION.SDK_INT >= 23) ? new ViewUtilsApi23() : ((Build.VERSION.SDK_INT >= 22) ? new ViewUtilsApi22() : new ViewUtilsBase())));
        TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 5);
        new ViewProperty(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int n, int n2, int n3, int n4) {
        ViewUtils.IMPL.setLeftTopRightBottom(view, n, n2, n3, n4);
    }
}
