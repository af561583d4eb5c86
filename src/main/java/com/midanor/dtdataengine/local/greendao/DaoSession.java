/*
 * Groups the greenDAO DAOs for three entity tables (address book, cache and search data) over one
 * database. The constructor clones each DAO's config from the shared map, sets up that clone's
 * identity scope with the given type, builds the DAO on the clone and registers it under its
 * entity class. That registration lets entity-level session calls such as insertOrReplace(new
 * CacheData(...)) find cacheDataDao. clear() empties only the in-memory identity scopes and leaves
 * the database rows untouched.
 */
package com.midanor.dtdataengine.local.greendao;

import com.midanor.dtdataengine.local.entity.AddressBookData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.entity.SearchData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned clones; each holds that DAO's identity scope, which clear() empties.
     */
    private final DaoConfig addressBookDataDaoConfig;
    private final DaoConfig cacheDataDaoConfig;
    private final DaoConfig searchDataDaoConfig;

    private final AddressBookDataDao addressBookDataDao;
    private final CacheDataDao cacheDataDao;
    private final SearchDataDao searchDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
                DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the three DAO classes, or get() returns null
        // and clone() throws. Cloning keeps this session's identity scope separate from other
        // sessions built from the same map.
        addressBookDataDaoConfig = daoConfigMap.get(AddressBookDataDao.class).clone();
        addressBookDataDaoConfig.initIdentityScope(type);

        cacheDataDaoConfig = daoConfigMap.get(CacheDataDao.class).clone();
        cacheDataDaoConfig.initIdentityScope(type);

        searchDataDaoConfig = daoConfigMap.get(SearchDataDao.class).clone();
        searchDataDaoConfig.initIdentityScope(type);

        addressBookDataDao = new AddressBookDataDao(addressBookDataDaoConfig, this);
        cacheDataDao = new CacheDataDao(cacheDataDaoConfig, this);
        searchDataDao = new SearchDataDao(searchDataDaoConfig, this);

        // Maps entity class to DAO so AbstractDaoSession's generic methods pick the right table
        // from the object passed in.
        registerDao(AddressBookData.class, addressBookDataDao);
        registerDao(CacheData.class, cacheDataDao);
        registerDao(SearchData.class, searchDataDao);
    }
    
    /**
     * After this, later reads build fresh objects from the database instead of returning cached
     * instances.
     */
    public void clear() {
        addressBookDataDaoConfig.clearIdentityScope();
        cacheDataDaoConfig.clearIdentityScope();
        searchDataDaoConfig.clearIdentityScope();
    }

    public AddressBookDataDao getAddressBookDataDao() {
        return addressBookDataDao;
    }

    public CacheDataDao getCacheDataDao() {
        return cacheDataDao;
    }

    public SearchDataDao getSearchDataDao() {
        return searchDataDao;
    }

}
