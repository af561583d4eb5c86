// Stand-in for AndPermission's 1.0.x result-forwarding API (the served builds lack it): the result listener.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
