/*
 * Holds the backend endpoint paths as string constants, mostly built on the "app/", "config/" and
 * "user_exchange/" prefixes, plus literal "snapUpNew/", "customer/", "card/" and "daka/" paths.
 * MyHttpUtil prefixes BaseHttpConfig.MINI_APP_URL to any URL that does not start with "http", so
 * "app/appLogin" is requested as MINI_APP_URL + "app/appLogin". URL_SEARCH already includes
 * MINI_APP_URL. Constants ending in "=" or "/" expect the caller to append a value, and a few
 * pairs resolve to the same path.
 */
package com.pritania.http;

import com.sw.basiclib.http.BaseHttpConfig;

/**
 * Has no methods or instance state and is used only through its static fields.
 */
public class HttpAPI {
    /**
     * Prefix for configuration endpoints; the ad, common-config, preload and random-image paths
     * are built on it.
     */
    public static final String URL_CONFIG = "config/";
    /**
     * Prefix for exchange, fragment, sprint and ranking endpoints. Changing it moves every
     * constant built from URL_USER_EXCHANGE, but not MINI_EXCHANGE_SKIN_GOODS, which spells
     * "user_exchange/" out literally.
     */
    public static final String URL_USER_EXCHANGE = "user_exchange/";
    public static final String URL_NEWS = "news/";


    //广告配置
    public static final String URL_SHOW_AD = URL_CONFIG + "showNewAd3";
    /**
     * Prefix for general app endpoints. Many constants in this class write "app/" literally
     * instead, so changing this value leaves those paths as they are.
     */
    public static final String URL_APP = "app/";
    //登录
    public final static String URL_LOGIN = "app/appLogin";
    public final static String MINI_EXCHANGE_SKIN_GOODS = "user_exchange/toNewQueueMiniFamilyExchange";//微信家族兑换

