/*
 * Builds the server endpoint URLs the app calls as string constants. Each one joins a base
 * address, a route segment and a method name. The base, SERVER, is decided once, when the class is
 * first initialized. A non-empty address stored under "service_address_ip" in a DataKeeper store
 * named "service_address" wins; otherwise the built-in default is used. Static fields are set top
 * to bottom: the store, then the stored address, then SERVER, then every URL. SERVER is not a
 * compile-time constant, so callers read these URLs from this class at runtime, and a newly stored
 * address takes effect only when the class is initialized again.
 */
package com.dranedor.cg.app.base;

import android.text.TextUtils;

import com.dranedor.cg.app.core.datakeeper.Base64Cipher;

/**
 * 所有的接口都添加到这里
 *
 */
public class HttpConstant {
    /**
     * A compile-time constant, so classes that read it get true copied in when they are compiled,
     * and changing it means recompiling those readers. SERVER is not chosen by this flag; only the
     * stored address and the default decide it.
     */
    public static final boolean DEBUG = true;
    /**
     * Created while the class initializes, so BaseApplication.getContext() is called the first
     * time any member of HttpConstant is touched, and the store opens with whatever context that
     * call returns. It must stay above Debug_service, whose initializer reads it. Static fields
     * are set in textual order, and a forward reference by simple name would not compile. If the
     * stored value is not a String, the cast in Debug_service throws and class initialization
     * fails. TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
     * default base.
     */
    private static DataKeeper dataKeeper = new DataKeeper(BaseApplication.getContext(), "service_address",
            new Base64Cipher());
    // 本地保存的服务器地址，为空时使用默认地址
    public static String Debug_service = (String) dataKeeper.get("service_address_ip");
    /**
     * 服务层根路径
     */
    public final static String SERVER = TextUtils.isEmpty(Debug_service)
            ? "http://www.server.example:8080/nl_service/" : Debug_service;

    //外网测试环境
    public static final String Test_Service = "http://www.server.example:8080/nl_service/";

    /**
     * Holds the same literal as Test_Service and as the default inside SERVER. As a compile-time
     * constant it is inlined into callers and ignores any stored address. Code that needs the base
     * actually in effect should read SERVER instead.
     */
    public static final String Formal_Service = "http://www.server.example:8080/nl_service/";
    //外网正式环境
    public static final String HOME_URL = "http://www.server.example:8080/";
    public static final String BUS = "businessService/";
    //本地演示环境
    public static final String Local_Service = "http://local.example:52414/";
    /*****************
     * 服务层路由根路径
     *************/
    private static final String USER_SERVICE = "userService/";  //用户路由
    public static final String RETAILERS_SERVICE = "retailersService/";    //商家路由
    /**
     * QUERYNEWSCATEGORY further down spells "newsService/" as a literal instead of reading this
     * field. Both give the same prefix, so renaming the route means editing both places.
     */
    public static final String NEWS_SERVICE = "newsService/";    //资讯路由
    /**
     * NEWQUERYBANNER spells "systemService/" literally rather than using this field. The method
     * name balancePay exists under both this segment (BALANCE_PAY) and BUS (STARTUPPAYBALANCE), so
     * the segment alone tells the two URLs apart.
     */
    public static final String SYSTEM_SERVICE = "systemService/"; //系統路由
    /**
     * The prefix for QUERY_ASSOCIATION_BY_ID, which getQueryAssociationById extends with an id
     * query string, and for ON_WESURE_SHARE.
     */
    public static final String SHARE_SERVICE = "shareService/"; //資源路由
    /**
     * The task block near the end writes "scUserService/" as a literal. DELETETASK there resolves
     * to exactly the same string as DELETE_TASK, which is built from this field.
     */
    public static final String SC_USER_SERVICE = "scUserService/";  //社交路由
    /**
     * The methods addRedPacket, queryRedPacketIsSuc, queryRedPacketStatus and openRedPacket exist
     * under both this segment and SC_USER_SERVICE. The group and personal URLs therefore differ
     * only by this prefix, so pick the constant by segment, not by method name.
     */
    public static final String SC_TEAM_SERVICE = "scTeamService/";  //社交群組路由
    /**
     * QUERYASSOCIATIONFORVIDEO and ADDASSCIATIONVIDEO spell "findService/" literally. They follow
     * a rename of this field only if they are edited by hand.
     */
    public static final String FIND_SERVICE = "findService/";
    /**
     * Besides the 積分交易所 block, ADD_COMMUNITY (under 系統) and UPLOADE_VIDENCE (under 用戶資料) are also
     * built on this segment. The block headers do not match the route a URL actually hits.
     */
    public static final String INTEGRAL_SERVICE = "integralService/"; //積分路由
    /**
     * In this class only QUERY_FRIEND_BLOCK_CHAINUSER is built on this segment.
     */
    public static final String ND_SERVICE = "ndService/";    // 区块链服务
    /**
     * Unlike the route segments, this value has no trailing slash and is not joined to SERVER in
     * this class. Appending a method name to it directly would run the two words together.
     */
    public static final String OPENMUSIC = "openMusic";   //背景音乐
    /**
     * QUERYRELESETIMELT spells "mpService/" literally and ends up equal to QUERY_RELEASE_TIMELT.
     * QUERY_VIP_COMMODITY_LIST, QUERY_DIRECT_SEEDING_SHOP_COMMODITY and
     * QUERYSHOPCOMMODITYBYPTORVIP sit in other blocks but are built on this field.
     */
    public static final String MP_SERVICE = "mpService/";
    /**
     * The group-buy URLs near the end spell "assembleService/" as a literal rather than reading
     * this field. Both give the same prefix, so a route change must be made in both places.
     * QUERYSHOPCOMMODITY under this route and QUERY_SHOP_COMMODITY under RETAILERS_SERVICE share a
     * method name and differ only by segment.
     */
    public static final String ASSEMBLE_SERVICE = "assembleService/";
    /*****************
     * 系統
     *****************/
    // 获取资源图片
    public static final String QUERY_APP_BANNER = SERVER + SYSTEM_SERVICE + "queryAppBanner";
    // 获取文件名
    public static final String QUERY_UPLOAD_FILE_NAMES = SERVER + SYSTEM_SERVICE + "queryUploadFileNames";
    // 获取token
    public static final String GET_TOKEN = SERVER + SYSTEM_SERVICE + "getToken";
    // 发送效验码
    public static final String SEND_CODE = SERVER + SYSTEM_SERVICE + "sendEffectiveCode";
    // 验证效验码是否有效
    public static final String VAILD_CODE = SERVER + SYSTEM_SERVICE + "validataSmsEffective";
    // 获取城市版本号
    public static final String QUERY_CITY_VERSION = SERVER + SYSTEM_SERVICE + "queryCityVersion";
    // 获取余额和积分收入、支出金额
    public static final String QUERY_BALANCE_AND_INTEGRAL_LIST = SERVER + USER_SERVICE + "queryDistributionDetails";
    // 获取公告
    public static final String QUERY_SYS_NOTICE = SERVER + SYSTEM_SERVICE + "querySysNotice";
    //获取支付方式
    public static final String QUERY_PAY_SIGN = SERVER + SYSTEM_SERVICE + "queryPaySign";
    //获取餐飲類型
    public static final String QUERY_SYSUSER_INDUSTRY = SERVER + SYSTEM_SERVICE + "querySysUserIndustry";
    //添加社区
    public static final String ADD_COMMUNITY = SERVER + INTEGRAL_SERVICE + "addCommunity";
    //余额支付
    public static final String BALANCE_PAY = SERVER + SYSTEM_SERVICE + "balancePay";
    //add添加意見反饋
    public static final String ADD_SYS_FEEDBACK = SERVER + SYSTEM_SERVICE + "addSysFeedback";
    // 获取客户端版本号
    public static final String QUERY_APP_VERSION = SERVER + SYSTEM_SERVICE + "queryAppVersionForAndroid";
    // 获取付款码
    public static final String QUERY_PAYMENT_CODE = SERVER + SYSTEM_SERVICE + "queryPaymentCode";
    // 获取收款码
    public static final String QUERY_RECEIPT_CODE = SERVER + SYSTEM_SERVICE + "queryReceiptCode";
    // 推送付款码
    public static final String PUSH_PAYMENT_CODE_TS = SERVER + SYSTEM_SERVICE + "pushPaymentCodeTs";
    // 获取服务器时间
    public static final String QUERY_SYS_DATE_AND_TIME = SERVER + SYSTEM_SERVICE + "querySysDateAndTime";

