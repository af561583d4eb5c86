/*
 * Builds one Retrofit per backend endpoint, lazily and only once, and hands out service proxies
 * from them. Every getter calls create, so each call makes a new proxy while the Retrofit itself
 * is reused. Most base URLs are DataRepository.sDefaultIP plus a port string that init can switch
 * between two port sets. init must therefore run before the first getter for a given Retrofit,
 * because a built Retrofit keeps its URL. Each Retrofit gets its own OkHttpClient from
 * getHttpClient, and all of those clients share one disk Cache into which a network interceptor
 * forces responses.
 */
package com.midanor.dtdataengine.utils;

import android.support.annotation.NonNull;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.inter.BusinessService;
import com.midanor.dtdataengine.inter.CardService;
import com.midanor.dtdataengine.inter.CreditService;
import com.midanor.dtdataengine.inter.DepartmentService;
import com.midanor.dtdataengine.inter.MokeyService;
import com.midanor.dtdataengine.inter.NewsService;
import com.midanor.dtdataengine.inter.SearchService;
import com.midanor.dtdataengine.inter.SubscribeService;
import com.midanor.dtdataengine.inter.UserService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Each field stays null until its factory method first runs and is never replaced afterwards,
     * so later port changes have no effect on it.
     */
    private static Retrofit sRetrofitBase;
    private static Retrofit sRetrofitUser;
    private static Retrofit sRetrofitBusiness;
    private static Retrofit sCardRetrofit;
    private static Retrofit sCardRetrofit2;
    private static Retrofit sCreditRetrofit;
    private static Retrofit sSearchRetrofit;
    private static Retrofit sDepartmentRetrofit;
    private static Retrofit sRetrofitWeather;
    private static Retrofit sRetrofitUpdate;
    private static Retrofit sMokeyRetrofit;
    /**
     * Built once by getHttpClient and then handed to every client, so all of them read and write
     * through the same object for the responses directory.
     */
    private static Cache sCache;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache, shared by every OkHttpClient.
     */
    private static final long DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Runs as a network interceptor, so it sees the server's response before OkHttp decides
     * whether to store it. Replacing the header here is what makes otherwise uncacheable responses
     * eligible for the disk cache.
     */
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // re-write response header to force use of cache
            String cacheControl = originalResponse.header("Cache-Control");

            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=5000")
                        .build();
            } else {
                return originalResponse;
            }
        }
    };
    /**
     * These port suffixes start at the same values as the "dev" case in init. They are read only
     * at the moment a Retrofit is first built.
     */
    private static String BASE_PORT = ":5002";
    private static String BUSINESS_PORT = ":5003";
    private static String USER_PORT = ":5006";
    private static String USER_CARD_PORT = ":5022";
    private static String SEARCH_PORT = ":5012";
    private static String DEPARTMENT_COMMENT_PORT = ":5085";
    private static String UPDATE_PORT = ":5088";


    /**
     * Synchronized on the class so two threads can't both see null and build two instances. Every
     * factory below follows the same check, build, return pattern.
     */
    private static synchronized Retrofit sInstance() {
        if (sRetrofitBase == null) {
            sRetrofitBase = new Retrofit.Builder()
                    .baseUrl(DataRepository.sDefaultIP + BASE_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBase;
    }

    /**
     * Uses a fixed host that depends on neither sDefaultIP nor init.
     */
    private static synchronized Retrofit sWeatherInstance() {
        if (sRetrofitWeather == null) {
            sRetrofitWeather = new Retrofit.Builder()
                    .baseUrl("http://wthrcdn.etouch.cn")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitWeather;
    }

    private static synchronized Retrofit sRetrofitInstanceUser() {
        if (sRetrofitUser == null) {
            sRetrofitUser = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + USER_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUser;
    }

    private static synchronized Retrofit sRetrofitInstanceBusiness() {
        if (sRetrofitBusiness == null) {
            sRetrofitBusiness = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + BUSINESS_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitBusiness;
    }

    private static synchronized Retrofit sRetrofitInstanceUpdate() {
        if (sRetrofitUpdate == null) {
            sRetrofitUpdate = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + UPDATE_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofitUpdate;
    }

    /**
     * Also uses a fixed host, so init's port sets do not apply to it.
     */
    private static synchronized Retrofit sRetrofitInstanceCredit() {
        if (sCreditRetrofit == null) {
            sCreditRetrofit = new Retrofit.Builder().baseUrl("http://203.0.113.10:8080")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCreditRetrofit;
    }

    /**
     * Uses USER_PORT, the same base URL as sRetrofitUser, but is a separate Retrofit with its own
     * client.
     */
    private static synchronized Retrofit sRetrofitInstanceCard() {
        if (sCardRetrofit == null) {
            sCardRetrofit = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + USER_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCardRetrofit;
    }

    private static synchronized Retrofit sRetrofitInstanceCard2() {
        if (sCardRetrofit2 == null) {
            sCardRetrofit2 = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + USER_CARD_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sCardRetrofit2;
    }

    private static synchronized Retrofit sRetrofitInstanceSearch() {
        if (sSearchRetrofit == null) {
            sSearchRetrofit = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + SEARCH_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sSearchRetrofit;
    }

    private static synchronized Retrofit sRetrofitInstanceDepartment() {
        if (sDepartmentRetrofit == null) {
            sDepartmentRetrofit = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + DEPARTMENT_COMMENT_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sDepartmentRetrofit;
    }

    /**
     * Uses UPDATE_PORT, the same base URL as sRetrofitInstanceUpdate, in a separate Retrofit with
     * its own client.
     */
    private static synchronized Retrofit sRetrofitInstanceMokey() {
        if (sMokeyRetrofit == null) {
            sMokeyRetrofit = new Retrofit.Builder().baseUrl(DataRepository.sDefaultIP + UPDATE_PORT)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sMokeyRetrofit;
    }

    /**
     * Static-only utility; the private constructor prevents instances.
     */
    private RetrofitUtil() {
    }

    /**
     * Only "dev" and "pro" change anything; any other string keeps the current ports, and a null
     * url throws NullPointerException from the string switch. Retrofits that are already built
     * keep their old base URL.
     */
    public static void init(String url, String channel, boolean debug) {
        switch (url) {
            case "dev":
                BASE_PORT = ":5002";
                BUSINESS_PORT = ":5003";
                USER_PORT = ":5006";
                USER_CARD_PORT = ":5022";
                SEARCH_PORT = ":5012";
                DEPARTMENT_COMMENT_PORT = ":5085";
                UPDATE_PORT = ":5088";
                break;
            case "pro":
                BASE_PORT = ":8002";
                BUSINESS_PORT = ":8003";
                USER_PORT = ":8006";
                USER_CARD_PORT = ":8022";
                SEARCH_PORT = ":8012";
                DEPARTMENT_COMMENT_PORT = ":8085";
                UPDATE_PORT = ":8088";
                break;
            default:
                break;
        }

    }


    /**
     * The same BusinessService interface is bound to four different hosts by different getters, so
     * the getter a caller picks decides which server answers.
     */
    public static UserService getUserService() {
        return sRetrofitInstanceUser().create(UserService.class);
    }

    public static BusinessService getUpdateService() {
        return sRetrofitInstanceUpdate().create(BusinessService.class);
    }

    public static BusinessService getMessageBusinessService() {
        return sRetrofitInstanceBusiness().create(BusinessService.class);
    }

    /**
     * NewsService shares the business-port Retrofit with getMessageBusinessService.
     */
    public static NewsService getNewsService() {
        return sRetrofitInstanceBusiness().create(NewsService.class);
    }


    public static CardService getCardService() {
        return sRetrofitInstanceCard().create(CardService.class);
    }

    public static CardService getCardService2() {
        return sRetrofitInstanceCard2().create(CardService.class);
    }

    public static BusinessService getBusinessService() {
        return sInstance().create(BusinessService.class);
    }

    /**
     * Served from the base port; RemoteSubscribeDataRepository obtains its proxy here for every
     * request.
     */
    public static SubscribeService getSubscribeService() {
        return sInstance().create(SubscribeService.class);
    }

    public static BusinessService getWeatherService() {
        return sWeatherInstance().create(BusinessService.class);
    }

    public static CreditService getCreditService() {
        return sRetrofitInstanceCredit().create(CreditService.class);
    }

    public static SearchService getSearchService() {
        return sRetrofitInstanceSearch().create(SearchService.class);
    }

    public static DepartmentService getDepartmentService() {
        return sRetrofitInstanceDepartment().create(DepartmentService.class);
    }

    public static MokeyService getMokeyService() {
        return sRetrofitInstanceMokey().create(MokeyService.class);
    }

    /**
     * Each call builds a new client; all clients share one Cache object on the "responses" directory.
     * Every lazily built Retrofit gets its own client.
     */
    public static OkHttpClient getHttpClient() {
        // Interceptors are new for each client; only the Cache is shared between clients.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        HttpCacheInterceptor httpCacheInterceptor = new HttpCacheInterceptor();
        // Locks the same class monitor that the synchronized factories hold when they call this
        // method, so the lock is re-entered rather than contended, and the Cache is never built
        // twice.
        synchronized (RetrofitUtil.class) {
            if (sCache == null) {
                // DataRepository.sApplication must be set before the first client is built;
                // otherwise this call dereferences null.
                File cacheDir = DataRepository.sApplication.getCacheDir();
                File httpCacheDir = new File(cacheDir, "responses");
                sCache = new Cache(httpCacheDir, DEFAULT_CACHE_SIZE);
            }
        }
        Cache cache = sCache;
        // At level NONE the logging interceptor passes requests through without logging anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added: the cache interceptor is
        // outermost, then logging, then TokenInterceptor nearest the network. A body rewritten by
        // TokenInterceptor is therefore what the outer two see. The network interceptor runs only
        // for requests that actually reach the network, never for cache hits. All three timeouts
        // are ten minutes.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(REWRITE_RESPONSE_INTERCEPTOR)
                .addInterceptor(httpCacheInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(tokenInterceptor)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .connectTimeout(10, TimeUnit.MINUTES)
                .build();
    }

}
