/*
 * Draws the exercise track on a Google map and keeps track of whether the camera follows the
 * current location. onViewInflated binds the map view and locate button. onActivityCreated creates
 * the MapView, prepares the polyline style and requests the map asynchronously. mapReadyCallback
 * then configures the map, picks a style by hour, installs a camera listener that ends follow
 * mode, and adds gpsPoints. Each lifecycle call is forwarded to mapView after super.
 */
package pack.caltedex.fitness.activity.exercise.top;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AlaLog;
import app.text.StringFormats;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;
import pack.caltedex.fitness.model.Gps;

public class MapFragment extends MyBaseFragment {
    public MapView mapView;
    public GoogleMap googleMap;

    public FloatingActionButton locateButton;
    /**
     * True while the camera tracks currentLocation; the camera listener clears it and the locate
     * button sets it again.
     */
    public boolean isFollowing = true;

    public PolylineOptions polylineOptions;

    public List<Gps> gpsPoints;
    /**
     * Set from outside; while it is null, both the locate button and the camera-move check do
     * nothing.
     */
    public LatLng currentLocation;

    public MapFragment() {
    }

    @Override
    public int getLayoutResId() {
        return 2131427427;
    }

    @Override
    public void onViewInflated(View view) {
        mapView = view.findViewById(R.id.map_view);
        locateButton = view.findViewById(R.id.btn_exercise_locate);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        // Built before getMapAsync, so the ready callback can add points to these options.
        polylineOptions = new PolylineOptions().width(10).color(ContextCompat.getColor(context, 2131034146));
        mapView.getMapAsync(mapReadyCallback);

        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the map is ready and a location is known. It then turns
                // follow mode back on and moves the camera to currentLocation at zoom 16, inside
                // the 10 to 20 range set in onMapReady.
                if (googleMap != null && currentLocation != null) {
                    //设置聚焦当前位置按键事件：
                    //跟踪
                    isFollowing = true;
                    locateButton.setImageResource(2131165373);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    /**
     * Runs once the map is available; googleMap stays null until it stores it here.
     */
    public OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {

        @Override
        @SuppressLint("MissingPermission")
        public void onMapReady(GoogleMap inmap) {
            AlaLog.logDebug("Google map ready");

            googleMap = inmap;
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.setMaxZoomPreference(20);
            googleMap.setMinZoomPreference(10);
            googleMap.setMyLocationEnabled(true);
            //时间是否在日出日落之间 设置不同日夜主题
            Calendar calendar = Calendar.getInstance();
            // Hours 5 through 17 inclusive pick the first raw style. For example, 17:59 has
            // HOUR_OF_DAY 17 and gets it, while 18:00 gets the second.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 5 && calendar.get(Calendar.HOUR_OF_DAY) <= 17) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, 2131689473));
            } else {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, 2131689472));
            }
            /*
             * Stop following once the camera moves away from the current location
             */
            googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

                @Override
                public void onCameraMove() {
                    try {
                        CameraPosition cameraPosition = googleMap.getCameraPosition();
                        LatLng center = cameraPosition.target;
                        if (currentLocation== null ){return;}
                        // Exact double comparison: any difference in the camera center ends follow
                        // mode and swaps the icon. A move made by the locate button lands exactly
                        // on currentLocation, so follow mode is kept.
                        if (center.latitude != currentLocation.latitude || center.longitude != currentLocation.longitude) {
                            isFollowing = false;
                            locateButton.setImageResource(2131165374);
                        }
                    } catch (Exception e) {
                        StringFormats.logException(e, StringFormats.newBuilder("onCameraMove: "));
                    }
                }
            });

            // Points are used as stored, with no coordinate conversion; a null list adds nothing.
            if (gpsPoints != null) {

                for (Gps gp : gpsPoints) {
                    polylineOptions.add(new LatLng(gp.lat, gp.lng));
                    googleMap.addPolyline(polylineOptions);
                }
            }

        }
    };
}
