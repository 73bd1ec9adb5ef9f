/*
 * Holds an arc's oval bounds and angles, and appends that arc to a path drawn in another
 * coordinate space.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcEdge extends PathEdge {
  public static final RectF tempBounds = new RectF();
  public float startAngle;
  public float sweepAngle;
  public float left;
  public float top;
  public float right;
  public float bottom;

  public ArcEdge(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void appendToPath(Matrix transform, Path path) {
    // Maps the path back into local space, adds the arc there, then maps it forward again; with
    // false, arcTo joins the arc to the current point with a line.
    transform.invert(inverse);
    path.transform(inverse);
    tempBounds.set(left, top, right, bottom);
    path.arcTo(tempBounds, startAngle, sweepAngle, false);
    path.transform(transform);
  }
}