    /*****************
     * 登陆
     *****************/
    // 添加用户
    public static final String ADD_USER = SERVER + USER_SERVICE + "addUser";
    // 二次登录验证
    public static final String SEC_VERIFY_USER_LOGIN = SERVER + USER_SERVICE + "secVerifyUserLogin";
    // 用户登陆
    public static final String USER_LOGIN = SERVER + USER_SERVICE + "userLogin";
  /*****************
   * 用戶資料
   *****************/
    // 修改用户属性
    public static final String UPDATE_USER = SERVER + USER_SERVICE + "updateUser";
    // 修改登陆密码
    public static final String UPDATE_PASSWORD = SERVER + USER_SERVICE + "updatePassword";
    // 修改支付密码
    public static final String UPDATE_PAY_PASSWORD = SERVER + USER_SERVICE + "updatePayPassword";
    // 获取用户属性
    public static final String QUERY_USER = SERVER + USER_SERVICE + "queryUser";
    // 获取用户属性信息
    public static final String QUERY_USERINFO = SERVER + USER_SERVICE + "queryUserInfo";
    //获取转盘奖品
    public static final String QUERY_SLYDERADVE_NTURESPRIZE = SERVER + SYSTEM_SERVICE + "querySlyderAdventuresPrize";
    //获取用户中奖记录
    public static final String QUERY_SLYDERADVENTURES_WINNINGRECORD = SERVER + SYSTEM_SERVICE + "querySlyderAdventuresWinningRecord";
    //获取转盘中奖结果
    public static final String QUERYSL_YDERADVENTURES_WINNINGRESULTS = SERVER + SYSTEM_SERVICE + "querySlyderAdventuresWinningResults";
    //查询用户中奖记录
    public static final String QUERYSLY_DERADVENTURESWINNING_RESULTS = SERVER + SYSTEM_SERVICE + "querySlyderAdventuresWinningRecordByUserId";
    // 获取用户运动数据
    public static final String QUERY_USER_RUN_DATA = SERVER + USER_SERVICE + "queryUserRunData";
    // 添加钱包交易明细
    public static final String ADD_TRANSACTION_LOG = SERVER + USER_SERVICE + "addTransactionLog";
    // 查询钱包交易明细
    public static final String QUERY_TRANSACTION_LOG = SERVER + USER_SERVICE + "queryTransactionLog";
    // 查询商家交易明细
    public static final String QUERY_SHOP_TRANSACTION_LOG = SERVER + USER_SERVICE + "queryShopTransactionLog";
    // 添加收藏
    public static final String ADD_COLLECTION = SERVER + USER_SERVICE + "addCollection";
    // 查询我的收藏
    public static final String QUERY_COLLECTION = SERVER + USER_SERVICE + "queryCollection";
    // 删除我的收藏
    public static final String DELETE_COLLECTION = SERVER + USER_SERVICE + "deleteCollection";
    // 上传运动凭证
    public static final String UPLOADE_VIDENCE = SERVER + INTEGRAL_SERVICE + "uploadEvidence";
    // 添加到购物车
    public static final String ADD_SHOPPING_CART = SERVER + USER_SERVICE + "addShoppingCart";
    // 删除购物车项
    public static final String DELETE_SHOPPING_CART = SERVER + USER_SERVICE + "deleteShoppingCart";
    // 查询购物车列表
    public static final String QUERY_SHOPPING_CART = SERVER + USER_SERVICE + "queryShoppingCart";
    //添加收货地址
    public static final String ADD_RECEIVING_ADDRESS = SERVER + USER_SERVICE + "addReceivingAddress";
    //地址选择定位
    public static final String GET_COMMUNITY_BY_LAG_LNG = SERVER + SYSTEM_SERVICE + "getCommunityByLagLng";
    // 删除收货地址
    public static final String DELETE_RECEIVING_ADDRESS = SERVER + USER_SERVICE + "deleteReceivingAddress";
    // 修改收货地址
    public static final String UPDATE_RECEIVING_ADDRESS = SERVER + USER_SERVICE + "updateReceivingAddress";
    // 查询收货地址
    public static final String QUERY_RECEIVING_ADDRESS = SERVER + USER_SERVICE + "queryReceivingAddress";
    // 查询邊遠地區購買產品的額外運費
    public static final String QUERY_REMOTE_AREAS_FREIGHT = SERVER + SYSTEM_SERVICE + "queryRemoteAreasFreight";
    // 添加商品订单
    public static final String ADD_COMMODITY_ORDER = SERVER + USER_SERVICE + "addCommodityOrder";
    //查询商品订单(是否完成首购)
    public static final String QUERY_COMMODITY_ORDER_INTEGRAL_GENERATE_AWARD = SERVER + USER_SERVICE + "queryCommodityOrderIntegralGenerateAward";
    // 删除商品订单
    public static final String DELETE_COMMODITY_ORDER = SERVER + USER_SERVICE + "deleteCommodityOrder";
    // 修改订单支付状态
    public static final String UPDATE_COMMODITY_ORDER_STATUS = SERVER + USER_SERVICE + "updateCommodityOrderStatus";
    //修改订单正在退款状态
    public static final String UPDATE_COMMODITY_ORDERREFUND_STATUS = SERVER + USER_SERVICE + "updateCommodityOrderRefundStatus";
    // 查询商品订单评价是否完成
    public static final String QUERY_COMMODITY_EVALUATE_FORORDER = SERVER + USER_SERVICE + "queryCommodityEvaluateForOrder";
    // 回复商品评价
    public static final String REPLY_COMMODITY_EVALUATE = SERVER + USER_SERVICE + "replyCommodityEvaluate";
    //下单前校验库存
    public static final String VALIDATE_CONNODITY_ORDER_STOCKNUM = SERVER + USER_SERVICE + "validateCommodityOrderStockNum";
    // 查询订单的物流信息
    public static final String QUERY_COMMODITY_ORDER_EXPRESS = SERVER + USER_SERVICE + "queryCommodityOrderExpress";
    // 查询订单物流状态
    public static final String QUERY_COMMODITY_ORDER_EXPRESS_STATUS = SERVER + USER_SERVICE + "queryCommodityOrderExpressStatus";
    //添加退款产品表
    public static final String ADD_COMMODITY_ORDER_REFUND = SERVER + USER_SERVICE + "addCommodityOrderRefund";
    //修改退款产品表
    public static final String UPDATE_COMMODITY_ORDER_REFUND = SERVER + USER_SERVICE + "updateCommodityOrderRefund";
    //查询退款产品表
    public static final String QUERY_COMMODITY_ORDER_REFUND = SERVER + USER_SERVICE + "queryCommodityOrderRefund";
    //删除退款详情
    public static final String DELETE_COMMODITY_ORDER_REFUND = SERVER + USER_SERVICE + "deleteCommodityOrderRefund";
    //修改商品状态
    public static final String UPDATE_COMMODITY_ORDER_COMMODITY_STATUS = SERVER + USER_SERVICE + "updateCommodityOrderCommodityStatus";
    // 查询商品订单
    public static final String QUERY_COMMODITY_ORDER = SERVER + USER_SERVICE + "queryCommodityOrder";
    // 兑换积分查询商品订单
    public static final String QUERY_COMMODITY_ORDER_FORINTEGRAL = SERVER + USER_SERVICE + "queryCommodityOrderForintegral";

