// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served here): holds the
// bitmap a marker or the location icon is drawn with.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
