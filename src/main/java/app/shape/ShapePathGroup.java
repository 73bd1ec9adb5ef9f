/*
 * Bundles shadow pieces with the matrix they were built under, so a single stored entry can redraw
 * all of them later.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.shadow.ShadowRenderer;

/** A path holder class that combines a series of paths and a matrix. */
public final class ShapePathGroup extends ShapePath {
  public final List<ShapePath> shapes;
  public final Matrix matrix;

  public ShapePathGroup(ArrayList shapes, Matrix matrix) {
    this.shapes = shapes;
    this.matrix = matrix;
  }

  @Override
  public void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
    // Each child draws with the stored matrix, not the one passed in.
    for (ShapePath shadowPath : shapes) {
      shadowPath.draw(this.matrix, shadowRenderer, shadowElevation, canvas);
    }
  }
}