    //添加商品评论记录
    public static final String ADD_COMMODITY_EVALUATE = SERVER + USER_SERVICE + "addCommodityEvaluate";
    //查询商品评论记录
    public static final String QUERY_COMMODITY_EVALUATE = SERVER + USER_SERVICE + "queryCommodityEvaluate";
    // 按订单号查询商品订单
    public static final String QUERY_COMMODITY_ORDER_BYNUMBER = SERVER + USER_SERVICE + "queryCommodityOrderByNumber";

    // 添加月卡
    public static final String ADD_CYT_VIP = SERVER + USER_SERVICE + "addCytVip";
    // 删除月卡
    public static final String DELETE_CYT_VIP = SERVER + USER_SERVICE + "deleteCytVip";
    // 查询月卡
    public static final String QUERY_CYT_VIP = SERVER + USER_SERVICE + "queryCytVip";
    // 添加实名信息
    public static final String ADD_REAL_NAME_AUTH = SERVER + USER_SERVICE + "addRealNameAuth";
    // 添加实名信息
    public static final String ADD_REAL_NAME_AUTH_ = SERVER + USER_SERVICE + "addRealNameAuth";
    // 修改实名信息
    public static final String UPDATE_REAL_NAME_AUTH = SERVER + USER_SERVICE + "updateRealNameAuth";
    // 查询实名信息
    public static final String QUERY_REAL_NAME_AUTH = SERVER + USER_SERVICE + "queryRealNameAuth";
    //添加关注
    public static final String ADD_FOLLOW = SERVER + USER_SERVICE + "addFollow";
    //取消关注
    public static final String DELETE_FOLLOW = SERVER + USER_SERVICE + "deleteFollow";
    //查詢關注
    public static final String QUERY_FOLLOW = SERVER + USER_SERVICE + "queryFollow";
    //提现申请
    public static final String ADD_WITHDRAWALS_APPLY = SERVER + USER_SERVICE + "addWithdrawalsApply";
    //查詢提现記錄
    public static final String QUERY_WITHDRAWALS_APPLY = SERVER + USER_SERVICE + "queryWithdrawalsApply";
    //add添加提现賬戶
    public static final String ADD_WITHDRAWLS_TYPE = SERVER + USER_SERVICE + "addWithdrawalsType";
    //查詢提现賬戶
    public static final String QUERY_WITHDRAWLS_TYPE = SERVER + USER_SERVICE + "queryWithdrawalsType";
    //add添加充值
    public static final String ADD_RECHARGE = SERVER + USER_SERVICE + "addRecharge";
    //add添加投诉
    public static final String ADD_COMPLAINT = SERVER + USER_SERVICE + "addComplaint";
    //退出
    public static final String USER_LOGIN_OUT = SERVER + USER_SERVICE + "userLoginOut";
    //注销
    public static final String ACCOUNT_CANCELLATION = SERVER + USER_SERVICE + "accountCancellation";
    // 发送手机验证码
    public static final String GET_DYNAMIC_PASSWORD = SERVER + USER_SERVICE + "getDynamicPassword";
    // 验证动态密码是否有效
    public static final String CHECK_DYNAMIC_PASSWORD = SERVER + USER_SERVICE + "checkDynamicPassword";
    //扫描转换map返回顾客资料
    public static final String EWM_USER_TRANSFER_ACCOUNT = SERVER + USER_SERVICE + "ewmUserTransferAccount";
    // 邀請你的好友獲得
    public static final String QUERY_INVITATION_FRIEND = SERVER + USER_SERVICE + "queryInvitationFriend";
    //添加好友请求
    public static final String ADD_REQUEST_FRIEND = SERVER + SC_USER_SERVICE + "addRequestFriend";
    //删除好友请求
    public static final String DELETE_REQUEST_FRIEND = SERVER + SC_USER_SERVICE + "deleteRequestFriend";
    //查詢好友
    public static final String QUERY_FRIEND = SERVER + SC_USER_SERVICE + "queryFriend";
    //查詢好友请求
    public static final String QUERY_REQUEST_FRIEND = SERVER + SC_USER_SERVICE + "queryRequestFriend";
    //删除好友
    public static final String DELETE_FRIEND = SERVER + SC_USER_SERVICE + "deleteFriend";
    //好友特殊關係
    public static final String FRIEND_SPECIAL_RELATION = SERVER + SC_USER_SERVICE + "friendSpecialRelation";
    //查詢聊天記錄
    public static final String QUERY_SC_MESSAGE = SERVER + SC_USER_SERVICE + "queryScMessage";
    //查詢表情包版本號
    public static final String QUERY_EXPRESSION_VERSION = SERVER + SC_USER_SERVICE + "queryExpressionVersion";
    //add添加红包
    public static final String ADD_RED_PACKET = SERVER + SC_USER_SERVICE + "addRedPacket";
    //查询红包是否成功
    public static final String QUERY_RED_PACKET_ISSUC = SERVER + SC_USER_SERVICE + "queryRedPacketIsSuc";
    //个人 修改红包状态
    public static final String UPDATE_RED_PACKET_ISSUC = SERVER + SC_USER_SERVICE + "updateRedPacketPayState";
    //拆红包操作
    public static final String OPEN_RED_PACKET = SERVER + SC_USER_SERVICE + "openRedPacket";
    //查询红包状态
    public static final String QUERY_RED_PACKET_STATUS = SERVER + SC_USER_SERVICE + "queryRedPacketStatus";
    //修改好友昵称
    public static final String UPDATE_FRIEND_NICKNAME = SERVER + SC_USER_SERVICE + "updateFriendNickName";
    //添加扫码转账记录
    public static final String ADD_USER_TRANSFER_ACCOUNT = SERVER + SC_USER_SERVICE + "addUserTransferAccount";
    //修改扫码转账记录状态
    public static final String UPDATE_USER_TRANSFER_ACCOUNT_STATUS = SERVER + SC_USER_SERVICE + "updateUserTransferAccountStatus";
    //查询扫码转账记录
    public static final String QUERY_USER_TRANSFER_ACCOUNT_BY_ID = SERVER + SC_USER_SERVICE + "queryUserTransferAccountById";
    //查詢紅包模板
    public static final String QUERY_RED_PACKET_TEMPLATE = SERVER + SC_USER_SERVICE + "queryRedPacketTemplate";
    //查詢好友列表
    public static final String QUERY_MAIL_LIST_FRIEND = SERVER + SC_USER_SERVICE + "queryMailListFriend";
    //查詢红包记录
    public static final String QUERY_RED_PACKET_LOG = SERVER + SC_USER_SERVICE + "queryRedPacketLog";
    //查询任务
    public static final String QUERY_TASK = SERVER + SC_USER_SERVICE + "queryTask";
    //添加任务
    public static final String ADD_TASK = SERVER + SC_USER_SERVICE + "addTask";
    //删除任务
    public static final String DELETE_TASK = SERVER + SC_USER_SERVICE + "deleteTask";
    //添加参与人
    public static final String ADD_PARTICIPATE_TASK = SERVER + SC_USER_SERVICE + "addParticipateTask";

