/*
 * Holds the client's network settings as public static fields, so any class can read one by class
 * name without an instance. These settings are a server base URL, a bare host name, a socket port,
 * about three hundred relative request names, a few absolute URLs, and a group of reassignable
 * identifier strings. There are no methods and no instance state. Final String fields set from
 * literals are compile-time constants, so javac copies their values into every class that reads
 * them, and changing one means recompiling those readers. The non-final fields are read at run
 * time and hold whatever value was last assigned to them.
 */
package com.nk.milihui.Rdrd_Mall.contants;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries
 * nothing of its own, because every field here is static and shared across the whole process.
 */
public class HttpContants {
    /**
     * This is the only one of the identifier fields above the server settings that is final. It is
     * therefore a compile-time constant, inlined into each reading class, and no code can reassign
     * it at run time.
     */
    public final static String appid = "YOUR_APP_ID";
    /**
     * This line and the next nine fields are declared without final. Any code may assign new
     * values to them at run time, and every later read, from any class, sees the current value
     * rather than this initializer. Because they are not inlined, callers pick up changes without
     * being recompiled.
     */
    public static String mSplashCodeId= "YOUR_SPLASH_CODE_ID";
    public static String mChaPingId= "YOUR_CHAPING_ID";
    public static String mChaPingBanPingId= "YOUR_CHAPING_BANPING_ID";
    public static String mMediaId= "YOUR_MEDIA_ID";
    public static String mNormalTaskCodeId= "YOUR_NORMAL_TASK_CODE_ID";
    public static String mLongTaskCodeId= "YOUR_LONG_TASK_CODE_ID";
    public static String mGroundDyBannerCodeId= "YOUR_GROUND_DY_BANNER_CODE_ID";
    public static String mJiLiCodeId= "YOUR_JILI_CODE_ID";
    public static String mRenWuHuaTiCodeId= "";
    public static String mChaPingBanPingJuHeId= "YOUR_CHAPING_BANPING_JUHE_ID";

    /**
     * Despite its name, this holds a host name rather than a numeric address. It has no scheme,
     * port or path, so it cannot be used as a request URL by itself.
     */
    public static final String ServerIp = "www.mall-service.example";
    /**
     * This is a complete absolute URL. It uses the same host and first path segment as usebase and
     * then adds a route after '#'. Under the URL standard the part after '#' is a fragment, which
     * HTTP clients keep locally and do not send to the server.
     */
    public static final String COMMON_PROBLEM="https://www.mall-service.example/huzhushe/#/pages/helpQA/helpQA";
    // Server base address; the request paths below are relative to it
    public static final String usebase = "https://www.mall-service.example/huzhushe/";
    /**
     * Like most request names in this class, this value has no leading or trailing slash, which
     * fits the trailing slash that ends usebase. Plain concatenation of usebase and LOGIN gives
     * ".../huzhushe/android_login" with exactly one slash between them.
     */
    public static final String LOGIN="android_login";
    /**
     * The values in this class mix snake_case, as in "android_login", and camelCase, as in this
     * one. Each value is an exact literal, so changing its case or its separators produces a
     * different string.
     */
    public static final String LOGINADMIN="androidLoginAdmin";
    public static final String GET_CUSTOMERSERVICE="get_customerserviceinfo";
    public static final String OPP_APP_DATE_GET="openAppDateGet";
    public static final String TASK_PULL_VIP_LEVEL_WITH_TYPE="VipLevelGetWithType";
    public static final String TASK_GET_JIEQUXIEYI="accessAgreementGet";
    public static final String TASK_GET_YINSIZHENGCE="privacyAgreementGet";
    public static final String TASK_GET_FUWUXIEYI="serviceAgreementGet";
    public static final String TASK_GET_FABUXIEYI="releaseAgreementGet";
    /**
     * Do not confuse this with TASK_PULL further down. Their names overlap, but the values differ:
     * "get_task" here and "get_taskmodel" there.
     */
    public static final String TASK_PULL_TASK="get_task";
    public static final String TASK_GET_VIDEO_RESOURCE_WITH_ID="VideoResourceGet";
    public static final String TASK_PULL_MYADDRESS="get_myaddress";
    public static final String TASK_PULL_FREEHALLLABLEINFO="FreeHallLableGet";
    public static final String TASK_PULL_FREEHALLINFO_MINE="FreeHallGetMine";
    /**
     * This value has no underscore between "get" and "task", unlike "get_task" above. Copy it
     * exactly rather than by analogy with its neighbours.
     */
    public static final String TASK_PULL_TASKBYMAINID="gettask_bymainid";
    public static final String TASK_PUSH_GOODSSHOPCART="push_goodsshopcart";
    public static final String TASK_PUSH="push_task";
    public static final String TASK_PUSH_AGAIN="push_task_again";
    public static final String TASK_PUSH_MYADDRESS="push_myaddress";
    public static final String TASK_MOMENT_REFRESH="MomentRefresh";

