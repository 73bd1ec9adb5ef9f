package app.shape;

import java.util.BitSet;

/**
 * Shadow steps recorded while an outline is built: flags 0 to 3 for edges and 4 to 7 for corners
 * mark a step the compat shadow cannot draw.
 */
public class ShapeShadowState {
    public final BitSet shadowFlags = new BitSet(8);
    public final ShapePath[] edgeShadows = new ShapePath[4];
    public final ShapePath[] cornerShadows = new ShapePath[4];
}