    /*****************
     * 群组
     *****************/
    //查询用户所在的群
    public static final String QUERY_TEAM_BY_USERID = SERVER + SC_TEAM_SERVICE + "queryTeamByUserId";
    //查询群主和管理员
    public static final String QUERY_TEAM_OWNER_AND_ADMIN = SERVER + SC_TEAM_SERVICE + "queryTeamOwnerAndAdmin";
    //添加群
    public static final String ADD_TEAM = SERVER + SC_TEAM_SERVICE + "addTeam";

    //修改群中的参数
    public static final String UPDATE_TEAM = SERVER + SC_TEAM_SERVICE + "updateTeam";
    //查詢好友參加主題
    public static final String QUERY_MDM_TEAM_FRIEND = SERVER + SC_TEAM_SERVICE + "queryMdmTeamFriend";
    //删除群
    public static final String DELETE_TEAM = SERVER + SC_TEAM_SERVICE + "deleteTeam";
    //添加群成员
    public static final String ADD_TEAM_MEMBER = SERVER + SC_TEAM_SERVICE + "addTeamMember";
    //移除成员
    public static final String DELETE_TEAM_MEMBER = SERVER + SC_TEAM_SERVICE + "deleteTeamMember";
    //退出群
    public static final String MEMEBER_LEAVE_TEAM = SERVER + SC_TEAM_SERVICE + "memeberLeaveTeam";
    //禁言
    public static final String MUTE_TEAM_MEMBER = SERVER + SC_TEAM_SERVICE + "muteTeamMember";
    //修改成员在该群的状态。
    public static final String UPDATE_TEAM_MEMBER_INFO = SERVER + SC_TEAM_SERVICE + "updateTeamMemberInfo";
    //add添加红包
    public static final String TEAM_ADD_RED_PACKET = SERVER + SC_TEAM_SERVICE + "addRedPacket";
    //查询红包是否成功
    public static final String TEAM_QUERY_RED_PACKET_ISSUC = SERVER + SC_TEAM_SERVICE + "queryRedPacketIsSuc";
    //查询红包状态
    public static final String QUERY_TEAM_RED_PACKET_STATUS = SERVER + SC_TEAM_SERVICE + "queryRedPacketStatus";
    //拆红包操作
    public static final String TEAM_OPEN_RED_PACKET = SERVER + SC_TEAM_SERVICE + "openRedPacket";
    //添加收单记录
    public static final String ADD_RECEIVABLES = SERVER + SC_TEAM_SERVICE + "addReceivables";
    //查询个人收单记录
    public static final String QUERY_RECEIVABLES_BY_ID = SERVER + SC_TEAM_SERVICE + "queryReceivablesById";
    //查询群成员
    public static final String QUERY_MEMBER_BY_TEAM_ID = SERVER + SC_TEAM_SERVICE + "queryMemberByTeamId";
    //添加群管理员
    public static final String ADD_TEAM_ADMIN = SERVER + SC_TEAM_SERVICE + "addTeamAdmin";
    //删除群管理员
    public static final String DELETE_TEAM_ADMIN = SERVER + SC_TEAM_SERVICE + "deleteTeamAdmin";
    //add添加投诉
    public static final String ADD_TEAM_COMPLAINT = SERVER + SC_TEAM_SERVICE + "addTeamcomplaint";
    //个人 查询群红包
    public static final String QUERY_RED_PACKET_BY_ID = SERVER + SC_TEAM_SERVICE + "queryRedPacketById";
    //查询用户在群中的收单记录
    public static final String QUERY_TEAM_RECEIVABLES_BY_USER_AND_TEAM_ID = SERVER + SC_TEAM_SERVICE + "queryTeamReceivablesByUserAndTeamId";
    // 忽略收单
    public static final String UPDATE_RECEIVABLES_USER_IGNORE = SERVER + SC_TEAM_SERVICE + "updateReceivablesUserIgnore";
    /*****************
     * 发现
     *****************/
    // 添加动态
    public static final String ADD_ASSOCIATION = SERVER + FIND_SERVICE + "addAssociation";
    // 随机获取一些动态
    public static final String QUERY_RANDOM_ASSOCIATION_FOR_VIDEO = SERVER + FIND_SERVICE + "queryRandomAssociationForVideo";
    // 关闭随即推荐
    public static final String CLOSE_RANDOM_ASSOCIATION_FOR_VIDEO = SERVER + FIND_SERVICE + "closeRandomAssociationForVideo";
    // 删除动态
    public static final String DELETE_ASSOCIATION = SERVER + FIND_SERVICE + "deleteAssociation";
    // 查询动態
    public static final String QUERY_ASSOCIATION = SERVER + FIND_SERVICE + "queryAssociation";
    // 添加赞
    public static final String ADD_ASSOCIATION_FAB = SERVER + FIND_SERVICE + "addAssociationFab";
    // 添加评价
    public static final String ADD_ASSOCIATION_EVALUATE = SERVER + FIND_SERVICE + "addAssociationEvaluate";
    // 删除评价
    public static final String DELETE_ASSOCIATION_EVALUATE = SERVER + FIND_SERVICE + "deleteAssociationEvaluate";
    // 查询评价
    public static final String QUERY_ASSOCIATION_EVALUATE = SERVER + FIND_SERVICE + "queryAssociationEvaluate";
    // 查询评论回复
    public static final String QUERY_ASSOCIATION_EVALUATE_REPLY = SERVER + FIND_SERVICE + "queryAssociationEvaluateReply";
    // 添加直播
    public static final String ADD_DIRECT_SPEEDING = SERVER + FIND_SERVICE + "addDirectSeeding";
    // 修改直播封面
    public static final String UPDATE_DIRECT_SPEEDING_COVER = SERVER + FIND_SERVICE + "updateDirectSeedingCover";
    // 查询直播和回放
    public static final String QUERY_DIRECT_SEEDING = SERVER + FIND_SERVICE + "queryDirectSeeding";
    //查询直播之ID
    public static final String QUERY_DIRECT_SEEDING_BY_ID = SERVER + FIND_SERVICE + "queryDirectSeedingById";
    // 删除直播
    public static final String DELETE_DIRECT_SEEDING = SERVER + FIND_SERVICE + "deleteDirectSeeding";
    // 获取礼物版本号
    public static final String QUERY_DIRECT_SEEDING_GIFT_VERSION = SERVER + FIND_SERVICE + "queryDirectSeedingGiftVersion";
    // 添加直播流口打赏记录
    public static final String ADD_DIRECT_SEEDING_USER_GIFT = SERVER + FIND_SERVICE + "addDirectSeedingUserGift";
    // 添加直播流口用户
    public static final String ADD_DIRECT_SEEDING_PEOPLE = SERVER + FIND_SERVICE + "addDirectSeedingPeople";
    // 添加直播赞
    public static final String ADD_DIRECT_SEEDING_FAB = SERVER + FIND_SERVICE + "addDirectSeedingFab";
    // 添加直播评价
    public static final String ADD_DIRECT_SEEDING_EVALUATE = SERVER + FIND_SERVICE + "addDirectSeedingEvaluate";
    // 添加直播浏览量
    public static final String ADD_DIRECT_SEEDING_BROWSE_NUM = SERVER + FIND_SERVICE + "addDirectSeedingBowseNum";
    // 查询评论列表
    public static final String QUERY_DIRECT_SEEDING_EVALUATE = SERVER + FIND_SERVICE + "queryDirectSeedingEvaluate";
    // 查询相册动态
    public static final String QUERY_ASSOCIATION_FOR_ALBUM = SERVER + FIND_SERVICE + "queryAssociationForAlbum";
    // 查询推荐动态  用于返回和下拉刷新   下拉加载
    public static final String QUERY_ASSOCIATION_FOR_RECOMMEND = SERVER + FIND_SERVICE + "queryAssociationForRecommend";