    //获取卡牌收藏信息
    public final static String URL_GET_CARD_LIST = "app/getCardList";
    //获取个人账户信息
    public final static String URL_GET_ACCOUNT_INFO = "app/getAccountInfo";
    /**
     * This path and the two migration paths below are literal "app/" strings, so they resolve to
     * MINI_APP_URL + "app/getThirdAccountInfo" and so on.
     */
    public final static String URL_GET_THIRD_ACCOUNT_INFO = "app/getThirdAccountInfo";
    public final static String URL_MIGRATE_ACCOUNT = "app/migrateAccount";
    public final static String URL_MIGRATE_ACTIVITY = "app/migrateActivity";
    //绑定手机号
    public final static String URL_BIND_PHONE = "app/bindPhone";
    /**
     * Card lookup and card sprint are also literal "app/" paths, independent of URL_APP.
     */
    public final static String URL_GET_CARD_INFO_BY_ID = "app/getCardById";
    public final static String URL_GET_CARD_SPRINT = "app/cardSprint";
    //排行
    public final static String URL_TO_RANKING = "app/toNewQueueRanking";
    //签到
    public final static String URL_SIGN = "app/newSign";
    //找好友
    public final static String URL_SUP_SIGN = "app/supNewSign";
    //求签列表
    public final static String URL_GET_SIGN = "app/getNewSigns";
    // 放弃找好友
    public final static String URL_GIVE_UP_SUP = "app/newGiveUpSupSign";
    //获取碎片
    public final static String URL_GET_USER_FRAGMENTS_COUNT = URL_USER_EXCHANGE + "getExchangeFragment";
    /**
     * Built on URL_USER_EXCHANGE, giving "user_exchange/getLastExchangeFragment"; the next
     * constant, the fragment record path, follows the same pattern.
     */
    public final static String URL_GET_LAST_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getLastExchangeFragment";
    public final static String URL_GET_FRAGMENT_GET_RECORD = URL_USER_EXCHANGE + "getFragmentRecord";
    //领取碎片
    public final static String URL_GET_USER_DRAW_LOTTERY = URL_USER_EXCHANGE + "drawFragment";
    //领取碎片的次数
    public final static String URL_GET_USER_DRAW_COUNT = URL_USER_EXCHANGE + "getUserDrawCount";
    //有多少种兑换商品
    public final static String URL_GET_DRAW_CARD_TYPE = "app/getTJTypeNew";
    //添加冲刺权
    public final static String URL_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "addJump";
    //排行冲刺-----我的排名
    public final static String URL_GET_LAST_QUEUE_INFO = URL_USER_EXCHANGE + "getLastQueueInfo";
    //排行冲刺-----上一期的信息和用户信息
    public final static String URL_GET_LAST_DRAW_INFO = URL_USER_EXCHANGE + "getLastDrawInfo";
    /**
     * A separate path from URL_ADD_JUMP_RANKING ("user_exchange/addJump"), so moving a caller
     * between the two changes which server action it calls.
     */
    public final static String URL_NEW_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "newAddJump";
    //排行冲刺-----冲刺卡初始化的数目
    public final static String URL_GET_SPRINT_CARD =URL_USER_EXCHANGE + "getSprintCard";
    //排行冲刺-----使用冲刺卡
    public final static String URL_USE_SPRINT_CARD = URL_USER_EXCHANGE + "useSprintCard";
    //排行冲刺-----使用冲刺卡
    public final static String URL_NEW_USE_SPRINT_CARD = URL_USER_EXCHANGE + "newUseSprintCard";
    //获取冲刺卡使用信息
    public final static String URL_GET_SPRINT_CARD_RECORD = URL_USER_EXCHANGE + "getSprintCardRecord";
    //获取链接
    public final static String URL_GET_GAME_CONFIG = URL_APP + "gameConfig?type=";
    /**
     * Ends in "cardType=", so the caller appends the value: URL_GET_GAME_CONFIG_FOR_CARD + "x"
     * gives "app/gameConfig?cardType=x". URL_GET_GAME_CONFIG works the same way with "type=".
     */
    public final static String URL_GET_GAME_CONFIG_FOR_CARD = URL_APP + "gameConfig?cardType=";
    //搜索
    public static final String URL_SEARCH = BaseHttpConfig.MINI_APP_URL + URL_APP + "getActivityById?keyword=";
    //搜索热词
    public static final String URL_GET_HOT_WORDS = URL_APP + "getHotWords";
    //获得好友来帮忙的详情
    public static final String URL_GET_HELP_LIST = URL_USER_EXCHANGE + "helpList";
    ///获取好友来帮忙详情
    public static final String URL_GET_HELP_INFO = URL_USER_EXCHANGE + "getHelpInfo";
    //冲刺卡--好友来帮忙
    public static final String URL_FRIEND_HELP = URL_USER_EXCHANGE + "friendHelp";
    //冲刺卡--好友来帮忙
    public static final String URL_NEW_FRIEND_HELP = URL_USER_EXCHANGE + "newFriendHelp";
    //是否有需要领取的奖励
    public final static String URL_GET_HAS_OLD_RECORD = URL_USER_EXCHANGE + "hasOldRecord";
    //领取奖品
    public final static String URL_RECEIVE_OLDER_REWARD = URL_USER_EXCHANGE + "receiveOld";
    /**
     * "user_exchange/receiveNew"; URL_RECEIVE_OLDER_REWARD above points at "receiveOld", so the
     * two claim endpoints are separate.
     */
    public final static  String URL_RECEIVE_REWARD = URL_USER_EXCHANGE + "receiveNew";
    //合并
    public final static String URL_GET_CARD_COMPOSE_CARD = URL_APP + "composeCard";
    //兑换卡数量请求
    public final static String URL_EXCHANGE_CARD_NUM = URL_APP + "exchangeCardNum";
    //兑换卡
    public final static String URL_TAKE_FRAGMENT = URL_APP + "takeFragment";
    //待合成的卡列表
    public final static String URL_GET_CARD_COMPOSE_CARD_LIST = URL_APP + "getComposeCardList";
    //确认合成的卡
    public final static String URL_GET_CARD_CONFIRM_COMPOSE = URL_APP + "confirmComposeStatus";
    /*-----------------------------兑换------------------------------------*/
    public final static String URL_EXCHANGE = "app/new_exchange";
    //获取公告
    public final static String URL_GET_NEW_EXCHANGE_BY_ID = URL_USER_EXCHANGE + "getNewExchangeById";
    //获取商品类型
    public final static String URL_GET_PRODUCT_TYPE = URL_APP + "getProductTypeByPid";
    //获取公告
    public final static String URL_GET_EXCHANGE_LIST = URL_USER_EXCHANGE + "getExchangeList";
    /**
     * Resolves to the same string as URL_GET_EXCHANGE_LIST, "user_exchange/getExchangeList", so
     * both names reach one endpoint.
     */
    public final static String URL_GET_OLDER_EXCHANGE_LIST = URL_USER_EXCHANGE + "getExchangeList";
    /**
     * Unlike the two list paths above, this one points at "getNewExchangeAllList".
     */
    public final static String URL_GET_NEW_EXCHANGE_LIST =URL_USER_EXCHANGE +  "getNewExchangeAllList";
    ///过期碎片
    public final static String URL_GET_OUT_TIME_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getOutTimeFragmentRecord";
    /**
     * One declaration split over two lines; its value is
     * "user_exchange/getOutTimeFragmentRecordByBatchId".
     */
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD_BY_BATCH_ID
            = URL_USER_EXCHANGE + "getOutTimeFragmentRecordByBatchId";
    //微信商品
    public final static String URL_TO_EXCHANGE_GOODS = URL_USER_EXCHANGE + "toNewQueueWelfareExchange";
    //获取排队详情
    public static final String URL_GET_EXCHANGE_BY_ID = URL_USER_EXCHANGE +"getExchangeById";
    //领取微信奖励-------------------
    /**
     * 获取微信实物订单
     */
    public static final String URL_GET_REAL_ORDER_DETAIL = URL_USER_EXCHANGE + "getWelfareExchangeOrder";
    /**
     * Built on URL_USER_EXCHANGE; the knapsack path on the next line works the same way. The
     * address paths after it are built on URL_APP, and those ending in "/" need an id appended.
     */
    public static final String URL_GET_RECEIVING_ORDER = URL_USER_EXCHANGE + "getReceivingOrder";
    public static final String URL_GET_KNAP_SACK_INFO = URL_USER_EXCHANGE + "getKnapsackInfo";
    //获取地址列表
    public static final String URL_GET_USER_ADDRESS = URL_APP + "user-address/getUserAddress/";
    //获取单个地址
    public static final String URL_GET_USER_ADDRESS_BY_ID = URL_APP + "user-address/getUserAddressById/";
    //添加或者编辑地址
    public static final String URL_SAVE_ADDRESS = URL_APP + "user-address/saveAddress";
    //删除地址
    public static final String URL_DELETE_USER_ADDRESS_BY_ID = URL_APP + "user-address/deleteUserAddressById/";
    //获取默认地址
    public static final String URL_DEFAULT_ADDRESS = URL_APP + "user-address/getUserDefaultAddress";
    //添加或更改订单
    public final static String URL_TO_GOODS_ORDER_UPDATE = URL_USER_EXCHANGE + "updateWelfareExchangeOrder";
    //添加或更改实物奖励领取记录
    public final static String URL_TAKE_INTEGRAL = URL_APP + "takeIntegral";
    //弃权记录
    public final static String URL_UPDATE_QUEUE_STATUS = URL_USER_EXCHANGE + "updateQueueStatus";

