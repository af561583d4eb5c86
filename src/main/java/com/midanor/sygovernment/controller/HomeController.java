/*
 * Loads the home screen's content through a fixed chain of remote calls and hands the assembled
 * list to the HomeFragment. getBannerData starts the chain. Each step stores its result in a field
 * and starts the next step whether it succeeded or failed: banners, card-bag promotions, news
 * banners, subscribed services, then all services. After the last step the hot search word is
 * requested and setData builds the list. Because failures do not stop the chain, the list is still
 * rebuilt when some calls fail, using whatever earlier results the fields still hold. The
 * unread-count and key-id lookups are separate calls that report straight to the fragment.
 */
package com.midanor.sygovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CardBanner;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.resp.CredentialsResp;
import com.midanor.dtdataengine.resp.MokeyIdResp;
import com.midanor.sygovernment.fragment.HomeFragment;

import java.util.List;

import me.drakeet.multitype.Items;

public class HomeController extends BaseController {
    private static String sHomeCacheKey = HomeFragment.class.getSimpleName();
    /**
     * City code of the latest getBannerData call; later steps in the chain read it from here
     * rather than from their own parameters.
     */
    private String cityCode = "";
    /**
     * Reused for every rebuild; setData clears it before filling it again.
     */
    private Items mItems = new Items();
    /**
     * Results of the chain steps. A failed step leaves its field as it was, so a rebuild may show
     * data from an earlier run; the card-bag result is the exception, since it is replaced with an
     * empty response on failure.
     */
    private BannerInfo mBannerInfo;
    private CredentialsResp mCredentialsResp;
    private ExhibitionInfo mExhibitionInfo;
    private NewsBannerInfo mNewsBannerInfo;
    private List<ServiceInfo.DataBean> mServiceDataBean;
    private SubscribeExhibitionInfo mSubscribeExhibitionInfo;
    /**
     * Hot-word lookups send this code unchanged; any other city code gets a suffix first (see
     * searchHotWords).
     */
    private String SY = "210199";
    private RemoteCardDataRepository mCardRepo;
    private RemoteBusinessDataRepository mRepo;

    public HomeController(BaseFragment baseFragment) {
        super(baseFragment);
        // Both repositories are taken once from DataRepository's static instances and used for the
        // chain's requests.
        mRepo = DataRepository.sRemoteBusinessDataRepository;
        mCardRepo = DataRepository.sRemoteCardDataRepository;
    }

    /**
     * Entry point of the load chain. When requested, the dialog is shown before any request.
     * ParamInfo receives the inverse of isShowDialog as its first argument and "BannerData" as its
     * key.
     */
    public void getBannerData(final String cityCode, boolean isShowDialog) {
        if (isShowDialog) {
            showDialog();
        }

        // Stored before the request so that later steps, which read the field, use this call's
        // city.
        this.cityCode = cityCode;
        mRepo.fetchBannerData(new ParamInfo<>(!isShowDialog, new IRequestCallback<BannerInfo>() {
            @Override
            public void onFetchSuccess(BannerInfo bannerInfo) {
                mBannerInfo = bannerInfo;
                // Continues the chain on success; the failure path below does the same, so one
                // failed banner call never stops the page from loading.
                fetchCardBanner(cityCode);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                fetchCardBanner(cityCode);
            }
        }, "BannerData"), cityCode);
    }

    /**
     * Requests the first page of up to five card-bag promotions for the city, sending the stored
     * access token, or an empty string when none is saved.
     */
    private void fetchCardBanner(String cityCode) {
        CardBanner card = new CardBanner();
        card.setChannel("a");
        card.setCityCode(cityCode);
        card.setPageNo(1);
        card.setPageSize(5);
        card.setShowList(true);
        mCardRepo.fetchZJCardBannerPromotionList(SharedPreferencesUtil.getString("access_token", ""), card, new IRequestCallback<CredentialsResp>() {
            @Override
            public void onFetchSuccess(CredentialsResp credentialsResp) {
                mCredentialsResp = credentialsResp;
                // Uses the field, not the cityCode parameter; both carry the value set in
                // getBannerData.
                getNewBannerData(HomeController.this.cityCode);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // An empty response replaces any previous one, so an earlier card-bag result is
                // not reused after a failure.
                mCredentialsResp = new CredentialsResp();
                getNewBannerData(HomeController.this.cityCode);
            }
        });

    }

    /**
     * Fetches news banners for the city, then moves on to subscribed services whatever the
     * outcome.
     */
    private void getNewBannerData(String cityCode) {
        mRepo.fetchNewsBannerData(new ParamInfo<NewsBannerInfo>(true, new IRequestCallback<NewsBannerInfo>() {
            @Override
            public void onFetchSuccess(NewsBannerInfo newsBannerInfo) {
                mNewsBannerInfo = newsBannerInfo;
                fetchSubscribeService();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

                fetchSubscribeService();
            }
        }, "NewsData"), cityCode);
    }

    //获取订阅推荐服务
    private void fetchSubscribeService() {
        // The subscription request uses the stored token and the cityCode field.
        String mToken = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(mToken,
                cityCode, new IRequestCallback<SubscribeExhibitionInfo>() {
                    @Override
                    public void onFetchSuccess(SubscribeExhibitionInfo subscribeExhibitionInfo) {
                        mSubscribeExhibitionInfo = subscribeExhibitionInfo;
                        // Service data is always requested from page 1, on both outcomes.
                        fetchAllServiceData(cityCode, 1);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        fetchAllServiceData(cityCode, 1);
                    }
                });
    }

