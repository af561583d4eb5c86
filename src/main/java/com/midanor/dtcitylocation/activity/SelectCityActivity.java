/*
 * Lets the user pick an area from a list and returns the chosen name and code to the caller as an
 * activity result. On start it either shows an address passed in the intent or requests location
 * permissions. Once they are granted, it runs a one-shot AMap lookup whose callback updates the
 * header text and the static location fields. initCityLocation fills the list that CityAdapter
 * shares, and tapping a row records its name, code and position. The confirm button sends that
 * choice back and also saves it in preferences when the caller is "HomeFragment". initView and
 * initListener use views assigned in findView, so findView must run first.
 */
package com.midanor.dtcitylocation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.R;
import com.midanor.dtcitylocation.adapter.CityAdapter;
import com.midanor.dtcitylocation.common.CityConstant;
import com.midanor.dtcitylocation.constant.DataConstant;
import com.midanor.dtcitylocation.controller.CityLocationController;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

@Router("SelectCityActivity")
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvRight;
    private TextView tvCurrentLocation;
    private ListView lvCity;
    /**
     * The same list instance is passed to CityAdapter, so initCityLocation refills it in place
     * rather than replacing it.
     */
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mCityList = new ArrayList<>();
    /**
     * Set only by a row tap and null until then, which is why the confirm handler rejects an empty
     * locationName.
     */
    private String locationName, cityCode;
    private CityAdapter cityAdapter;
    /**
     * Index of the tapped row; it is saved under "cityPosition" on the "HomeFragment" path and
     * read back when the screen opens with PICK_SIMPLE_LOCATION_CODE.
     */
    private int mCityPosition;
    private String mClassName;
    private CityLocationController mCityLocationController;
    private int mRequestCode;
    public static final int PICK_SIMPLE_LOCATION_CODE = 10086;
    /**
     * Static, so the latest fix outlives this activity instance; only a successful location
     * callback writes these.
     */
    public static String locaAddress, locaCityName, locaAdCode, locaProvince, locaDistrict;
    /**
     * Index 0 holds latitude and index 1 longitude.
     */
    public static double[] location = new double[2];
    private String address;
    /**
     * Created in initView only when a lookup is needed, which is the same branch that can lead to
     * startLocation, so it is non-null there.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if(aMapLocation!=null){
                    // Only error code 0 is treated as a fix; any other code is just logged with
                    // its error info.
                    if(aMapLocation.getErrorCode()==0){
                        location[0] = aMapLocation.getLatitude();
                        location[1] = aMapLocation.getLongitude();
                        // The header text is city and district joined with no separator.
                        address = aMapLocation.getCity() + aMapLocation.getDistrict();
                        locaAddress = aMapLocation.getAddress();
                        locaCityName = aMapLocation.getCity();
                        locaAdCode = aMapLocation.getAdCode();
                        // The area code is also persisted under "AdCode" in preferences.
                        SharedPreferencesUtil.putString("AdCode",locaAdCode);
                        locaProvince = aMapLocation.getProvince();
                        locaDistrict = aMapLocation.getDistrict();
                        Log.e("location", location[0] + "~" + location[1] + "~" + locaAddress + locaAdCode);
                        tvCurrentLocation.setText("当前定位："+address);
                    }else {
                        Log.e("location", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }else {
                    Log.i("location", "aMapLocation == null");
                }
            }
    };

    @Override
    public int initLayout() {
        return R.layout.dtcitylocation_activity_city_location;
    }

    @Override
    protected void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        tvCurrentLocation = ((TextView) findViewById(R.id.tv_current_location));
        lvCity = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Only the coarse permission is checked here, although checkLocationPermission asks for
        // both fine and coarse.
        boolean mLocationPermission = AndPermission.hasPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
        tvTitle.setText("区域选择");
        if(getIntent()!=null){
            address = getIntent().getStringExtra("address");
            mClassName = getIntent().getStringExtra("class");
            mRequestCode = getIntent().getIntExtra("requestCode",0);
        }
        // Either missing permission or an empty address triggers a lookup; the header shows the
        // placeholder until the callback replaces it.
        if(!mLocationPermission||TextUtils.isEmpty(address)){
            mLocationClient=new AMapLocationClient(this);
            checkLocationPermission();//先进行定位
            tvCurrentLocation.setText("定位未开通");
        }else {
            tvCurrentLocation.setText("当前定位："+address);
        }
        cityAdapter = new CityAdapter(this, mCityList);
        lvCity.setAdapter(cityAdapter);
        mCityLocationController = new CityLocationController(this);
        // Asks the controller for area data using the fixed code "210100".
        mCityLocationController.getLocation("210100", false);
        // Restores only the highlight; locationName stays null, so confirming without a new tap
        // still shows the prompt.
        if(mRequestCode==PICK_SIMPLE_LOCATION_CODE){//如果是PICK_SIMPLE_LOCATION_CODE
            mCityPosition = SharedPreferencesUtil.getInt("cityPosition",0);
            cityAdapter.setSelectedPosition(mCityPosition);
        }
    }

    @Override
    protected void initListener() {
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityPosition = position;
                // Entries containing "本级" keep just their first three characters, e.g. a
                // five-character entry yields characters 0 to 2; other entries are used whole.
                if (mCityList.get(mCityPosition).getText().contains("本级")) {
                    locationName = mCityList.get(mCityPosition).getText()
                            .substring(0, 3);
                } else {
                    locationName = mCityList.get(mCityPosition).getText();
                }
                cityCode = mCityList.get(position).getCode();
                cityAdapter.setSelectedPosition(mCityPosition);
                // Invalidating forces every row to rebind, so the check icon moves to the new
                // selection.
                cityAdapter.notifyDataSetInvalidated();
            }
        });

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    //定位结果回传
    private void backActivity(String locName, String cityCode) {
        // Besides setting the result, this saves position, name and code; the extra keys equal the
        // literals used by the non-HomeFragment branch of onClick.
        Intent intent = new Intent();
        intent.putExtra(CityConstant.LOCATION_NAME, locName);
        intent.putExtra(CityConstant.CITY_CODE, cityCode);
        setResult(Activity.RESULT_OK, intent);
        Log.d("TTT","TTT------>locationName"+locName);
        SharedPreferencesUtil.putInt("cityPosition", mCityPosition);
        SharedPreferencesUtil.putString(CityConstant.LOCATION_NAME,locName);
        SharedPreferencesUtil.putString(CityConstant.CITY_CODE, cityCode);
        finish();
    }

    /**
     * 城市列表信息
     *
     * @param cityData
     */
    public void initCityLocation(CityLocationInfo cityData) {
        // Clearing first keeps repeated loads from appending duplicates.
        mCityList.clear();
        int size = cityData.getData().getChildren().size();
        for (int i = 0; i < size; i++) {
            mCityList.add(cityData.getData().getChildren().get(i));
        }
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {//返回
            finish();
        } else if (id == R.id.tv_right) {
            // Nothing is returned until a row has been tapped in this session.
            if (TextUtils.isEmpty(locationName)) {
                Tools.showToast("请选择地区");
                return;
            } else {
                // Only a "HomeFragment" caller gets the result saved to preferences; every other
                // caller gets the same extras without saving.
                if (!Tools.isEmpty(mClassName) && "HomeFragment".equals(mClassName)) {
                    backActivity(locationName,cityCode);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("locationName", locationName);
                    intent.putExtra("cityCode", cityCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
    /**
     * A grant starts the one-shot lookup; a denial does nothing, so the header keeps its
     * placeholder.
     */
    private PermissionListener listener = new PermissionListener(){
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            startLocation();
        }
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission matches the result to the request and calls listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,listener);
    }
    private void startLocation() {
        // Configures a single high-accuracy fix that includes address details.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setOnceLocation(true);//单次
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
        mLocationOption.setOnceLocation(true);//设置一次定位
        mLocationOption.setNeedAddress(true);//设置地址信息
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    private void checkLocationPermission() {
        // Both location permissions are requested under DataConstant.REQUEST_LOCATION_CODE, and
        // the answer comes back through onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(DataConstant.REQUEST_LOCATION_CODE)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .send();
    }

}
