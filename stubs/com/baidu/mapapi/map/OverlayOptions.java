// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served here): the options
// an overlay is added to the map with.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** Builds the overlay these options describe. */
    abstract Overlay newOverlay();
}