    public static final String TASK_PULL_RECHARGEPOINT="get_rechargepoint";
    public static final String WX_PAY_DETAIL_GET="WxPayDetailGet";
    public static final String TASK_REPUSH_TASK="repush_task";
    /**
     * The constant name spells MIDEA while its value spells "Media". A search of the code by value
     * will not match a search by name. The same split appears in TASK_PULL_MIDEA_SHOP_RESOURCE and
     * the two TASK_PULL_MIDEA_RECORD constants.
     */
    public static final String TASK_CHANGE_MIDEA_RECORD_STATE="MediaRecordStateChange";
    public static final String TASK_RECHARGE_POINT_CONVERT_ADD_SERVICE="AddServiceConvertWithRechargePoint";
    public static final String TASK_DYNAMIC_GET_WITH_KEY="DynamicGetWithKey";
    public static final String TASK_GET_RIGHTS_ME="RightsGetMe";
    public static final String TASK_PULL_CURRENTPOINT="get_currentpoint";
    public static final String TASK_PULL_REALNAMEINFO="RealNameInfoGet";
    public static final String TASK_REAL_NAME="RealName";
    public static final String TASK_TASK_MODEL_GET="TaskModelGet";
    public static final String TASK_PUSH_MYCOMMENT="put_comment";
    public static final String TASK_USER_STATISTIC_BEAN_GET="userStatisticBeanGet";
    public static final String TASK_PULL_ALL_RIGHTS_TODAY_ME="AllRightsGetMe";
    public static final String TASK_PULL_DELIVERY_USER_INFO="DeliveryUserInfo";
    public static final String TASK_PULL_TEXTANDVIDEORESOURCE="TextVideoResourceGet";
    /**
     * The value "get_videoresource" differs from "VideoResourceGet" in
     * TASK_GET_VIDEO_RESOURCE_WITH_ID. These are two separate strings, not two spellings of one
     * name.
     */
    public static final String TASK_PULL_METHODDETAILVIDEO="get_videoresource";
    public static final String TASK_PUSH_SELECTHEADIMAGE="SelectHeadImagePush";
    /**
     * This is an absolute URL on the same host as usebase, but its path does not sit under
     * usebase's "huzhushe" segment. It is complete by itself and is not a name meant to be joined
     * to that base.
     */
    public static final String DEFAULT_HEADIMG="https://www.mall-service.example/headimg/headimg.png";
    public static final String TASK_PUSH_QUESTION_CREAT_TASK="QuestionCreat";
    public static final String TASK_TASK_MODEL_DELETE="deleteTaskModel";
    public static final String TASK_PUSH_TASK_MODEL="creatTaskModel";

    public static final String TASK_GET_HEARTBEAT="HeartBeat";

    public static final String TASK_GET_HEARTMANAGELOGIN="HeartManageLogin";

    public static final String TASK_MEDIA_SHOP_GET="MediaShopGet";
    public static final String TASK_CREAT_STUDY_ROOM_SHOP_COUPON="StudyRoomShopCouponCreat";
    public static final String TASK_MEDIA_SHOP_STATE_CHANGE="MediaShopStateChange";
    public static final String TASK_HEAD_NICKNAME_UPDATA_WITH_WX="upDateHNWithWx";
    public static final String TASK_SECRET_GET="SecretGet";
    public static final String TASK_PULL_WX_LOGIN="wxLogin";
    public static final String TASK_REGISTERED_UNI="PhoneReg";
    /**
     * The value "change_passwd" is shorter than the constant name suggests. Code should find the
     * string through the constant rather than build it from the name.
     */
    public static final String TASK_CHAGEPASSWD_WITHOLD="change_passwd";
    public static final String TASK_GET_NEWCHAT_MESSAGE="GetNewChatMessage";
    public static final String TASK_SETTLE_MEDIA_SHOP="MediaShopSettle";
    public static final String TASK_SETTLE_ADVERTISEMENT_INCOME="SettleAdvertisementIncome";
    public static final String TASK_PUSH_COMMENTLIKEINFO="put_commentlike";
    public static final String TASK_PUSH_INVALID_NUM_CLEAR="taskInvalidNumClear";
    public static final String TASK_NORMAL_TASK_REMIND_INVALID="taskInvalidRemind";
    public static final String TASK_GROUND_UPDATEHEAD_IMAGE="GroundImageUp";
    public static final String TASK_GROUND_TASK_RECEIVE="GroundTaskReceive";
    public static final String TASK_REQUEST_HOME_TOOLS="toolsGet";
    public static final String TASK_REQUEST_GROUND_COMMUNITY_SERVICE_GOODS="GroundCSGoodsGet";

