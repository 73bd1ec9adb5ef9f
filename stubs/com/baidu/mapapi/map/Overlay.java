// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Overlay (not served here): something drawn on
// the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