    /********************
     * 商城 */
    //获取商城首页广告信息
    public static final String QUERY_SHOP_HOME_ADS = SERVER + RETAILERS_SERVICE + "queryShopHomeADS";
    //获取SVIP和主播销售产品列表
    public static final String QUERY_VIP_COMMODITY_LIST = SERVER + MP_SERVICE + "queryVIPCommodityList";
    //获取商城首页广告商品
    public static final String QUERY_SHOP_HOME_ADS_COMMODITY = SERVER + RETAILERS_SERVICE + "queryShopHomeADSCommodity";
    //获取产品国家
    public static final String QUERY_COMMODITY_COUNTRY_VERSION = SERVER + RETAILERS_SERVICE + "queryCommodityCountryVersion";
    //获取产品类别
    public static final String QUERY_COMMODITY_TYPE = SERVER + RETAILERS_SERVICE + "queryCommodityType";
    //add添加店座
    public static final String ADD_SHOP = SERVER + RETAILERS_SERVICE + "addShop";
    //update修改店座
    public static final String UPDATE_SHOP = SERVER + RETAILERS_SERVICE + "updateShop";
    //add添加店座產品類型
    public static final String ADD_SHOP_COMMODITY_TYPE = SERVER + RETAILERS_SERVICE + "addShopCommodityType";
    //删除店座產品類型
    public static final String DELETE_SHOP_COMMODITY_TYPE = SERVER + RETAILERS_SERVICE + "deleteShopCommodityType";
    //修改店座產品類型
    public static final String UPDATE_SHOP_COMMODITY_TYPE = SERVER + RETAILERS_SERVICE + "updateShopCommodityType";
    //查询店座產品類型
    public static final String QUERY_SHOP_COMMODITY_TYPE = SERVER + RETAILERS_SERVICE + "queryShopCommodityType";
    //add添加店座產品規格
    public static final String ADD_SHOP_COMMODITY_SPE = SERVER + RETAILERS_SERVICE + "addShopCommoditySpe";
    //删除店座產品規格
    public static final String DELETE_SHOP_COMMODITY_SPE = SERVER + RETAILERS_SERVICE + "deleteShopCommoditySpe";
    //修改店座產品規格
    public static final String UPDATE_SHOP_COMMODITY_SPE = SERVER + RETAILERS_SERVICE + "updateShopCommoditySpe";
    //查询店座產品規格
    public static final String QUERY_SHOP_COMMODITY_SPE = SERVER + RETAILERS_SERVICE + "queryShopCommoditySpe";
    //查询店座
    public static final String QUERY_SHOP = SERVER + RETAILERS_SERVICE + "queryShop";