    //积分详情
    public final static String URL_GET_INTEGRAL_ACTIVITIES = URL_APP + "getNewIntegralActivities";
    /**
     * "app/getTJList". WelfareChoiceFragment queries URL_GET_INTEGRAL_ACTIVITIES above, not this
     * path.
     */
    public final static String URL_GET_CARD_INTEGRAL_ACTIVITIES = URL_APP + "getTJList";

    //积分图标和类型
    public final static String URL_GET_INTEGRAL_ICON_YPE = URL_APP + "getIntegralCacheTypeAndIconNew";
    /**
     * Skin integral types, while URL_GET_INTEGRAL_ICON_YPE above covers types with icons; both are
     * built on URL_APP.
     */
    public final static String URL_GET_SKIN_INTEGRAL_TYPE = URL_APP + "getSkinIntegralCacheType";

    /**
     * Resolves to "app/getSkinNewIntegralActivitiesByStyle", the skin counterpart of
     * URL_GET_INTEGRAL_ACTIVITIES.
     */
    public final static String URL_GET_SKIN_INTEGRAL_ACTIVITIES = URL_APP + "getSkinNewIntegralActivitiesByStyle";

    //获取广告语和袋子信息
    public final static String URL_GET_INTEGRAL_INFO = URL_APP + "getIntegralInfo";

