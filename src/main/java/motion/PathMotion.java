/*
 * Builds the path a moving point follows; the default gives a new straight-line Path on each call.
 */
package motion;

import android.graphics.Path;

// 移动路径：默认是起点到终点的直线，可继承改为曲线
public class PathMotion {
    public Path getPath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }
}
