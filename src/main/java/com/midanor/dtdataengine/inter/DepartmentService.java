/*
 * Retrofit GET declarations for department pages, department lists, evaluation status and
 * department lookup by type. No path here has a leading slash, so each resolves against the base
 * URL's path. Three methods hit the same selectDepartmentByType path and differ only in whether a
 * token, a deviceId or neither is added as a query value.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.Department;
import com.midanor.dtdataengine.bean.DepartmentDetails;
import com.midanor.dtdataengine.bean.DepartmentInfo;
import com.midanor.dtdataengine.bean.EvaluateInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DepartmentService {
  @GET("app_api/department/selectDepartmentMixPage")
  Call<DepartmentDetails> getDepartmentDetails (@Query("pageId") String pageId,
    @Query("cityCode") String cityCode,@Query("departmentId") String departmentId);

  @GET("app_api/department/selectDepartment")
  Call<DepartmentInfo> getDepartmentInfo (@Query("pageSize") int pageSize,
    @Query("pageNo") int pageNo);

  @GET("app_api/evaluate/status")
  Call<EvaluateInfo> getEvaluateStatus(@Query("appId") int appId);

  @GET("app_api/department/selectDepartmentByType")
  Call<Department> getDepartmentByToken(@Query("type") long type, @Query("token") String token);

  @GET("app_api/department/selectDepartmentByType")
  Call<Department> getDepartmentByDeviceId(@Query("type") long type, @Query("deviceId") String deviceId);

  @GET("app_api/department/selectDepartmentByType")
  Call<Department> getDepartment(@Query("type") long type);

}
