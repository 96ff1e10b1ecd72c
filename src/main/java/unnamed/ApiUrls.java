/*
 * Holds the app's endpoint addresses as public static strings, each built once during class
 * initialization, from apiBase for the API paths and from pageUrl for the two web pages. Other
 * classes read the fields directly: MarketRequests passes them to its request helpers,
 * StoreCategoryListLoader returns one as its page URL, and PrivacyLinkSpan hands the privacy page
 * to a web view. Declaration order matters because host must be assigned before apiBase and
 * pageUrl read it, and apiBase before any endpoint concatenation uses it.
 */
package unnamed;

/**
 * Endpoint addresses built from host and apiBase. Static initializers run top to bottom when the
 * class loads, so each URL keeps the apiBase value it saw then. Reassigning host or apiBase at
 * runtime changes none of them. The system property "api.base" (set before this class loads)
 * replaces the API base, e.g. -Dapi.base=http://127.0.0.1:8080/lbmapi/api/.
 */
public class ApiUrls {
    /**
     * A bare host name with no scheme: apiBase adds https, and pageUrl adds http with port 9000.
     * It reaches the URLs only when "api.base" is unset, because a set property supplies the whole
     * base and host is then not used.
     */
    public static String host ="api.shopdesk.example";
    public static String apiBase=System.getProperty("api.base", "https://"+host+"/lbmapi/api/");
    /**
     * By default built from host rather than apiBase: plain http on port 9000 and a path under
     * /lbmapi/ without /api/. With "api.base" set they sit one level above it
     * (".../lbmapi/api/" gives ".../lbmapi/serviceagreement.html").
     */
    public static String serviceAgreementUrl = pageUrl("serviceagreement.html");
    /**
     * PrivacyLinkSpan opens this address in WebViewActivity when its link text is tapped.
     */
    public static String privacyPolicyUrl = pageUrl("privacypolicy.html");

    /**
     * Runs during class initialization from the two page fields. host is already assigned because
     * its declaration comes first; a static field declared below the page fields would still be
     * null here.
     */
    private static String pageUrl(String page) {
        // The property is read again instead of being tested through apiBase. apiBase always holds
        // a value, its default if nothing else, so it cannot show whether an override was given.
        String base = System.getProperty("api.base");
        return base == null ? "http://"+host+":9000/lbmapi/"+page : java.net.URI.create(base).resolve("../"+page).toString();
    }

    public static String versionUrl =apiBase+"sys/version" ;
    public static String uploadUrl =apiBase+"sys/upload";
    public static String feedbackAddUrl =apiBase+"feedback/add" ;
    public static String storeSetInfoUrl =apiBase+"store/set/info" ;
    public static String storeSetUpdateUrl =apiBase+"store/set/update" ;
    public static String helpUrl =apiBase+"sys/help" ;
    public static String categoryListUrl =apiBase+"category/list" ;
    public static String messageListUrl =apiBase+"message/list" ;
    public static String messageUnreadCountUrl =apiBase+"message/unreadCount" ;
    public static String messageMarkAllReadUrl =apiBase+"message/markAllRead" ;

    /**
     * Login and merchant account endpoints, which sit directly under apiBase rather than under
     * store/.
     */
    public static String loginUrl =apiBase+"login/login" ;
    public static String merchantVcUrl =apiBase+"merchant/vc" ;
    public static String merchantBindUrl =apiBase+"merchant/bind" ;
    public static String merchantInfoUrl =apiBase+"merchant/info" ;
    public static String merchantUpdateUrl =apiBase+"merchant/update" ;
    public static String merchantSetPwdUrl =apiBase+"merchant/set/pwd" ;
    public static String merchantFindPwdUrl =apiBase+"merchant/findpwd" ;
    public static String merchantChgWechatUrl =apiBase+"merchant/chgwechat" ;

