package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import delegates.CameraUpdateFactoryDelegate;
import delegates.MapDelegate;
import delegates.UiSettingsDelegate;

import handles.RemoteHandle;

import maps.model.BitmapDescriptor;
import maps.remote.MarkerDelegate;
import maps.remote.PolylineDelegate;

import model.MarkerOptions;
import model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps renderer (play-services-maps isn't served here, and the real one
 * never becomes ready under Robolectric). It keeps the markers, lines, settings and camera moves
 * the app's map client hands it, and draws them plainly (points on a blank ground, framed by the
 * last camera move) so a screenshot shows what the app asked for. No tiles, no gestures.
 */
final class MapStandIn implements MapDelegate, UiSettingsDelegate {

    /** One camera move: a centre, a box or a zoom level. */
    static final class CameraMove {
        final LatLng target;
        final LatLngBounds bounds;
        final int padding;
        final float zoom;

        CameraMove(LatLng target, LatLngBounds bounds, int padding, float zoom) {
            this.target = target;
            this.bounds = bounds;
            this.padding = padding;
            this.zoom = zoom;
        }
    }

    /** Makes the camera moves app.maps.CameraUpdateFactory hands out. */
    static final class CameraMoves implements CameraUpdateFactoryDelegate {
        @Override
        public RemoteHandle newLatLng(LatLng latLng) {
            return new RemoteHandle(new CameraMove(latLng, null, 0, Float.NaN));
        }

        @Override
        public RemoteHandle newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
            return new RemoteHandle(new CameraMove(null, bounds, padding, Float.NaN));
        }

        @Override
        public RemoteHandle zoomTo(float zoom) {
            return new RemoteHandle(new CameraMove(null, null, 0, zoom));
        }
    }

    /** A kept marker or line; equal only to itself. */
    private static final class Kept implements MarkerDelegate, PolylineDelegate {
        final int id;

        Kept(int id) {
            this.id = id;
        }

        @Override
        public boolean isSameRemote(MarkerDelegate other) {
            return other == this;
        }

        @Override
        public int getRemoteId() {
            return id;
        }

        @Override
        public int getIntRemote() {
            return id;
        }

        @Override
        public boolean isSameRemote(PolylineDelegate other) {
            return other == this;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<CameraMove> cameraMoves = new ArrayList<>();
    private LatLng cameraTarget;
    private LatLngBounds cameraBounds;
    private int cameraPadding;
    private float cameraZoom = 2.0f;
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled;
    private View view;
    private int nextId;

    View createView(Context context) {
        view = new GroundView(context);
        return view;
    }

    List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    List<CameraMove> getCameraMoves() {
        return Collections.unmodifiableList(cameraMoves);
    }

    boolean isCompassEnabled() {
        return compassEnabled;
    }

    boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    @Override
    public MarkerDelegate addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
        return new Kept(nextId++);
    }

    @Override
    public PolylineDelegate addPolyline(PolylineOptions options) {
        polylines.add(options);
        redraw();
        return new Kept(nextId++);
    }

    @Override
    public void moveCamera(RemoteHandle cameraUpdate) {
        CameraMove move = (CameraMove) cameraUpdate.get();
        cameraMoves.add(move);
        if (move.bounds != null) {
            cameraBounds = move.bounds;
            cameraPadding = move.padding;
            cameraTarget = null;
        } else if (move.target != null) {
            cameraTarget = move.target;
            cameraBounds = null;
        } else {
            cameraZoom = move.zoom;
            if (cameraBounds != null) {
                cameraTarget = cameraBounds.getCenter();
                cameraBounds = null;
            }
        }
        redraw();
    }

    /** The stand-in doesn't animate: the move is made at once. */
    @Override
    public void animateCamera(RemoteHandle cameraUpdate) {
        moveCamera(cameraUpdate);
    }

    @Override
    public UiSettingsDelegate getUiSettings() {
        return this;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Draws the kept lines and markers in the camera's frame (a plain equirectangular view). */
    private final class GroundView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GroundView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xDF));
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // the frame: west, north and degrees per pixel
            double west;
            double north;
            double perPixel;
            if (cameraBounds != null) {
                double spanLon = Math.max(cameraBounds.northeast.longitude - cameraBounds.southwest.longitude, 1e-6);
                double spanLat = Math.max(cameraBounds.northeast.latitude - cameraBounds.southwest.latitude, 1e-6);
                int usableW = Math.max(width - 2 * cameraPadding, 1);
                int usableH = Math.max(height - 2 * cameraPadding, 1);
                perPixel = Math.max(spanLon / usableW, spanLat / usableH);
                LatLng centre = cameraBounds.getCenter();
                west = centre.longitude - perPixel * width / 2;
                north = centre.latitude + perPixel * height / 2;
            } else {
                LatLng centre = cameraTarget != null ? cameraTarget : new LatLng(0, 0);
                perPixel = 360.0 / (256.0 * Math.pow(2, cameraZoom));
                west = centre.longitude - perPixel * width / 2;
                north = centre.latitude + perPixel * height / 2;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
            for (PolylineOptions line : polylines) {
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    canvas.drawLine(x(points.get(i - 1), west, perPixel), y(points.get(i - 1), north, perPixel),
                            x(points.get(i), west, perPixel), y(points.get(i), north, perPixel), paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (MarkerOptions marker : markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float px = x(marker.getPosition(), west, perPixel);
                float py = y(marker.getPosition(), north, perPixel);
                BitmapDescriptor icon = marker.getIcon();
                Bitmap bitmap = icon != null ? icon.getBitmap() : null;
                Drawable drawable = null;
                if (icon != null && icon.getResourceId() != 0) {
                    try {
                        drawable = getContext().getDrawable(icon.getResourceId());
                    } catch (RuntimeException e) {
                        drawable = null;
                    }
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, px - bitmap.getWidth() / 2f, py - bitmap.getHeight(), null);
                } else if (drawable != null) {
                    int w = Math.max(drawable.getIntrinsicWidth(), 24);
                    int h = Math.max(drawable.getIntrinsicHeight(), 24);
                    drawable.setBounds((int) px - w / 2, (int) py - h, (int) px + w / 2, (int) py);
                    drawable.draw(canvas);
                } else {
                    float hue = icon != null ? icon.getHue() : 0.0f;
                    paint.setColor(Color.HSVToColor(new float[] {hue, 0.9f, 0.9f}));
                    canvas.drawCircle(px, py - 14, 14, paint);
                }
            }
        }

        private float x(LatLng point, double west, double perPixel) {
            return (float) ((point.longitude - west) / perPixel);
        }

        private float y(LatLng point, double north, double perPixel) {
            return (float) ((north - point.latitude) / perPixel);
        }
    }
}