    public static final String TASK_GROUND_SHOP_INFO_APPLY_SINGLE="ShopInfoApplySingle";
    public static final String TASK_GROUND_SEARCH_WITHKEY="GroundSearch";

    public static final String TASK_GOLD_COIN_CONVERT="goldCoinConvert";
    public static final String TASK_GROUND_DEV_FUND_PICKUP="GroundFundPickUp";
    public static final String TASK_GROUND_SHOP_INFO_APPLY_ALL="ShopInfoApplyAll";


    public static final String TASK_GROUND_EXIT="GroundExit";
    public static final String TASK_GOLD_COIN_FINISH_REWARD="goldCoinFinish";

    public static final String TASK_PULL_TEXT_COPYWRITING="get_textresource";
    public static final String TASK_PULL_BIND_WX="wxBind";
    public static final String TASK_GROUND_ANSWER_CANCLE="GroundAnswerCancle";
    /**
     * This value starts with "GroundTak", and so does TASK_GROUND_TASK_CONFIRM_FINISH_DELIVERY. A
     * text search for "GroundTask" will miss both.
     */
    public static final String TASK_GROUND_TASK_START_DELIVERY="GroundTakStartDelivery";
    public static final String TASK_GROUND_JOIN="GroundJoin";
    public static final String TASK_GROUND_ANSWER_START="GroundAnswerStart";

    public static final String TASK_GROUND_TASK_CANCLE="GroundTaskCancle";

    public static final String TASK_NORMAL_TASK_ANSWER_SIGN_UPDATE="AnswerSignUpdate";

    public static final String TASK_REPORT_FREEHALLDYNAMICINFO="ReportPost";

    public static final String TASK_PULL_GROUND_DELIVERY_SHOP_INFO="DeliveryShopBean";

    public static final String TASK_DELETE_MYADDRESS="del_myaddress";
    public static final String TASK_PULL_GOODSACTIVITY="get_goodsactivitys";
    public static final String TASK_PULL_GOODSRIGHTS="get_goodsrights";
    public static final String TASK_PULL_MYGOODS="get_mygoods";
    public static final String TASK_GROUND_GET="GroundGet";
    public static final String TASK_GROUND_QUESTIONANSWER_GET_WITH_ID="GroundAnswerGetWithQuestionId";
    public static final String TASK_GROUND_DES_MODIFY="GroundDesModify";

    public static final String TASK_GROUND_ACTIVITY_DETAIL_GET_ME="GroundActivityDetailGetMe";
    public static final String TASK_PULL_GROUND_NEAR_BY="GroundNearByGet";
    public static final String TASK_PULL_GOODSRIGHTSALL="get_goodsrightsall";
    public static final String TASK_PULL_GROUND_WITH_USER="GroundGetWithUser";

    public static final String TASK_PULL_SUBTYPE_BYCATEGORY="get_categorysubtype";


    /**
     * This is the first of several base/POST pairs. In each pair the POST field's value is the
     * base value with "POST" appended, for example "CommonInterface" and "CommonInterfacePOST".
     * Keep both members of a pair in step if one is renamed.
     */
    public static final String COMMON_RELETIVE="CommonInterface";
    public static final String COMMON_RELETIVE_POST="CommonInterfacePOST";


    public static final String GET_COMMON_QUESTION="QuestionAnswerGet";
    public static final String TASK_PULL_ORDER_BYKEY_ME="OrderSelectMeKey";
    public static final String TASK_PULL_GOODS_BYKEY_ME="GoodsSelectMeKey";


    public static final String TASK_PULL_GOODS_RENT_ME="GoodsRentGetMe";
    public static final String TASK_PULL_GOODS_RENT_SHOP="GoodsRentGetShop";

    public static final String TASK_PULL_GOODS_RENT_BY_KEY_SHOP="GoodsRentSelectShopKey";
    public static final String TASK_PULL_MIDEA_SHOP_RESOURCE="MediaShopResourceGet";
    public static final String TASK_PULL_MIDEA_RECORD_ME="MediaRecordGetMe";
    public static final String TASK_PULL_MIDEA_RECORD_DETAIL_ME="MediaRecordDetailGetMe";
    public static final String TASK_MEDIA_RECORD_CREAT="MediaRecordCreat";
    public static final String TASK_MEDIA_RECORD_GET_WITH_KEY="MediaRecordGetWithKey";
    public static final String TASK_MEDIA_RECORD_SHOW_GET="MediaRecordShowGet";
    public static final String TASK_MEDIA_SHOP_CREAT="MediaShopCreat";
    public static final String TASK_PULL_NORMALTASKINFO="get_normaltaskinfo";
    public static final String TASK_PULL_GROUND_ACTIVITY_ALL="GroundActivityGetAll";
    public static final String TASK_GROUND_LOCATION_UPDATE="GroundLocationUpdate";
    public static final String TASK_PULL_LATEST_VALID_NORMAL_TASK="latestValidNormalTaskGet";