    /**
     * Store-scoped endpoints, all under the store/ path. Field names follow the path segments but
     * not letter for letter: storeFrontMinaSubmitReleaseUrl ends in submitandrelease and
     * storeRedeemInfoStatusUrl ends in infostatus. When matching a server route, check the string,
     * not the field name.
     */
    public static String storeAddUrl =apiBase+"store/add" ;
    public static String storeUpdateUrl =apiBase+"store/update" ;
    public static String storeChangeUrl =apiBase+"store/change" ;
    public static String storeIndexDataUrl =apiBase+"store/indexdata" ;
    public static String storeShareUrl =apiBase+"store/share" ;
    public static String storeAuthInfoUrl =apiBase+"store/authinfo" ;
    public static String storeAuthUrl =apiBase+"store/auth" ;
    /**
     * StoreCategoryListLoader returns this one address from buildUrl for every page it loads.
     */
    public static String storeCategoryListUrl =apiBase+"store/category/list" ;
    public static String storeCategoryAddUrl =apiBase+"store/category/add" ;
    public static String storeCategoryUpdateUrl =apiBase+"store/category/update" ;
    public static String storeCategoryDeleteUrl =apiBase+"store/category/delete" ;
    public static String pushListUrl =apiBase+"push/list" ;
    public static String pushAddUrl =apiBase+"push/add" ;
    public static String storeRoleListUrl =apiBase+"store/role/list" ;
    public static String storeRoleAddUrl =apiBase+"store/role/add" ;
    public static String storeRoleUpdateUrl =apiBase+"store/role/update" ;
    public static String storeRoleDeleteUrl =apiBase+"store/role/delete" ;
    public static String storeRightListUrl =apiBase+"store/right/list" ;
    public static String storeUserListUrl =apiBase+"store/user/list" ;
    public static String storeUserAddUrl =apiBase+"store/user/add" ;
    public static String storeUserUpdateUrl =apiBase+"store/user/update" ;
    public static String storeUserDeleteUrl =apiBase+"store/user/delete" ;
    /**
     * The ads group and the recommend group both have list, add, update, delete and totop paths;
     * only the final segment differs within each group.
     */
    public static String storeFrontAdsListUrl =apiBase+"store/front/ads/list" ;
    public static String storeFrontAdsAddUrl =apiBase+"store/front/ads/add" ;
    public static String storeFrontAdsUpdateUrl =apiBase+"store/front/ads/update" ;
    public static String storeFrontAdsDeleteUrl =apiBase+"store/front/ads/delete" ;
    public static String storeFrontAdsToTopUrl =apiBase+"store/front/ads/totop" ;
    public static String storeFrontRecommendListUrl =apiBase+"store/front/recommend/list" ;
    public static String storeFrontRecommendAddUrl =apiBase+"store/front/recommend/add" ;
    public static String storeFrontRecommendUpdateUrl =apiBase+"store/front/recommend/update" ;
    public static String storeFrontRecommendDeleteUrl =apiBase+"store/front/recommend/delete" ;
    public static String storeFrontRecommendToTopUrl =apiBase+"store/front/recommend/totop" ;
    /**
     * mina has status, bind, submitandrelease and qrcode paths; mp has only status and bind.
     */
    public static String storeFrontMinaStatusUrl =apiBase+"store/front/mina/status" ;
    public static String storeFrontMinaBindUrl =apiBase+"store/front/mina/bind" ;
    public static String storeFrontMinaSubmitReleaseUrl =apiBase+"store/front/mina/submitandrelease" ;
    public static String storeFrontMinaQrcodeUrl =apiBase+"store/front/mina/qrcode" ;
    public static String storeFrontMpStatusUrl =apiBase+"store/front/mp/status" ;
    public static String storeFrontMpBindUrl =apiBase+"store/front/mp/bind" ;
    public static String storeRedeemListUrl =apiBase+"store/redeem/list" ;
    public static String storeRedeemInfoUrl =apiBase+"store/redeem/info" ;
    public static String storeRedeemInfoStatusUrl =apiBase+"store/redeem/infostatus" ;
    public static String storeRedeemDetailUrl =apiBase+"store/redeem/detail" ;
    public static String storeRedeemAddUrl =apiBase+"store/redeem/add" ;
    public static String storeRedeemUpdateUrl =apiBase+"store/redeem/update" ;
    public static String storeRedeemStatusUrl =apiBase+"store/redeem/status" ;
    public static String storeCouponListUrl =apiBase+"store/coupon/list" ;
    public static String storeCouponDetailUrl =apiBase+"store/coupon/detail" ;
    public static String storeCouponAddUrl =apiBase+"store/coupon/add" ;
    public static String storeCouponUpdateUrl =apiBase+"store/coupon/update" ;
    public static String storeCouponStatusUrl =apiBase+"store/coupon/status" ;
    public static String storeFeedbackListUrl =apiBase+"store/feedback/list" ;
    public static String storeFeedbackReplyUrl =apiBase+"store/feedback/reply" ;
    public static String storeCourseCommentListUrl =apiBase+"store/course/comment/list" ;
    public static String storeCourseCommentReplyUrl =apiBase+"store/course/comment/reply" ;
    public static String storeCourseCommentToTopUrl =apiBase+"store/course/comment/totop" ;
    public static String storeCourseCommentHideUrl =apiBase+"store/course/comment/hide" ;

