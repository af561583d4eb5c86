/*
 * Calls each module's static map method in a fixed sequence, so one init call passes every route
 * below to Routers.map; a second call repeats all of those calls.
 */
package com.midanor.dtrouter;

public final class RouterInit {

    public static final void init() {
        RouterMapping_App.map();
        RouterMapping_Hybrid.map();
        RouterMapping_Search.map();
        RouterMapping_User.map();
        RouterMapping_News.map();
        RouterMapping_Feedback.map();
        RouterMapping_CityLocation.map();
        RouterMapping_Address.map();
        RouterMapping_Auth.map();
        RouterMapping_DataSecretary.map();
        RouterMapping_Mokey.map();
        RouterMapping_Ctid.map();
        RouterMapping_Comment.map();
    }
}