    public static final String TASK_NORMAL_TASK_SET_SUPPORT="taskSetSupport";

    public static final String TASK_NORMAL_TASK_SET_UNSUPPORT="taskSetUnSupport";

    public static final String TASK_NORMAL_TASK_SIGNUP="taskSignup";

    public static final String TASK_NORMAL_TASK_TOPPING="normalTaskTopping";

    public static final String TASK_NORMAL_TASK_TOPPING_LONG_TIME="normalTaskToppingLongTime";

    public static final String TASK_NORMAL_TASK_PUBLIC_REVIEW_SENDPOINT="publicReviewSendPoint";

    public static final String TASK_SHOP_DELIVERY_CONFIRM="ShopDeliveryConfirm";

    public static final String TASK_GROUND_SET_HOST="GroundHostSet";


    public static final String TASK_IS_CAN_GO_ACCOUNT="IsCanGoAccount";
    public static final String TASK_PUSH_CANCLE_ACCOUNT="CancleAccount";
    public static final String TASK_INVALID_NOTIFY_RECORD_GET="InvalidNotifyRecordGet";
    public static final String TASK_PULL_LONG_TASK_CATEGORY_WITH_TYPE="longTaskCategoryGetWithType";
    /**
     * Go by the value here, not the name: it is a chat-message string, "ChatDeleteMessage", even
     * though the constant is named for normal task info.
     */
    public static final String TASK_DELETE_NORMALTASKINFO="ChatDeleteMessage";

    /**
     * Both this value and the next are chat-message strings, "ChatReCallMessage" and
     * "ReSendChatMessage". Their word orders differ, so one pattern cannot produce both.
     */
    public static final String TASK_RECALL_NORMALTASKINFO="ChatReCallMessage";
    public static final String TASK_RESEND_NORMALTASKINFO="ReSendChatMessage";

    public static final String TASK_SHOP_DELIVERY_START="ShopDeliveryStart";
    public static final String GROUND_TASK_RELETIVE="GroundTask";

    /**
     * This value begins with "Moment", not with the free-hall wording in the constant's name. It
     * shares that prefix with MOMENT_RELETIVE and TASK_PUSH_MOMENTLIKEINFO.
     */
    public static final String TASK_DELETE_FREEHALLDYNAMICINFO="MomentDelMine";
    public static final String TASK_GROUND_CO_STATION_MANAGE="GroundCoStationManage";
    public static final String TASK_GROUND_MEDIA_SHOP_GET="GroundMediaShopGet";

    public static final String TASK_PUSH_CONVERTPOINT="ConvertPoint";

    public static final String TASK_PUSH_CONVERTPOINT_RECHARGETOCACHOUT="ConvertPointRechargeToCash";

    public static final String TASK_HOT_MESSAGE_GET_WITH_TYPE="HotMessageGetWithType";

    public static final String TASK_ADDEDSERVICE_GET="AddedServiceGet";

    public static final String TASK_PULL_GROUND_ACTIVITY_WITH_TYPE="GroundActivityGetWithType";

    public static final String TASK_GROUND_SHOP_ACTIVITY_GET="GroundShopActivityGet";

    public static final String TASK_GROUND_SHOP_ACTIVITY_CREAT="GroundShopActivityCreat";

    /**
     * The value "TextResourceDel" names a text resource, not material as the constant suggests. It
     * pairs with "VideoResourceDel" on the next constant.
     */
    public static final String TASK_DELETE_MATERIAL_RESOURCE="TextResourceDel";

    public static final String TASK_DELETE_VIDEO_RESOURCE="VideoResourceDel";

    public static final String TASK_GOODS_APPLY_REFUND="applyRefund";

    public static final String TASK_GOODS_MANAGE_ITEM_REFUND="ManageItemRefund";

    public static final String TASK_SHOP_JOIN_BLACK="ShopJoinBlack";

    public static final String TASK_REMOVE_USER_FROM_BLACKLIST="ShopBlackUserRemove";

    public static final String TASK_REMOVE_USER_FROM_TASKCENTER_BLACKLIST="taskCenterBlackListDel";

    public static final String TASK_GROUND_ACTIVITY_GET="GroundActivityGet";

    public static final String TASK_GROUND_ACTIVITY_RECEIVE="GroundActivityReceive";

    public static final String TASK_GROUND_ACTIVITY_CANCLE="GroundActivityCancle";

    public static final String TASK_GROUND_ACTIVITY_BUY="GroundActivityBuy";