    /**
     * Last network step of the chain; pageIndex is sent as a string, e.g. 1 becomes "1".
     */
    private void fetchAllServiceData(String cityCode, int pageIndex) {
        mRepo.fetchAllServiceData(new ParamInfo<>(true, new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                mServiceDataBean = serviceInfo.getData();
                // The hot-word request is started before setData, but its result arrives through
                // its own callback and updates the fragment separately from the list.
                searchHotWords(HomeController.this.cityCode);
                setData();

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                searchHotWords(HomeController.this.cityCode);
                setData();
            }
        }, "ServiceData"), cityCode, String.valueOf(pageIndex));
    }

    /**
     * Public so the fragment can refresh the hint on its own. Every city code except SY gets "999"
     * appended, e.g. "210200" becomes "210200999", while SY itself is sent unchanged.
     */
    public void searchHotWords(String cityCode) {

        if (!SY.equals(cityCode)) {
            cityCode = cityCode + "999";
        }
        DataRepository.sRemoteSearchDataRepository.searchHotWords(cityCode, new IRequestCallback<SearchHotWordsInfo>() {
            @Override
            public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
                setHotWord(searchHotWordsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failed lookup only shows a toast; the stored hint and the fragment keep their
                // previous word.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Stores the hint under "hotWord" in shared preferences and passes it to the fragment. A
     * missing response, missing data or an empty first hot word all fall back to the same fixed
     * placeholder prompt.
     */
    private void setHotWord(SearchHotWordsInfo searchHotWordsInfo) {
        if (searchHotWordsInfo == null || searchHotWordsInfo.getData() == null) {
            SharedPreferencesUtil.putString("hotWord", "请在此输入您搜索的内容");
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).initHotWords("请在此输入您搜索的内容");
            }
            return;
        }

        String hotWord = searchHotWordsInfo.getData().getHotWordFirst();
        if (!Tools.isEmpty(hotWord)) {
            SharedPreferencesUtil.putString("hotWord", hotWord);
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).initHotWords(hotWord);
            }
        } else {
            SharedPreferencesUtil.putString("hotWord", "请在此输入您搜索的内容");
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).initHotWords("请在此输入您搜索的内容");
            }
        }
    }

    /**
     * Requests the unread count with the current token and passes the result to the fragment only
     * when it is a HomeFragment; a failure shows the error detail as a toast.
     */
    public void getUnreadMessageCount() {
        DataRepository.sRemoteBusinessDataRepository.getUnreadMessageNum(getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseFragment instanceof HomeFragment) {
                    ((HomeFragment) mBaseFragment).setUnreadState(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Looks up the user's key id and passes it to the fragment together with openType, which is
     * not otherwise used. A response without a key id shows a fixed toast prompt and stops there.
     */
    public void getKeyId(final int openType) {
        String token = getToken();
        DataRepository.sRemoteMokeyDataRepository.getKeyId(token, new IRequestCallback<MokeyIdResp>() {
            @Override
            public void onFetchSuccess(MokeyIdResp mokeyIdResp) {
                if (mokeyIdResp == null || mokeyIdResp.getData() == null || mokeyIdResp.getData().getKeyId() == null) {
                    Tools.showToast("请先到“我的”页面激活数字签名");
                    return;
                }
                if (mBaseFragment instanceof HomeFragment) {
                    ((HomeFragment) mBaseFragment).initKeyId(mokeyIdResp.getData().getKeyId(), openType);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Rebuilds the list in a fixed order: banners, subscribed services, news banners, card bag,
     * then each service entry as its own item. Each section is added only when its data is
     * present, so missing data simply leaves that section out.
     */
    private void setData() {
        mItems.clear();
        if (mBannerInfo != null && mBannerInfo.getData() != null) {
            mItems.add(mBannerInfo);
        }
        // Added whenever a subscription response exists, without checking its content.
        if (mSubscribeExhibitionInfo != null) {
            mItems.add(mSubscribeExhibitionInfo);
        }
        if (null != mNewsBannerInfo && null != mNewsBannerInfo.getData() && !mNewsBannerInfo.getData().isEmpty()) {
            mItems.add(mNewsBannerInfo);
        }
        // Only the first card bag's card list is checked; the card-bag entry is shown only when
        // that list is non-empty.
        if (null != mCredentialsResp && null != mCredentialsResp.getData() &&
                null != mCredentialsResp.getData().getCardBagVOList() &&
                mCredentialsResp.getData().getCardBagVOList().size() != 0 &&
                mCredentialsResp.getData().getCardBagVOList().get(0).getCardComList().size() != 0) {
            mItems.add(mCredentialsResp);
        }
        if (mServiceDataBean != null && !mServiceDataBean.isEmpty()) {
            // Services are flattened into the list, one item per entry, after the single-object
            // sections.
            mItems.addAll(mServiceDataBean);
        }

        // Hands the same Items instance to the fragment on every rebuild.
        if (mBaseFragment instanceof HomeFragment) {
            ((HomeFragment) mBaseFragment).initHomeData(mItems);
        }
    }
}
