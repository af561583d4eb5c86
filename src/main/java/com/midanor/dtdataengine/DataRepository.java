/*
 * Holds the data layer's shared objects in public static fields. The class sets none of them
 * itself, so each one is null until startup code assigns it, and code that reads one earlier gets
 * null. The private constructor stops the class from being instantiated.
 */
package com.midanor.dtdataengine;

import android.app.Application;

import com.midanor.dtdataengine.local.LocalDataRepository;
import com.midanor.dtdataengine.local.greendao.DaoSession;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.remote.RemoteMokeyDataRepository;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;
import com.midanor.dtdataengine.remote.RemoteSearchDataRepository;
import com.midanor.dtdataengine.remote.RemoteSubscribeDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;

/**
 * Process-wide entry points of the data layer, set up by the application when it starts.
 */
public class DataRepository {
    public static Application sApplication;
    public static String sDefaultIP;
    /**
     * The greenDAO session, which is the library's handle on the local database tables.
     */
    public static DaoSession sDaoSession;
    public static RemoteUserDataRepository sRemoteUserDataRepository;
    public static RemoteBusinessDataRepository sRemoteBusinessDataRepository;
    public static RemoteCardDataRepository sRemoteCardDataRepository;
    public static RemoteMokeyDataRepository sRemoteMokeyDataRepository;
    public static RemoteNewsDataRepository sRemoteNewsDataRepository;
    public static RemoteSubscribeDataRepository sRemoteSubscribeDataRepository;
    public static RemoteSearchDataRepository sRemoteSearchDataRepository;
    public static LocalDataRepository sLocalDataRepository;

    private DataRepository() {
    }
}