    public static final String TASK_GROUND_TASK_CONFIRM_FINISH_DELIVERY="GroundTakConfirmFinishDelivery";

    public static final String TASK_PULL_TASK_MARQUEE_MESSAGE_DATE="TaskMarqueeMessageGet";

    /**
     * "public final static" and "public static final" declare exactly the same thing in Java. The
     * two modifier orders used across this class have no effect on behaviour.
     */
    public final static String GROUND_SHOP_RELETIVE= "GroundShop";
    public final static String GROUND_SHOP_RELETIVE_POST= "GroundShopPOST";

    public static final String TASK_REQUEST_GROUND_CREAT_TASK="GroundTaskCreat";

    public static final String TASK_REQUEST_SHOP_BANNER_INFO="ShopBannerGet";

    public static final String TASK_REQUEST_SHOP_BANNER_DEL="ShopBannerDel";

    public static final String TASK_GROUND_SHOP_BANNER_CREAT="ShopBannerCreat";

    /**
     * The value reads "GetNormalTaskAnswerReview". The "NEW" in the constant name has no
     * counterpart in the string.
     */
    public static final String TASK_PULL_TASK_ANSWER_NEW="GetNormalTaskAnswerReview";

    public static final String TASK_REQUEST_REPORT_TASK="ReportGet";

    public static final String TASK_REQUEST_REPORT_ME_TASK="ReportGetMe";

    public static final String TASK_GROUND_SHOP_BASIC_CREAT="GroundShopBasicCreat";

    public static final String TASK_GROUND_SHOP_GOODS_GET_WITH_DATE="ShopGoodsGetWithDate";

    public static final String TASK_REQUEST_GROUND_SHOP_BLACK_LIST="BlackListGet";

    public static final String TASK_REQUEST_GROUND_SHOP_BASIC_INFO="GroundShopBasicInfo";

    public static final String TASK_REQUEST_GROUND_SHOP_COMMENTS="ShopCommentGet";

    public static final String TASK_REQUEST_GROUND_TASK="GroundTaskGet";

    public static final String TASK_REQUEST_GROUND_TASK_ME="GroundTaskGetMe";

    public static final String TASK_GROUND_CREAT="GroundCreat";

    public static final String TASK_REQUEST_GROUND_DEPOSIT_ME="GroundDepositMe";

    public static final String TASK_REQUEST_GROUND_SHOP_ME="GroundShopMe";


    public static final String TASK_GROUND_SHOP_GOODS_BEAN_GET="GroundShopGoodsBeanGet";

    public static final String TASK_REQUEST_TASK_CENTER_BLACK_LIST="taskCenterBlackListGetMe";

    public static final String TASK_GROUND_SHOP_LISCENSE_CREAT="GroundShopLicenseCreat";

    public static final String TASK_REQUEST_GROUND_TASK_ANSWER_ME="GroundTaskAnswerGetMe";

    public static final String TASK_PUSH_CANCLETASK="cancletask";

    public static final String TASK_PULL_GOODSBYID="get_goodsbyid";

    public static final String TASK_STUDY_ROOM_SHOP_SORT_UPDATE="StudyRoomCouponSortUpdate";

    public static final String TASK_STUDY_ROOM_COUPON_GET="StudyRoomShopCouponGet";

    public static final String TASK_STUDY_ROOM_COUPON_DEL="StudyRoomShopCouponDel";

    public final static String STUDY_ROOM_GOODS_PUSH="push_study_room_goods";

    public static final String TASK_PULL_MYGOODS_STUDYROOM="studyRoomGetGoodsMe";

    public static final String TASK_PULL_STUDY_ROOM_GOODS_BYKEY_ME="studyRoomGoodsSelectMeKey";

    public static final String TASK_PUSH_REPORTTASK_REVIEW="ReportReview";

    public static final String TASK_MANAGE_ORDER="ManageOrder";

    public static final  String STUDYROOM_GETROOM_WITH_KEY="StudyRoomGetWithKey";
    public static final  String STUDYROOM_GETROOM_NEAR="StudyRoomGetNear";
    public static final  String STUDYROOM_GOODS_DELETE="studyRoomDelgoods";

    public static final String TASK_GROUND_GUANZHU_GET="GroundGZGet";

    public static final String GROUND_DAILY_INCOME_RECORD_PULL="GroundDailyIncomeRecordGet";

    public static final String GROUND_DEV_FUND_RECORD_PULL="GroundDevFundRecordGet";

    public static final String PULL_SHOP_DALIY_INCOME="ShopDaliyIncomeGet";

    public static final String TASK_GROUND_ANSWER_FINISH="GroundAnswerFinish";

    public static final String TASK_PUSH_TEXT_COPYWRITING="MicroTextPost";

    public static final String TASK_PUSH_VIDEO_COPYWRITING="MicroVideoPost";