    //搜索商家
    public static final String QUERY_SHOP_FOR_SEARCH = SERVER + RETAILERS_SERVICE + "queryShopForSearch";
    //add添加產品
    public static final String ADD_SHOP_COMMODITY = SERVER + RETAILERS_SERVICE + "addShopCommodity";
    //删除產品
    public static final String DELETE_SHOP_COMMODITY = SERVER + RETAILERS_SERVICE + "deleteShopCommodity";
    //修改產品
    public static final String UPDATE_SHOP_COMMODITY = SERVER + RETAILERS_SERVICE + "updateShopCommodity";
    //查询產品
    public static final String QUERY_SHOP_COMMODITY = SERVER + RETAILERS_SERVICE + "queryShopCommodity";
    //获取直播商品列表
    public static final String QUERY_DIRECT_SEEDING_SHOP_COMMODITY = SERVER + MP_SERVICE + "queryDirectSeedingShopCommodity";
    //查询產品BY ID
    public static final String QUERY_SHOP_COMMODITY_BY_ID = SERVER + RETAILERS_SERVICE + "queryShopCommodityById";
    //查询秒杀產品
    public static final String QUERY_COMMODITY_SECKILL_ID = SERVER + "seckill/queryCommodityBySeckillId";
    //add
    public static final String ADD_SHOP_ENTERPRISE_AUTH = SERVER + RETAILERS_SERVICE + "addShopEnterpriseAuth";
    //修改
    public static final String UPDATE_SHOP_ENTERPRISE_AUTH = SERVER + RETAILERS_SERVICE + "updateShopEnterpriseAuth";
    //查询
    public static final String QUERY_SHOP_ENTERPRISE_AUTH = SERVER + RETAILERS_SERVICE + "queryShopEnterpriseAuth";
    //查询搜索关键字
    public static final String QUERY_SC_SEARCH_KEY = SERVER + RETAILERS_SERVICE + "querySCSearchKey";
    //add添加搜索关键字
    public static final String ADD_SC_SEARCH_KEY = SERVER + RETAILERS_SERVICE + "addSCSearchKey";
    //查詢企業類型
    public static final String QUERY_SYS_ENTERPRISE_TYPE = SERVER + SYSTEM_SERVICE + "querySysEnterpriseType";
    //查詢餐飲類型
    public static final String QUERY_SYS_INDUSTRY = SERVER + SYSTEM_SERVICE + "querySysIndustry";
    //查詢保證金
    public static final String QUERY_USER_BOND = SERVER + RETAILERS_SERVICE + "queryUserBond";
    //修改保證金
    public static final String UPDATE_USER_BOND = SERVER + RETAILERS_SERVICE + "updateUserBond";
    //添加保證金
    public static final String ADD_USER_BOND = SERVER + RETAILERS_SERVICE + "addUserBond";

    /*****************
     * 積分交易所
     *****************/

    //add增加滑屏積分
    public static final String ADD_SLIDE_SCREEN_INTEGRAL = SERVER + INTEGRAL_SERVICE + "addSlideScreenIntegral";
    //交易日志
    public static final String QUERY_YINTEGRAL_TRANSACTIONLOG = SERVER + INTEGRAL_SERVICE + "queryIntegralTransactionLog";
    //查询社区团申请信息
    public static final String QUERY_APPLY_FRANCHISE = SERVER + INTEGRAL_SERVICE + "queryApplyFranchise";
    //添加社区团申请
    public static final String ADD_APPLY_FRANCHISE = SERVER + INTEGRAL_SERVICE + "addApplyFranchise";
    //add操控者创建幺币訂單
    public static final String ADD_APPLY_CREATORDER = SERVER + INTEGRAL_SERVICE + "validateAndCreateOrder";
    //查询个人申请信息
    public static final String QUERY_MYAPPLY_FRANCHISE = SERVER + INTEGRAL_SERVICE + "queryMyApplyFranchise";
    //查询用户身份和邀请码
    public static final String QUERY_USERAPPLY_IDENTITYBYUSERID = SERVER + INTEGRAL_SERVICE + "queryUserApplyIdentityByUserId";
    //查询领取手机费用
    public static final String QUERY_RECEIVE_PHONECONFIG = SERVER + INTEGRAL_SERVICE + "queryReceivePhoneConfig";
    //添加手机申领
    public static final String ADD_RECEIVE_PHONE = SERVER + INTEGRAL_SERVICE + "addReceivePhone";

