/*
 * Draws the exercise track on a Baidu map and forwards lifecycle calls to its MapView.
 * onActivityCreated creates the map view and builds a ResultCallback. Its onSuccess fetches the
 * BaiduMap, turns on the location layer and draws gpsPoints as a polyline. On Android M and later
 * it runs here only when both location permissions are already granted; otherwise they are
 * requested. Below M it runs at once. The locate button only toggles isFollowing and its icon.
 */
package pack.caltedex.fitness.activity.exercise.top;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callback.ResultCallback;
import app.geo.GeoUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;
import pack.caltedex.fitness.model.Gps;

public class MapBaiduFragment extends MyBaseFragment {
    public MapView mapView;
    public BaiduMap baiduMap;

    public FloatingActionButton locateButton;
    /**
     * Follow-mode flag; it starts true and is flipped by the locate button.
     */
    public boolean isFollowing = true;

    public PolylineOptions polylineOptions;
    public OverlayOptions overlayOptions;
    public Marker marker;
    public BitmapDescriptor startMarkerIcon, endMarkerIcon;

    /**
     * Track points set from outside before onActivityCreated runs the callback; null or empty
     * gives no line.
     */
    public List<Gps> gpsPoints;
    public List<LatLng> latLngs;
    public LatLng currentLocation;

    /**
     * Static accessor that lets the anonymous callback reach the inherited context field.
     */
    public static Context contextOf(MapBaiduFragment fragment) {
        return fragment.context;
    }

    @Override
    public int getLayoutResId() {
        return 2131427428;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取地图控件引用
        View rootView = inflater.inflate(2131427428, container, false);
        mapView = rootView.findViewById(2131230869);
        locateButton = rootView.findViewById(R.id.btn_exercise_locate);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Baidu MapView needs the context here; it runs after onCreateView has bound mapView.
        mapView.onCreate(context, savedInstanceState);

        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // marker icons
        startMarkerIcon = BitmapDescriptorFactory.fromResource(2131558413);
        endMarkerIcon = BitmapDescriptorFactory.fromResource(2131558413);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess() {
                //获取地图控件引用
                baiduMap = mapView.getMap();
                //开启定位图层
                baiduMap.setMyLocationEnabled(true);
                //绘制地图
                latLngs = new ArrayList<>();
                if (gpsPoints != null && gpsPoints.size() > 0) {
                    for (Gps gp : gpsPoints) {
                        // Each stored point goes through GeoUtils.wgs84ToGcj02 before becoming a
                        // Baidu LatLng, and list order is kept.
                        Gps t = GeoUtils.wgs84ToGcj02(gp.lat, gp.lng);
                        LatLng latLng = new LatLng(t.lat, t.lng);
                        latLngs.add(latLng);
                    }

                }
                polylineOptions = new PolylineOptions().width(10)
                        .color(ContextCompat.getColor(context, 2131034146));

                // A line is drawn only with three or more points. For example, two stored points
                // give latLngs a size of 2 and no overlay is added.
                if (latLngs.size() > 2) {

                    polylineOptions.points(latLngs);
                    baiduMap.addOverlay(polylineOptions);

                }

            }

            @Override
            public void onFailure() {
                // On failure only a short toast is shown, and no map setup happens.
                Toast.makeText(contextOf(MapBaiduFragment.this), 2131756319, Toast.LENGTH_SHORT).show();
            }
        };

        //判断api级别
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The callback is kept in the inherited presenter field. If permission is
            // already granted, it runs immediately below.
            presenter = callback;
            //检查是否有定位权限
            boolean isPermissionGranted = true;
            String[] PERMISSIONS_STORAGE_LOCATION = {
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION};
            // Every permission is checked. If any one is not granted, the flag is cleared, so both
            // are requested together with request code 1111 and the callback is not run here.
            for (String permission : PERMISSIONS_STORAGE_LOCATION) {

                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = false;
                }
            }
            if (!isPermissionGranted) {
                requestPermissions(PERMISSIONS_STORAGE_LOCATION, 1111);
            } else {
                // has permission --> run callback
                if (presenter != null) {
                    presenter.onSuccess();
                }
            }
        } else {
            // do not request runtime permission
            callback.onSuccess();
        }
        //----------------------动态定位图标----------
        locateButton.setImageResource(2131165373);

        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the map exists and a current location is known. The click only
                // changes the flag and the icon; the camera is not moved here.
                if (baiduMap != null && currentLocation != null) {
                    //设置聚焦当前位置按键事件：
                    if (isFollowing) {
                        isFollowing = false;
                        locateButton.setImageResource(2131165374);
                    } else {
                        isFollowing = true;
                        locateButton.setImageResource(2131165373);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭定位图层
        if (baiduMap != null) {
            // The location layer is turned off before the map view is destroyed; baiduMap is still
            // null if onSuccess never ran.
            baiduMap.setMyLocationEnabled(false);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Unlike the other overrides, the map view is paused before super here, and resumed before
        // super in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