    //代理
    public static String storeRetailListUrl =apiBase+"store/retail/list" ;
    /**
     * Retail endpoints; the setting and recruit entries are each split into separate get and set
     * paths.
     */
    public static String storeRetailDataUrl =apiBase+"store/retail/data" ;
    public static String storeRetailStatusUrl =apiBase+"store/retail/status" ;
    public static String storeRetailAuditUrl =apiBase+"store/retail/audit" ;
    public static String storeRetailGetUserUrl =apiBase+"store/retail/getuser" ;
    public static String storeRetailRelativeUrl =apiBase+"store/retail/relative" ;
    public static String storeRetailSettingGetUrl =apiBase+"store/retail/setting/get" ;
    public static String storeRetailSettingSetUrl =apiBase+"store/retail/setting/set" ;
    public static String storeRetailRecruitGetUrl =apiBase+"store/retail/recruit/get" ;
    public static String storeRetailRecruitSetUrl =apiBase+"store/retail/recruit/set" ;
    public static String storeRetailOrderListUrl =apiBase+"store/retail/order/list" ;
    public static String storeRetailCourseListUrl =apiBase+"store/retail/course/list" ;

    //会员卡
    public static String storeMembercardListUrl =apiBase+"store/membercard/list" ;
    /**
     * storeMembercardAddNewUrl (addnew) and storeMembercardAddUrl (add) are separate paths, as are
     * info and detail, so neither pair is interchangeable.
     */
    public static String storeMembercardDetailUrl =apiBase+"store/membercard/detail" ;
    public static String storeMembercardAddNewUrl =apiBase+"store/membercard/addnew" ;
    public static String storeMembercardUpdateUrl =apiBase+"store/membercard/update" ;
    public static String storeMembercardStatusUrl =apiBase+"store/membercard/status" ;
    public static String storeMembercardDeleteUrl =apiBase+"store/membercard/delete" ;
    public static String storeMembercardShareUrl =apiBase+"store/membercard/share" ;
    public static String storeMembercardAddUrl =apiBase+"store/membercard/add" ;
    public static String storeMembercardInfoUrl =apiBase+"store/membercard/info" ;

    public static String storeOrderListUrl =apiBase+"store/order/list" ;
    public static String storeOrderInfoUrl =apiBase+"store/order/info" ;

