package com.neusoft.syyb.auth

/**
 * Description : Constants.
 */
object Constants {
    //---------业务参数-----------
    const val SCOPE="YOUR_APP_SCOPE"

}
