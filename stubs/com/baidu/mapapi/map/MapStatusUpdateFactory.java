// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (not served here).
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