    //获取丢了的钱
    public final static String URL_GET_LOST_INFO = URL_APP + "getLostInfo";

    //获得实物兑换详情
    public final static String URL_GET_WISHES_LIST = URL_APP + "getWishesList";

    //挽回兑换请求
    public final static String URL_ADD_WISHES = URL_APP + "addWishes";

    //跳出
    public static final String URL_GET_USER_ACTIVITY = URL_APP + "getUserActivity";

    //获取未读兑换通知
    public static final String URL_GET_UNREAD_WISH = URL_APP + "hasUnreadWish";

    /**
     * "user_exchange/jumpRanking" and the next constant's "user_exchange/newJumpRanking" are
     * distinct endpoints.
     */
    public static final String URL_JUMP_RANKING = URL_USER_EXCHANGE + "jumpRanking";
    public static final String URL_NEW_JUMP_RANKING = URL_USER_EXCHANGE + "newJumpRanking";


    //获取点赞情况
    public static final String URL_GET_PRAISIES = URL_APP + "getPraisies";
    //赠送点赞
    public static final String URL_ADD_ACTIVITY = URL_APP + "addActivity";

    //收藏
    public static final String URL_ADD_COLLECT = URL_APP + "addCollect";
    //取消收藏
    public static final String URL_CANCEL_COLLECT = URL_APP + "cancelCollect";

    //减少积分
    public static final String URL_REDUCE_INTEGRAL = URL_APP + "reduceIntegral";
    //秒杀获取活动信息(获取商品类型)
    public static final String GET_SNAP_UP_NEW_BANNER = "snapUpNew/getNewBanner";
    //秒杀获取活动信息(获取商品的详情)
    public static final String GET_SNAP_UP_NEW_DETAIL = "snapUpNew/getNewDetails";
    //秒杀获取参加记录
    public static final String GET_DRAW_RECORD = "snapUpNew/getDrawRecord";
    /**
     * Like the other "snapUpNew/" paths, written literally because no prefix constant exists for
     * that group.
     */
    public static final String GET_LAST_SEVENT_DAY_RECORD = "snapUpNew/getLastSevenDayRecord";
    public static final String GET_LAST_DRAW_RECORD = "snapUpNew/getLastDrawRecord";
    //参加秒杀活动
    public static final String TAKE_SNAP_UP_DRAW = "snapUpNew/takeDrawNew";
    //获取当前奖池详情
    public static final String GET_SNAP_UP_GET_JACKPOT = "snapUpNew/getJackpot";

    //apk包检验
    public static final String URL_CHECK_DEVICE = URL_APP + "checkDevice";
    //apk获取是否有弹框活动
    public static final String URL_CAN_POP_TOWER = URL_APP + "canPopTower";
    //获取卡片数目
    public static final String GET_CARDS = "card/get_cache_cards";
    //获取相册数目
    public static final String GET_RANDOM_IMG = URL_CONFIG + "randomImg";
    /**
     * Same value as GET_RANDOM_IMG, "config/randomImg", so either name reaches the same endpoint.
     */
    public static final String URL_GET_RANDOM_IMG = URL_CONFIG + "randomImg";
    //通用配置
    public static final String URL_GET_COMMON_CONFIG = URL_CONFIG + "getCommonConfig";
    //预加载配置
    public static final String URL_GET_PRELOAD_CONFIG = URL_CONFIG + "get_preload_config?pkg=";
    /**
     * 获取版本信息
     */
    public static final String URL_GET_VERSION_INFO = URL_APP + "getVersionInfo";

