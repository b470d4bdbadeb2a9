/*
 * A View property whose get and set are chosen by the type code, for use with ObjectAnimator.
 * ChangeBounds uses 7 and 8 to move two corners independently, and Fade uses the transition alpha.
 */
package app.transition;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

// 视图属性：5 = 过渡透明度，6 = 裁剪边界，7 = 左上角，8 = 右下角
public final class ViewProperty extends Property {
    public final int type;

    public ViewProperty(Class valueType, String name, int type) {
        super(valueType, name);
        this.type = type;
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        switch (type) {
            case 5:
                return view.getTransitionAlpha();
            case 6:
                return view.getClipBounds();
            case 7:
                return new PointF(view.getLeft(), view.getTop());
            // Every type other than 5, 6 and 7 acts as the bottom-right corner, and each get
            // returns a new PointF.
            default:
                return new PointF(view.getRight(), view.getBottom());
        }
    }

    @Override
    public void set(Object object, Object value) {
        View view = (View) object;
        switch (type) {
            case 5:
                view.setTransitionAlpha((Float) value);
                return;
            case 6:
                view.setClipBounds((Rect) value);
                return;
            case 7:
                PointF topLeft = (PointF) value;
                // Only the left and top edges move, and the right and bottom edges stay put, so
                // the two corner animators don't undo each other. Example: PointF(49.6, 0.4) gives
                // left 50 and top 0.
                ViewUtils.setLeftTopRightBottom(view, Math.round(topLeft.x), Math.round(topLeft.y), view.getRight(), view.getBottom());
                return;
            default:
                PointF bottomRight = (PointF) value;
                ViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(bottomRight.x), Math.round(bottomRight.y));
        }
    }
}