    public static final String PIN_TUAN_LATEST_VALID_TASK_GET = "latestValidGroupBuyTaskGet";

    public static final String PIN_TUAN_GROUP_BUY_TASK_INVALID_REMIND="groupBuyTaskInvalidRemind";

    public static final String PIN_TUAN_GROUP_BUY_TASK_CREAT="GroupBuyTaskCreat";

    public static final String PIN_TUAN_GROUP_BUY_TASK_STOP="groupBuyTaskStop";

    public static final String PIN_TUAN_LATEST_VALID_TASK_GET_ME = "groupBuyTaskGetMe";

    public static final String PIN_TUAN_GROUP_BUY_TASK_INVALID_REMIND_CLEAR="groupBuyTaskInvalidNumClear";

    public static final String TASK_DECRESE_TASK_NUM="decreseTaskNum";

    public static final String TASK_CENTER_BLACKLIST_ADD="taskCenterBlackListAdd";

    /**
     * This value starts with a slash and contains two path segments, unlike most names here. The
     * first segment equals CASH_RELETIVE. Joining it to a base that ends in a slash gives a
     * different string than joining a bare name does.
     */
    public static final String TASK_PUSH_APPCASHOUT = "/transfer/transferPay";

    /**
     * This has the same leading-slash, two-segment form as TASK_PUSH_APPCASHOUT, and it is also
     * rooted at the "transfer" segment.
     */
    public static final String TASK_PULL_ISCANCASHOUT = "/transfer/iscan_cashout";

    public static final String CHAT_RELETIVE = "ChatMessage";

    public static final String ZFB_PAY_REQUEST = "zfbpay";

    public final static String ACCOUNT_RELETIVE_POST="AccountInformationPOST";

    public static final String ACCOUNT_RELETIVE = "AccountInformation";

    /**
     * "transfer" also appears as the first segment inside the two cash-out paths above. Renaming
     * this constant's value does not change those two literals.
     */
    public static final String CASH_RELETIVE = "transfer";

    public static final String TASK_PUSH_FINISH_TASK = "push_finishtask";

    public static final String TASK_PUSH_FINISH_TASK_MULTI_IMAGE = "uniUploadMultiAnswerImage";

    public static final String CASHOUT_RECORD_PULL = "cashout_record";

    public static final String ADDED_SERVICE_RELETIVE="AddedService";

    /**
     * Many values elsewhere in the class also begin with "Ground". Search for the full quoted
     * string, not this prefix, when tracing where a value is used.
     */
    public static final String GROUND_SERVICE_RELETIVE="Ground";
    public static final String GROUND_SERVICE_RELETIVE_POST="GroundPOST";

    public static final String MOMENT_RELETIVE="Moment";
    public final static String CHAT_RELETIVE_POST="ChatMessagePOST";

    public final static String MOMENT_RELETIVE_POST="MomentPOST";

    /**
     * Unlike the other base/POST pairs, this value starts with a lowercase letter. Its POST
     * partner keeps that lowercase start and appends "POST" in capitals.
     */
    public final static String NORMAL_TASK_RELETIVE="normalTask";
    public final static String NORMAL_TASK_RELETIVE_POST="normalTaskPOST";


    public static final String TASK_ADDEDSERVICE_BUY="AddedServiceBuy";
    public static final String TASK_ADDEDSERVICE_ME="AddedServiceMe";

    public static final String DEPOSIT_RECORD_PULL = "DepositRecordGet";

    public static final String TEXT_VIDEO_RESOURCE_RELETIVE="Resource";

    public final static String TEXT_VIDEO_RESOURCE_RELETIVE_POST="ResourcePOST";

    public static final String MANAGE_RELETIVE_GET  = "ManageGet";

    public final static String TERMINAL_RELETIVE="MediaShop";

    public final static String TERMINAL_RELETIVE_POST="MediaShopPOST";

    public final static String FRANCHISEE_RELETIVE="Franchisee";

    public final static String FRANCHISEE_RELETIVE_POST="FranchiseePOST";

    public static final String TASK_PUSH_CLIPBOARDCONTENT_NORMALTASK="WatchWordNormalTaskPut";

    /**
     * This is a relative path with two slashes inside it and a ".json" suffix, unlike the bare
     * names elsewhere. It also has no leading slash.
     */
    public static final String WX_PAY_REQUEST = "v1/weixin/apppay.json";

    public static final String IMG_PULL_SUPERTYPE="get_imgsupertype";

    public static final String DOWNLOAD_VIRTUAL_RESOURCE = "VirtualResourceDown";

    public static final String IMG_PULL_SUBTYPE="get_imgsubtype";