    /*********************
     * 运营管理
     ******************/
    // 添加滑屏广告
    public static final String ADD_SLIDESCREEN_ADV = SERVER + MP_SERVICE + "addSlideScreenAdv";
    //添加直播售卖商品
    public static final String ADD_DIRECTSEEDING_COM = SERVER + MP_SERVICE + "addDirectSeedingSellCommodity";
    //添加SVIP商品
    public static final String ADD_VIPCOMMODITY = SERVER + MP_SERVICE + "addVIPCommodity";
    //查询滑屏广告
    public static final String QUERY_SLIDESCREEN_ADV = SERVER + MP_SERVICE + "querySlideScreenAdv";
    //查询SVIP商品
    public static final String QUERY_VIP_COMMODITY = SERVER + MP_SERVICE + "queryVIPCommodity";
    //查主播商品
    public static final String QUERY_DIRECTSELL_COMMODITY = SERVER + MP_SERVICE + "queryDirectSeedingSellCommodity";
    //主播移除下架
    public static final String DELETE_DIRECTSELL_COMMODITY = SERVER + MP_SERVICE + "deleteDirectSeedingSellCommodity";
    //svip移除下架
    public static final String DELETE_VIP_COMMODITY = SERVER + MP_SERVICE + "deleteVIPCommodity";
    //开始滑屏、滑屏界面显示广告
    public static final String QUERY_SLIDESCREEN_ADV_FOR_LOCK = SERVER + MP_SERVICE + "querySlideScreenAdvForLock";
    //移除下架
    public static final String DELETE_SLIDESCREEN_ADV = SERVER + MP_SERVICE + "deleteSlideScreenAdv";
    //查滑屏收益记录
    public static final String QUERY_SLIDE_SCREEN_ADV_LOG = SERVER + MP_SERVICE + "querySlideScreenAdvLog";
    //添加SVIP兑换券
    public static final String ADD_EXCHANGE = SERVER + MP_SERVICE + "addExchange";
    //查询兑换
    public static final String QUERY_EXCHANGE = SERVER + MP_SERVICE + "queryExchange";
    //删除兑换
    public static final String DELETE_EXCHANGE = SERVER + MP_SERVICE + "deleteExchange";
    //add精品秒杀
    public static final String ADD_RELEASE_RUSH_BUY = SERVER + MP_SERVICE + "addReleaseRushBuy";
    //查精品秒杀
    public static final String QUERY_RELEASE_RUSH_BUY = SERVER + MP_SERVICE + "queryReleaseRushBuy";
    //查精品秒杀奖励
    public static final String QUERY_GENERATE_AWARD = SERVER + MP_SERVICE + "queryGenerateAward";
    //删除精品秒杀
    public static final String DELETE_RELEASE_RUSH_BUY = SERVER + MP_SERVICE + "deleteReleaseRushBuy";
    //秒杀时间轴
    public static final String QUERY_RELEASE_TIMELT = SERVER + MP_SERVICE + "queryReleaseTimelt";

    //查明天时间
    public static final String QUERY_TOMORROW_DATE = SERVER + MP_SERVICE + "queryTomorrowDate";

    /*****************
     * 需求
     *****************/

    // 查询幺币交易明细
    public static final String QUERY_TRANSACTION_LOGINFO = SERVER + USER_SERVICE + "queryTransactionLogInfo";

    // 查询商家幺币流通
    public static final String QUERY_SHOPTRANSACTION_LOGINFO = SERVER + USER_SERVICE + "queryShopTransactionLogInfo";

    //*************区块链******************
    // 查询已注册区块链的好友
    public static final String QUERY_FRIEND_BLOCK_CHAINUSER = SERVER + ND_SERVICE + "queryFriendBlockChainUser";
    // 查询动态
    public static final String QUERY_ASSOCIATION_BY_ID = SERVER + SHARE_SERVICE + "queryAssociationById";
    /**
     * No helper adds a query string here, unlike QUERY_ASSOCIATION_BY_ID. The URL is SERVER +
     * "shareService/" + "onWesureShare".
     */
    public static final String ON_WESURE_SHARE = SERVER + SHARE_SERVICE + "onWesureShare";
    //批量查询用户信息
    public static final String QUERY_USER_INFO_FOR_BATCH = SERVER + USER_SERVICE + "queryUserInfoForBatch";
    //根据cityid查询检查点
    public static final String QUERY_POIS_BY_CITY_ID = SERVER + INTEGRAL_SERVICE + "queryPoisByCityId";
    // 查询用户添加地标
    public static final String QUERY_USER_ADD_POIS_BY_USERID = SERVER + INTEGRAL_SERVICE + "queryUserAddPoisByUserId";

    //查询附近商家
    public static final String QUERY_POIS_SHOP_FOR_SEARCH = SERVER + RETAILERS_SERVICE + "queryPoisShopForSearch";
    //add签到
    public static final String QIANDAO = SERVER + USER_SERVICE + "addUserSignIn";

    //线下支付
    public static final String SHOP_UNDER_LINE_PAY = SERVER + RETAILERS_SERVICE + "addShopUnderLinePay";
    //查线下支付记录
    public static final String LOAD_UNDER_LINE_PAY = SERVER + RETAILERS_SERVICE + "loadShopUnderLinePay";
    //查询运费
    public static final String QUERY_SYS_FREIGHT = SERVER + RETAILERS_SERVICE + "querySysFreight";
    //查推荐产品
    public static final String QUERY_SIDE_COMMODITY = SERVER + RETAILERS_SERVICE + "querySideCommodity";

    //查资讯列表
    public static final String QUERY_NEWS_LIST = SERVER + NEWS_SERVICE + "queryNewsList";

    //活动资讯
    public static final String ACTIVITY_SERVICE = SERVER + "activityService/";
    public static final String IMGUPDATE = ACTIVITY_SERVICE + "imgUpload";
    /**
     * Resolves to SERVER + "activityService/addActivity".
     */
    public static final String ADDACTIVITY = ACTIVITY_SERVICE + "addActivity";
    /**
     * Targets queryActivityList. QUERYMYACTIVITYLIST below uses a different method,
     * queryMyActivity, on the same route.
     */
    public static final String QUERYACTIVITYLIST = ACTIVITY_SERVICE + "queryActivityList";
    /**
     * Targets queryActivityById. QUERYACTIVITYINFO below is a separate method, queryActivityInfo.
     */
    public static final String QUERYACTIVITYBYID = ACTIVITY_SERVICE + "queryActivityById";
    /**
     * The method segment actually sent is deleteActivityRecord, not deleteActivity.
     */
    public static final String DELETEACTIVITY = ACTIVITY_SERVICE + "deleteActivityRecord";
    /**
     * Pairs by name with EDITACTIVITY below: queryActivityInfo reads and editActivityInfo writes,
     * both under activityService.
     */
    public static final String QUERYACTIVITYINFO = ACTIVITY_SERVICE + "queryActivityInfo";
    /**
     * The method segment is editActivityInfo.
     */
    public static final String EDITACTIVITY = ACTIVITY_SERVICE + "editActivityInfo";
    /**
     * The method segment is queryMyActivity, without the List suffix the constant name carries.
     */
    public static final String QUERYMYACTIVITYLIST = ACTIVITY_SERVICE + "queryMyActivity";
    /**
     * The method segment is participateActivity.
     */
    public static final String PARTICIPATE = ACTIVITY_SERVICE + "participateActivity";