    /**
     * Built on URL_APP, giving "app/getWaterfallFlowGroup".
     */
    public static final String URL_GET_WATERFALL_FLOW_GROUP = URL_APP + "getWaterfallFlowGroup";

    /**
     * 获取首页轮播商品的信息
     */
    public static final String URL_GET_FRAGMENT_LIST = URL_APP + "getFragmentList";
    /**
     * URL_GET_FRAGMENT_ORDER and GET_FRAGMENT_ORDER below both resolve to "app/getFragmentOrder";
     * one is built from URL_APP and the other written literally.
     */
    public static final String URL_GET_FRAGMENT_ORDER = URL_APP + "getFragmentOrder";
    /**
     * Same value as UPDATE_FRAGMENT_ORDER below, "app/updateFragmentOrder".
     */
    public static final String URL_UPDATE_FRAGMENT_ORDER = URL_APP + "updateFragmentOrder";
    public static final String UPDATE_FRAGMENT_ORDER = "app/updateFragmentOrder";
    public static final String GET_FRAGMENT_ORDER = "app/getFragmentOrder";

    /**
     * 分享实时领取的礼券状态
     */
    public static final String URL_GET_CARD_COLLECT_CARD = URL_APP + "collectCard";
    /**
     * The by-id variant of URL_GET_CARD_COLLECT_CARD; the path has no trailing slash, unlike the
     * address endpoints.
     */
    public static final String URL_GET_CARD_COLLECT_CARD_BY_ID = URL_APP + "collectCardById";

    //用户是的点亮减免数
    public static final String URL_HAS_TOWER_COUNT = URL_USER_EXCHANGE + "hasTowerCount";
    //用户购物车商品数量
    public static final String GET_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "getMiniFamilyOrder";
    /**
     * Pairs with GET_MINI_FAMILY_ORDER above; both are built on URL_USER_EXCHANGE.
     */
    public static final String UPDATE_MINI_FAMILY_ORDER = URL_USER_EXCHANGE + "updateMiniFamilyOrder";

    /**
     * Literal "app/" path, resolved against MINI_APP_URL like every other relative constant.
     */
    public static final String GET_RANDOM_TOWER_PRODUCT = "app/getRandomTowerProduct";

    public static final String GET_HIGH_PRICE_PRODUCT = "app/getHighPriceProduct";

    /**
     * Built on URL_USER_EXCHANGE, giving "user_exchange/hasTowerPop"; CAN_TOWER_BY_PID below
     * follows the same pattern.
     */
    public static final String HAS_TOWER_POP = URL_USER_EXCHANGE + "hasTowerPop";

    public final static String CAN_TOWER_BY_PID = URL_USER_EXCHANGE + "canTowerByPid";
    //客服系统
    public static final String CUSTOMER_SERVICE = "customer/commitInfo";
    /**
     * The customer-service paths share the literal "customer/" prefix, with no constant of their
     * own.
     */
    public static final String CUSTOMER_SERVICE_RECORD = "customer/getCommitList";
    public static final String CUSTOMER_SERVICE_REPLY = "customer/reply";
    public static final String CUSTOMER_SERVICE_REPLY_INFO = "customer/replyList";
    //删除账号
    public static final String DELETE_ACCOUNT = "app/logoutUser";
    /**
     * The only "daka/" path; it is relative, so MyHttpUtil resolves it against MINI_APP_URL.
     */
    public static final String GET_CLOCK_IN_INFO = "daka/get_cache_pifu";
}