    /**
     * The value "sendSmsCaptcha" does not share a stem with the two TASK_GETPHONECODE_ constants
     * that follow. Their values, "passwdModification" and "phoneBind", are separate strings, not
     * variants of this one.
     */
    public static final String TASK_GETPHONECODE="sendSmsCaptcha";

    public static final String TASK_GETPHONECODE_PWDMODIFICATION="passwdModification";

    public static final String TASK_GETPHONECODE_BINDPHONE="phoneBind";

    public static final String TASK_GETPASSWD_BYMAIL="getpasswd_bymail";

    public static final String TASK_CHAT_SEND_TEXTMESSAGE="ChatSendTextMessage";

    public static final String TASK_CHAT_SEND_IMAGEMESSAGE="ChatSendImageMessage";

    public static final String GOODS_RELETIVE= "BCHGoods";

    public static final String GOODS_RELETIVE_POST= "BCHGoodsPOST";

    public static final String ORDER_RELETIVE= "BCHGoodsOrder";

    public static final String PULL_MYGOODS_BYSUPERIDNAME= "GoodsPullWithSuperName";

    public static final String PIN_TUAN_TASK_RELETIVE= "GroupBuyTask";

    public static final String PIN_TUAN_TASK_RELETIVE_POST= "GroupBuyTaskPOST";

    /**
     * This base/POST pair follows the same rule: the POST value is "publicReview" plus "POST". The
     * single-operation names after it all start with "publicReview" but are separate values.
     */
    public static final String PUBLIC_REVIEW_RELETIVE= "publicReview";

    public static final String PUBLIC_REVIEW_RELETIVE_POST= "publicReviewPOST";

    public static final String PUBLIC_REVIEW_ABOUT_ME_GET= "publicReviewMeGet";

    public static final String PUBLIC_REVIEW_CLOSE= "publicReviewClose";

    public static final String PUBLIC_REVIEW_CREAT= "publicReviewCreat";

    public static final String PUBLIC_REVIEW_ITEM_CREAT= "publicReviewItemCreat";

    public static final String PUBLIC_REVIEW_ITEM_GET= "publicReviewItemGet";

    public static final String PUBLIC_REVIEW_VALID_GET= "publicReviewValidGet";

    public static final String PUBLIC_REVIEW_VOTE= "publicReviewVote";

    public static final String GOODS_PUSH="push_goods";

    public static final String GOODS_REPUSH="goodsModify";

    public static final String GOODS_REUP="upgoods";

    public final static String GOODS_DOWN="downgoods";

    public static final String GOODS_DELETE="delgoods";

    public final static  String REQUEST_HOME_BANNER_URL="get_rdrdbanner";

    public final static  String REQUEST_APK_VERSION="getapk_version";
    public final static  String REQUEST_ACTIVITYINFO="ActivityInfo";

    public final static  String REQUEST_AVITEINFO_THIRTY="AviteInfoThirty";

    public final static  String REQUEST_HOME_IMEI="get_loginimei";

    public final static  String REQUEST_ICON_URL="IconGet";

    public final static  String REQUEST_UPDATE_APK_URL="ApkUpdateUrl";
    public final static  String NORMAL_TASK_DOWN_ADMIN="normalTaskDownAdmin";
    public final static  String TASK_GET_OPEN_ID="wxIdGet";
    public final static  String TASK_GETPHONECODE_LOGIN="smslogin";
    public final static  String TASK_GETPHONECODE_LOGIN_CHECK="checkSmslogin";

    public final static  String TASK_PULL_GOODSSHOPCART="GoodsShopCartGet";
    public final static  String TASK_SHOP_CART_UPDATE="ShopCartUpdate";
    public final static  String RENT_RELETIVE="GoodsRent";

    public final static  String RENT_RELETIVE_POST="GoodsRentPOST";
    public final static  String STUDYROOM_RELETIVE="StudyRoom";
    /**
     * This value ends in "Post", not "POST". It is therefore not STUDYROOM_RELETIVE plus the
     * suffix the other pairs use, and the exact case must be kept when editing or comparing.
     */
    public final static  String STUDYROOM_POST_RELETIVE="StudyRoomPost";


    public final static  String PULL_TUDIINFO="get_tudiinfo";


    public final static  String PULL_TUSUNINFO="get_tusuninfo";

    public final static  String PUSH_TUDISETTLEINFO="PushSettleInfo";


    public final static  String TASK_PULL_GOODSORDER="get_goodsorder";
    public final static  String TASK_PUSH_GOODSORDER="push_goodsorder";
    public final static  String TASK_PUSH_FREEGETGOODSORDER="push_freegetgoodsorder";
    public final static  String TASK_PULL_MYGOODSSALEORDER="get_mysaleorder";
    public final static  String TASK_BIG_ORDER_CANCLE="orderCancle";

