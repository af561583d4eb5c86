// Stand-in for the AMap location SDK (com.amap.api.location): answers from the platform LocationManager (last known
// fix of any provider, else one fresh update) and, when an address is asked for, the platform Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context mContext;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationListener mUpdates;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /** Like the SDK, answers later on the main thread, after the caller has set its listener and options. */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(this::locate);
    }

    private void locate() {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位服务不可用"));
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                deliver(toAMap(best));
                if (mOption.isOnceLocation()) {
                    return;
                }
            }
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                if (best == null) {
                    deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，当前没有可用的定位来源"));
                }
                return;
            }
            stopLocation();
            mUpdates = new Updates();
            // Updates come every 2000 ms, which is the SDK's default interval, but this stub's
            // option has no setInterval, unlike the SDK's, so callers can't change the interval.
            manager.requestLocationUpdates(provider, 2000L, 0f, mUpdates, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && mUpdates != null) {
            manager.removeUpdates(mUpdates);
        }
        mUpdates = null;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation toAMap(Location l) {
        AMapLocation a = new AMapLocation();
        // The platform fix is copied unchanged, in the WGS-84 frame the platform reports, whereas
        // the AMap SDK gives coordinates in China's GCJ-02 frame, so points from here may not line
        // up with AMap's maps inside China.
        a.setLatitude(l.getLatitude());
        a.setLongitude(l.getLongitude());
        if (mOption.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(mContext, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address ad = found.get(0);
                    a.setProvince(nonNull(ad.getAdminArea()));
                    a.setCity(nonNull(ad.getLocality()));
                    a.setDistrict(nonNull(ad.getSubLocality()));
                    a.setAddress(nonNull(ad.getMaxAddressLineIndex() >= 0 ? ad.getAddressLine(0) : null));
                }
            } catch (IOException | IllegalArgumentException ignored) {
                // coordinates only
            }
        }
        return a;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation a = new AMapLocation();
        a.setErrorCode(code);
        a.setErrorInfo(info);
        return a;
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    private class Updates implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
            deliver(toAMap(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
