/*
 * A MapView that forwards all four constructor forms unchanged and turns down every touch event,
 * so the map stays visible but does not respond to touch.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class GoogleMapView extends MapView {
    public GoogleMapView(Context context) {
        super(context);
    }

    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoogleMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    // Touch events are never dispatched to the map.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false marks the event as unhandled, so the parent view gets the chance to
        // handle it.
        return false;
    }
}
