/*
 * Gets a single device location fix through the AMap location SDK and reports it to a
 * hybrid-bridge callback. Each call to get builds its own client, set up for one high-accuracy fix
 * with an address lookup. The listener turns the fix into a success payload that wraps a
 * LocationResult, or into a failure message, and then destroys that client. A successful fix is
 * also saved to shared preferences under LONGITUDE and LATITUDE.
 */
package com.midanor.dthybrid.device;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

public class Location {

    private CallbackProvider mCallBackFunction;
    private Context mContext;

    public Location(Context context) {
        this.mContext = context;
    }

    /**
     * Each call gets a new AMapLocationClient. The listener reports through the callBackFunction
     * parameter that this call captures, not through the mCallBackFunction field, so each request
     * answers its own caller.
     */
    public void get(String data, final CallbackProvider callBackFunction) {

        mCallBackFunction = callBackFunction;
        final AMapLocationClient mlocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位为单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocation(true);
        //设置需要返回地址信息
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location and a non-zero error code both end in emitFailResult. Only error
                // code 0 is treated as a fix.
                if (aMapLocation != null) {
                    if (0 == aMapLocation.getErrorCode()) {
                        String address = aMapLocation.getAddress();
                        String city = aMapLocation.getCity();
                        String region = aMapLocation.getDistrict();
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();

                        // The fix is wrapped in a SuccessResult, so the caller receives it as JSON
                        // text from toJson.
                        LocationResult locationResult = new LocationResult(latitude, longitude, address, city, region);
                        SuccessResult successResult = new SuccessResult(locationResult);
                        callBackFunction.emitSuccessResult(successResult.toJson());

                        // The coordinates are saved as strings by joining them to an empty string,
                        // so 120.5 is stored as "120.5". This happens only after the success
                        // result has been emitted.
                        SharedPreferencesUtil.putString("LONGITUDE", "" + longitude);
                        SharedPreferencesUtil.putString("LATITUDE", "" + latitude);

                    } else {
                        // The failure text carries both the SDK error code and the SDK error info,
                        // so the caller can tell failures apart.
                        String errorMsg = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                        ResultCallBack resultCallBack = new ResultCallBack();
                        callBackFunction.emitFailResult(resultCallBack.onFailResult(errorMsg));
                    }
                } else {
                    ResultCallBack resultCallBack = new ResultCallBack();
                    callBackFunction.emitFailResult(resultCallBack.onFailResult("失败"));
                }
                // This runs after every outcome, including a null location, so each client built
                // in get is destroyed after its one callback.
                mlocationClient.onDestroy();
            }
        };
        mlocationClient.setLocationListener(mLocationListener);
    }


    /**
     * Holds one fix and has no accessors. It is built only in the listener above and handed
     * straight to SuccessResult.
     */
    static class LocationResult {

        private double latitude;
        private double longitude;
        private String detailAddress;
        private String cityName;
        private String region;

        LocationResult(double latitude, double longitude, String detailAddress, String cityName, String region) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.detailAddress = detailAddress;
            this.cityName = cityName;
            this.region = region;
        }
    }
}
