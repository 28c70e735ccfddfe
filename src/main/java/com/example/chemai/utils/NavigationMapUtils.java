/*
 * Lets the user choose an installed third-party map app and opens it toward a destination.
 * showMapList asks checkInstalledPackage which of three map package names are present, shows a
 * toast if there are none, and otherwise builds a MyCarDeleteDialog with a button wired for each
 * installed app. Each button starts that app through an Intent carrying a custom-scheme URI built
 * from the location's latitude, longitude and the destination name. BD2GCJ and GCJ2BD convert
 * between Baidu's coordinates and GCJ-02 using a shift plus a small polar correction.
 */
package com.example.chemai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.ChargingPillListBean;
import com.example.chemai.widget.MyCarDeleteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavigationMapUtils {
    /**
     * Map keys that invokeAuToNaveMap reads to get latitude, longitude and destination name.
     */
    private static final String GCJO2_LNG = "gd_lng";
    private static final String GCJO2_LAT = "gd_lat";
    private static final String DESTINATION = "destination";
    /**
     * Tag passed to LogUtils.e when starting a map app throws.
     */
    private static String TAG = NavigationMapUtils.class.getName();


    /**
     * 百度地图
     */
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    /**
     * 高德地图
     */
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";
    /**
     * 腾讯地图
     */
    public static final String QQMAP_PACKAGENAME = "com.tencent.map";
    // 第三方地图包名数组
    private static final String[] MAP_PACKAGES = new String[]{
            BAIDUMAP_PACKAGENAME, AUTONAVI_PACKAGENAME, QQMAP_PACKAGENAME
    };

    /**
     * 检测是否安装相应应用
     *
     * @return 已安装的应用列表
     */
    public static List<String> checkInstalledPackage(String... packages) {
        // Uses the application context, so no Activity is needed, and passes 0 so no extra package
        // details are requested.
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

        List<String> installedList = new ArrayList<String>();
        int packageSize = packages.length;
        // If the installed list is null or empty, the method returns an empty list.
        if (installedPackages != null && installedPackages.size() > 0) {
            // 当 installedList 中的元素个数达到 packages 个数时，跳出查找
            out:
            for (String installedPackage : packages) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    if (installedPackages.get(i).packageName.contains(installedPackage)) {
                        installedList.add(installedPackage);
                        // Stops both loops once the number of matches equals the number of
                        // requested names. For example, with all three maps installed it stops
                        // after the third match.
                        if (installedList.size() == packageSize) {
                            break out;
                        }
                    }
                }
            }
        }
        return installedList;
    }


    /**
     * 百度地图
     *
     * @param gcj02_location
     * @param destinationName
     */
    private static void invokeBaiDuMap(Context context, ChargingPillListBean.Location gcj02_location, String destinationName) {
        String uriString;
        try {
            // coord_type=gcj02 tells Baidu the coordinates are GCJ-02, so no conversion is done
            // here.
            uriString = "baidumap://map/geocoder?location="
                    + gcj02_location.getLat() + ","
                    + gcj02_location.getLon()
                    + "&name=" + destinationName
                    + "&coord_type=gcj02";
            Uri mUri = Uri.parse(uriString);
            Intent mIntent = new Intent();
            // Limits resolution to the Baidu app package.
            mIntent.setPackage(NavigationMapUtils.BAIDUMAP_PACKAGENAME);
            mIntent.setData(mUri);
            context.startActivity(mIntent);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 高德地图
     *
     * @param map 包含目的地纬度、经度和名称
     */
    private static void invokeAuToNaveMap(Context context, Map map) {
        String uriString;
        try {
            // A key missing from the map becomes the text "null" in the URI.
            uriString = "androidamap://route?sourceApplication=ExampleApp"
                    + "&dlat=" + map.get(NavigationMapUtils.GCJO2_LAT)
                    + "&dlon=" + map.get(NavigationMapUtils.GCJO2_LNG)
                    + "&dname=" + map.get(NavigationMapUtils.DESTINATION)
                    + "&dev=0" + "&m=0" + "&t=0";
            Uri mUri = Uri.parse(uriString);
            // No package is set, so any activity that accepts this scheme with VIEW and DEFAULT
            // can handle it.
            Intent mIntent = new Intent("android.intent.action.VIEW", mUri);
            mIntent.addCategory("android.intent.category.DEFAULT");
            context.startActivity(mIntent);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }


    /**
     * 腾讯地图
     *
     * @param gcj02_location
     * @param destinationName
     */
    private static void invokeQQMap(Context context, ChargingPillListBean.Location gcj02_location, String destinationName) {
        String uriString;
        try {
            uriString = "qqmap://map/routeplan?type=drive&to="
                    + destinationName
                    + "&tocoord="
                    + gcj02_location.getLat() + ","
                    + gcj02_location.getLon()
                    + "&referer={你的应用名称}";
            Uri mUri = Uri.parse(uriString);
            Intent mIntent = new Intent();
            mIntent.setData(mUri);
            context.startActivity(mIntent);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 百度地图纠偏
     *
     * @return
     */
    public static LatLng BD2GCJ(LatLng originLatLng) {
        // Removes the fixed offset (0.0065 in longitude, 0.006 in latitude), then reduces the
        // radius and angle by small sine and cosine terms. Finally it converts back to x and y.
        // GCJ2BD does the same steps in reverse order.
        double x = originLatLng.longitude - 0.0065, y = originLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        // LatLng takes latitude first, so lat is passed before lon.
        return new LatLng(lat, lon);
    }


    /**
     * qq和高德转化成百度坐标系
     *
     * @param originLatLng
     * @return
     */
    public static LatLng GCJ2BD(LatLng originLatLng) {
        // Adjusts the radius and angle first, then adds the 0.0065 and 0.006 offsets, which is the
        // reverse of BD2GCJ.
        double x = originLatLng.longitude, y = originLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new LatLng(tempLat, tempLon);
    }


    private static void gotoTencentMap(Context context) {
        // Both route ends are fixed points that are run through BD2GCJ before the URI is built;
        // the method takes no destination from its caller.
        LatLng startpoint = new LatLng(41.220567, 34.220567);
        LatLng endpoint = new LatLng(31.220567, 121.395174);
        startpoint = BD2GCJ(startpoint);
        endpoint = BD2GCJ(endpoint);
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan")
                .append("?type=drive")
                .append("&from=").append("我的位置")
                .append("&fromcoord=").append(startpoint.latitude)
                .append(",").append(startpoint.longitude)
                .append("&to=").append("长宁图书馆")
                .append("&tocoord=").append(endpoint.latitude)
                .append(",").append(endpoint.longitude)
                .append("&referer=").append("你的key");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 启动高德App进行导航
     *
     * @param location    目的地坐标
     * @param AddressName 目的地名称
     */
    private static void goToGaode(Context context, ChargingPillListBean.Location location, String AddressName) {
        // The query string is built from the location's latitude and longitude and the given name.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap")
                .append("&dlat=").append(location.getLat())
                .append("&dlon=").append(location.getLon())
                .append("&dname=").append(AddressName)
                .append("&dev=").append(1)
                .append("&t=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Tied to the Amap package, so startActivity throws if the app is missing. showMapList
        // wires this only when checkInstalledPackage reports the package.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    private static void gotoBaiDuMap(Context context, ChargingPillListBean.Location location, String AddressName) {
        // The URI uses a fixed query text and this app's own package name as src.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/navi")
                .append("?coord_type=gcj02")
                .append("&query=").append("长宁图书馆")
                .append("&src=").append(BaseApplication.getContext().getPackageName());
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    public static void showMapList(Activity activity, ChargingPillListBean.Location location, String AddressName) {
        String[] names = new String[3];
        List<String> installedPackages = new ArrayList<>();
        // This one result decides both whether the toast is shown and which dialog buttons get
        // wired.
        installedPackages = checkInstalledPackage(MAP_PACKAGES);
        // With no map app found, the user sees a toast and no dialog opens.
        if (installedPackages.size() == 0) {
            IToast.show("未安装第三方地图软件");
            return;
        }
        for (int i = 0; i < installedPackages.size(); i++) {
            names[i] = installedPackages.get(i);
        }
        // 每次重新创建，使按钮使用本次传入的目的地
        MyCarDeleteDialog.Builder selectMapDialog = new MyCarDeleteDialog.Builder(activity);
        // Baidu goes on the top button, Amap on the "One" button through goToGaode, and Tencent on
        // the "Tow" button. Each is set only if its package was found.
        if (installedPackages.contains(NavigationMapUtils.BAIDUMAP_PACKAGENAME)) {
            selectMapDialog.setTopBtnText("百度地图");
            selectMapDialog.setBtnTopClickLicener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the activity, location and name passed to this call, so a
                    // tap uses this call's destination.
                    invokeBaiDuMap(activity, location, AddressName);
                }
            });
        }

        if (installedPackages.contains(NavigationMapUtils.AUTONAVI_PACKAGENAME)) {
            selectMapDialog.setOneBtnText("高德地图");
            selectMapDialog.setBtnOneClickLicener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToGaode(activity, location, AddressName);
                }
            });
        }
        if (installedPackages.contains(NavigationMapUtils.QQMAP_PACKAGENAME)) {
            selectMapDialog.setTowBtnText("腾讯地图");
            selectMapDialog.setBtnTowClickLicener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeQQMap(activity, location, AddressName);
                }
            });
        }
        // Builds the dialog and calls start on it once all buttons are set up.
        selectMapDialog.build().start();
    }

    /**
     * Each instance fills this list when it is constructed, which means a package-manager query
     * per instance.
     */
    List<String> packages = NavigationMapUtils.checkInstalledPackage(NavigationMapUtils.MAP_PACKAGES);

}