    public final static  String TASK_PUSH_MOMENTLIKEINFO="MomentLikePut";
    public final static  String TASK_PUSH_DELETE_ORDERINFO="DelOrder";

    public final static  String TASK_PUSH_RECEIVEGOODS="put_recgoods";
    public final static  String TASK_PULL_MYTASK="get_mytask";
    /**
     * The value "get_taskmodel" resembles "get_task" in TASK_PULL_TASK, but the names have no
     * shared suffix. Pick the constant by its value.
     */
    public final static  String TASK_PULL="get_taskmodel";

    public final static  String TASK_PULL_MYCASHDETAIL_SEP="CashdetailSepGet";
    public final static  String TASK_PULL_MYTASK_ANSWER="get_myanswer";
    public final static  String TASK_PUSH_TASK_ANSWER="put_myanswer";

    public final static  String TASK_PULL_SAME_HISTORY_ANSWER="GetSameHisAnswerByUsername";


    public final static  String TASK_PULL_TASK_ANSWER_WITH_ID="GetTaskAnswerById";


    public final static  String TASK_PULL_TASK_ANSWER_WITH_ANSWER_ID="GetTaskAnswerByAnswerId";

    public final static  String TASK_PULL_TASK_ANSWER_WITH_TASK="normalTaskAnswerGetWithTask";

    public final static  String TASK_PULL_GOODSCOMMENTS="get_comment";

    public final static  String TASK_PULL_TASK_BYLINK="UniGetTaskByLink";

    public final static  String TASK_GOODS_RENT_CONFIRM_BACK="GoodsRentConfirmBack";

    public final static  String TASK_GOODS_RENT_APPLY_BACK="GoodsRentApplyBack";

    public final static  String TASK_GOODS_RENT_REJECT_BACK="GoodsRentRejectBack";

    public final static  String TASK_PUSH_STOPTASK="stoptask";

    public final static  String TASK_PUSH_TASK_ANSWER_ALL_PASS="answerPassAll";


    public final static String RECHARGE_PRICE_BEAN_GET="rechargePriceBeanGet";
    public final static String CASHOUT_PRICE_BEAN_GET="cashOutPriceBeanGet";

    public final static String RECHARGE_RECORD_PULL="recharge_record";

    public final static String TASK_PULL_USERINFO="get_userinfo";
    public final static String TASK_PULL_APPSECRETPARAMS="getAppsecretParams";
    public final static String TASK_PULL_ADDRESS_ITEM="AddressItemGet";
    public final static String TASK_UPDATE_MYADDRESS="up_myaddress";
    public final static String TASK_SHOP_CATEGORY_GET="ShopCategoryGet";
    public final static String TASK_CREAT_SHOP_CATEGORY="ShopCategoryCreat";
    public final static String TASK_DEL_SHOP_CATEGORY="ShopCategoryDel";
    public final static String TASK_UPDATE_SHOP_CATEGORY_HEAD="ShopCategoryHeadUp";


    public final static String TASK_SHOP_CATEGORY_SORT_UPDATE="ShopCategorySortUp";

    public final static String PUSH_PERSONAL_NICKINFO="put_nickinfo";

    public final static String PUSH_PERSONAL_SCHOOLINFO="put_schoolinfo";

    public final static String TASK_PULL_TASK_ISTASKOVERDUE="isTaskOverdue";

    public final static String TASK_PART_TIME_JOB_STATE_GET="partTimeJobStateGet";

    public final static String TASK_USABLE_SERVER_INFO_GET="ClientUsableServerInfoGet";

    /**
     * The cancel name is spelled "Cancle" in the value as well, so a search for "Cancel" will not
     * match it or the similar values in this class.
     */
    public final static String TASK_GOODS_RENT_CANCLE = "GoodsRentCancle";

    public final static String TASK_PULL_GOODS_SUPERTYPE = "get_supertype";

    public final static String TASK_PULL_GOODS_SUBTYPE = "get_subtype";

    public final static String TASK_PUSH_GOODS_RENT_SUBMIT = "GoodsRentSubmit";

    public final static String TASK_PUSH_GOODS_CONFIRM_RENT_SUBMIT = "GoodsConfirmRentSubmit";

    public final static String SHOP_BEANS_GET_ABOUTME = "ShopBeansGetAboutMe";

    /**
     * This is the only numeric field and the only non-final field outside the group near the top.
     * It is 9000 until some code assigns to it. Because it is not final, every read returns the
     * current value rather than an inlined copy.
     */
    public static int SocketPort=9000;

    /**
     * The value reads "putAnswerIsAnyPay" while the constant ends in ISANTPAY. Use the value, not
     * the name, when matching it against other code.
     */
    public final static String TASK_PUSH_TASK_ANSWER_ISANTPAY = "putAnswerIsAnyPay";

}
