// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.TextureMapView (not served here): a plain view
// that draws its BaiduMap without tiles. Points are placed by Web Mercator around the map centre
// at the map's zoom; it draws the markers' icons and the phone's position with its heading, and
// passes a tap on a marker to the map's marker click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private boolean paused;
    private boolean destroyed;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This only records the flag and redraws, and no zoom buttons are ever drawn. The SDK's view
     * shows or hides its zoom controls.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    /**
     * This and onPause only set a flag. The SDK's view resumes and pauses its map rendering here.
     */
    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    /** World size in pixels at a zoom level, 256 px at zoom 0. */
    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double mercatorY(double latitude, double world) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
    }

    /** Screen position of a point, the map centre being the middle of the view. */
    public PointF toScreen(LatLng point) {
        MapStatus status = map.getMapStatus();
        LatLng centre = status.target;
        if (centre == null) {
            MyLocationData own = map.getLocationData();
            centre = own != null ? new LatLng(own.latitude, own.longitude) : point;
        }
        double world = worldSize(status.zoom);
        float x = (float) (mercatorX(point.longitude, world) - mercatorX(centre.longitude, world)) + getWidth() / 2f;
        float y = (float) (mercatorY(point.latitude, world) - mercatorY(centre.latitude, world)) + getHeight() / 2f;
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat colour and a 64 px grid take the place of the map tiles that the SDK's view
        // draws.
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE4));
        paint.setColor(Color.rgb(0xD0, 0xD8, 0xCC));
        paint.setStrokeWidth(1f);
        for (int x = 0; x < getWidth(); x += 64) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += 64) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.getMarkers()) {
            PointF p = toScreen(marker.position);
            Bitmap icon = marker.icon != null ? marker.icon.bitmap : null;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12f, paint);
            }
        }
        MyLocationData own = map.getLocationData();
        if (map.isMyLocationEnabled() && own != null) {
            PointF p = toScreen(new LatLng(own.latitude, own.longitude));
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 14f, paint);
            MyLocationConfiguration config = map.getLocationConfiguration();
            if (config == null || config.enableDirection) {
                double a = Math.toRadians(own.direction);
                paint.setStrokeWidth(4f);
                canvas.drawLine(p.x, p.y, p.x + (float) (Math.sin(a) * 36), p.y - (float) (Math.cos(a) * 36), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The last marker drawn is on top, so it is hit first.
            java.util.List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (!marker.clickable) {
                    continue;
                }
                PointF p = toScreen(marker.position);
                Bitmap icon = marker.icon != null ? marker.icon.bitmap : null;
                float halfWidth = icon != null ? icon.getWidth() / 2f : 12f;
                float height = icon != null ? icon.getHeight() : 24f;
                if (event.getX() >= p.x - halfWidth && event.getX() <= p.x + halfWidth
                        && event.getY() >= p.y - height && event.getY() <= p.y + 12f) {
                    map.performMarkerClick(marker);
                    return true;
                }
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