    public static String storeMemberListUrl =apiBase+"store/member/list" ;
    public static String storeMemberInfoUrl =apiBase+"store/member/info" ;
    public static String storeMemberBlackAddUrl =apiBase+"store/member/black/add" ;
    public static String storeMemberBlackRemoveUrl =apiBase+"store/member/black/remove" ;
    public static String storeMemberConsumeCancelUrl =apiBase+"store/member/consume/cancel" ;
    public static String storeMemberConsumeListUrl = apiBase+"store/member/consume/list";

    /**
     * These paths live under store/market/ and are separate from the market/ paths below, which
     * MarketRequests uses.
     */
    public static String storeMarketDataUrl = apiBase+"store/market/data";
    public static String storeMarketGetSetUrl = apiBase+"store/market/getset";
    public static String storeMarketSetUrl = apiBase+"store/market/set";
    public static String storeMarketListUrl = apiBase+"store/market/list";
    public static String storeMarketDeleteUrl = apiBase+"store/market/delete";
    public static String storeMarketAuditUrl = apiBase+"store/market/audit";
    public static String storeMarketCourseListUrl = apiBase+"store/market/course/list";
    public static String storeMarketCourseAddUrl = apiBase+"store/market/course/add";
    public static String storeMarketCourseDeleteUrl = apiBase+"store/market/course/delete";
    public static String storeMarketCourseUpdateUrl = apiBase+"store/market/course/update";

    /**
     * MarketRequests uses marketAdUrl, marketJoinUrl and marketJoinStatusUrl from this group.
     */
    public static String marketIndexUrl = apiBase+"market/index";
    public static String marketListUrl = apiBase+"market/list";
    public static String marketSearchUrl = apiBase+"market/search";
    public static String marketAdUrl = apiBase+"market/ad";
    public static String marketJoinUrl = apiBase+"market/join";
    public static String marketJoinStatusUrl = apiBase+"market/joinstatus";

    /**
     * Although listed with the market fields, storeCourseShareUrl's path is under store/course/,
     * and MarketRequests.shareCourse calls it. marketRetailApplyUrl backs applyCourseRetail and
     * marketRetailAddUrl backs markCourseRetailed.
     */
    public static String storeCourseShareUrl = apiBase+"store/course/share";
    public static String marketRetailApplyUrl = apiBase+"market/retail/apply";
    public static String marketRetailAddUrl = apiBase+"market/retail/add";
    public static String marketRetailJoinListUrl = apiBase+"market/retail/joinlist";

    /**
     * MarketRequests reads storeFollowInfoUrl in getFollowInfo and storeFollowUpdateUrl in
     * setFollowed.
     */
    public static String storeFollowListUrl = apiBase+"store/follow/list";
    public static String storeFollowUpdateUrl = apiBase+"store/follow/update";
    public static String storeFollowInfoUrl = apiBase+"store/follow/info";

    public static String storeCourseListUrl = apiBase+"store/course/list";
    public static String storeCourseInfoUrl = apiBase+"store/course/info";
    public static String storeCourseStatusUrl = apiBase+"store/course/status";
    public static String storeCourseAddUrl = apiBase+"store/course/add";
    public static String storeCourseUpdateUrl = apiBase+"store/course/update";

    /**
     * storeWalletWithdrawUrl and storeWalletWithdrawLogUrl are distinct paths: the first ends in
     * withdraw, the second in withdrawlog.
     */
    public static String storeWalletInfoUrl =apiBase+"store/wallet/info" ;
    public static String storeWalletWithdrawUrl =apiBase+"store/wallet/withdraw" ;
    public static String storeWalletRechargeUrl =apiBase+"store/wallet/recharge" ;
    public static String storeWalletLogUrl =apiBase+"store/wallet/log" ;
    public static String storeWalletWithdrawLogUrl =apiBase+"store/wallet/withdrawlog" ;

    /**
     * Three store/res endpoints: info, plans and recharge.
     */
    public static String storeResInfoUrl =apiBase+"store/res/info" ;
    public static String storeResPlansUrl =apiBase+"store/res/plans" ;
    public static String storeResRechargeUrl =apiBase+"store/res/recharge" ;
}