    /**
     * Built from the literal "mpService/" rather than MP_SERVICE. The result equals
     * QUERY_RELEASE_TIMELT, so either constant reaches the same endpoint.
     */
    public static final String QUERYRELESETIMELT = SERVER + "mpService/queryReleaseTimelt";
    /**
     * The literal "newsService/" matches NEWS_SERVICE, placing this beside QUERY_NEWS_LIST on the
     * same route.
     */
    public static final String QUERYNEWSCATEGORY = SERVER + "newsService/queryNewsCategory";
    /**
     * A different method from QUERY_RANDOM_ASSOCIATION_FOR_VIDEO (queryRandomAssociationForVideo),
     * though both sit on the find route.
     */
    public static final String QUERYASSOCIATIONFORVIDEO = SERVER + "findService/queryAssociationForVideo";
    /**
     * The method segment is addAssociationVideo, separate from ADD_ASSOCIATION's addAssociation on
     * the same route.
     */
    public static final String ADDASSCIATIONVIDEO = SERVER + "findService/addAssociationVideo";
    /*任务*/
    public static final String QUERYTASKINFO = SERVER + "scUserService/queryTaskInfo";/*模板查询*/
    /**
     * Each task URL here is SERVER + "scUserService/" + method, the same route SC_USER_SERVICE
     * gives. addMyTaskInfo is a different method from ADD_TASK's addTask.
     */
    public static final String ADDMYTASKINFO = SERVER + "scUserService/addMyTaskInfo";/*任务添加*/
    /**
     * The same string as DELETE_TASK, so two constants name one URL.
     */
    public static final String DELETETASK = SERVER + "scUserService/deleteTask";/*任务删除*/
    /**
     * Sends to updateMyTaskInfo. UPDATEMYTASK below targets updateMyTask; the two differ only by
     * the Info suffix.
     */
    public static final String UPDATEMYTASKINFO = SERVER + "scUserService/updateMyTaskInfo";//可以修改的，删除重新添加
    /**
     * The method segment is queryCityTask on the scUserService route.
     */
    public static final String QUERYCITYTASK = SERVER + "scUserService/queryCityTask";//根据城市查询任务
    /**
     * The method segment is queryAllTask. QUERY_TASK above, on the same route, uses queryTask.
     */
    public static final String QUERYALLTASK = SERVER + "scUserService/queryAllTask";//查询所有的任务
    /**
     * The method segment is queryMyTask.
     */
    public static final String QUERYMYTASK = SERVER + "scUserService/queryMyTask";//查询我参加的任务
    /**
     * The method segment is updateMyTask, distinct from UPDATEMYTASKINFO above.
     */
    public static final String UPDATEMYTASK = SERVER + "scUserService/updateMyTask";//更改抢任务的状态
    /**
     * The method segment is addEvaluate on scUserService. The similarly named evaluate endpoints
     * elsewhere use other routes and method names.
     */
    public static final String ADDEVALUATE = SERVER + "scUserService/addEvaluate";//添加完成的情况

    //*首页广告
    public static final String NEWQUERYBANNER = SERVER + "systemService/newQueryAppBanner";
    //*添加团
    public static final String ADDASSEMBLE = SERVER + "assembleService/addAssemble";
    //根据输入搜索产品
    public static final String QUERYSHOPCOMMODITY = SERVER + "assembleService/queryShopCommodity";
    //查询团订单详情/*拼团狀態 代付款,參團中,已成團,未成團,*/
    public static final String QUERYGROUPCOMMODITYBYID = SERVER + "assembleService/queryGroupCommodityById";
    //*查产品详情
    public static final String QUERYSHOPCOMMODITYBYPTORVIP = SERVER + MP_SERVICE + "queryShopCommodityByPTOrVIP";
    //*提交拼团订单
    public static final String ADDGROUPCOMMODITYORDER = SERVER + "assembleService/addGroupCommodityOrder";
    //未完成的订单查询
    public static final String QUERYGROUPINFO = SERVER + "assembleService/queryGroupInfo";
    //删除订单
    public static final String DELETEGROUPINFO = SERVER + "assembleService/deleteGroupInfo";

    /*运营界面*/
    public static final String QUERY_STARTUP = SERVER + BUS + "queryBusiness";
    public static final String ADD_STARTUP = SERVER + BUS + "addBusiness";
    /**
     * The method segment is deleteBusiness under businessService.
     */
    public static final String DELETE_STARTUP = SERVER + BUS + "deleteBusiness";
    /**
     * Resolves to SERVER + "businessService/balancePay". This is a different URL from BALANCE_PAY,
     * which is SERVER + "systemService/balancePay".
     */
    public static final String STARTUPPAYBALANCE = SERVER + BUS + "balancePay";
    /**
     * Built on SYSTEM_SERVICE, not BUS, although it sits in the business block. It resolves to
     * SERVER + "systemService/integralPay".
     */
    public static final String INTEGRALPAY = SERVER + SYSTEM_SERVICE + "integralPay";


    public static String getQueryAssociationById(int id) {
        return QUERY_ASSOCIATION_BY_ID + "?id=" + id;
    }


    /**
     * Declared after the method, but it is still a static field, initialized in textual order
     * during class initialization before any caller can read it. It resolves to SERVER +
     * "systemService/queryRoomCity".
     */
    public static final String QUERYROOMCITY = SERVER + SYSTEM_SERVICE + "queryRoomCity";
    //秒杀界面
    public static final String QUERYSECKILLLIST = SERVER + "seckill/querySeckillList";
    //秒杀下单
    public static final String BUYSECKILLGOOD = SERVER + "seckill/buySeckillGood";
}
