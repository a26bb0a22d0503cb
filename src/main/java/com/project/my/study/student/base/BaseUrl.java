/*
 * Holds the server roots and the API endpoint URLs as public static strings. The roots come from
 * system properties with built-in fallbacks. Each endpoint is the API root plus a relative path,
 * computed once when the class is first loaded. Callers read the fields directly, and nothing here
 * sends a request.
 */
package com.project.my.study.student.base;

/**
 * Static fields initialize in textual order, so baseUrl is resolved before any endpoint
 * concatenates it; assigning a new baseUrl later leaves every endpoint string unchanged, since
 * each was built once. The fields are not final, so any code can reassign them. Some pairs share
 * one path: mCheckEnter and mMerchantOrTeacherIfSignIn, TeacherOrganAttention and
 * mGetMineunattentionOrganList, and mGetActivityList and mOrganActionList.
 */
public class BaseUrl {
    /**
     * Must end with "/", because the paths are appended without a leading slash. baseUrl +
     * "login/login" gives the host followed by /login/login. Read from the setting study.baseUrl.
     */
    public static String baseUrl = System.getProperty("study.baseUrl", "https://api.study-app.example/");
    /**
     * Image host root, read from the setting study.imageUrl; its fallback ends with "/" like the
     * one for baseUrl. No endpoint in this class is built from it, and changing baseUrl does not
     * affect it.
     */
    public static String imageUrl = System.getProperty("study.imageUrl", "http://img.study-app.example/");
    // Qiniu upload host (host[:port], plain http), from the setting study.uploadHost.
    public static String uploadHost = System.getProperty("study.uploadHost", "upload.study-app.example");
    // 登录
    public static String mLogin = baseUrl + "login/login";
    //退出登录
    public static String mUnLogin = baseUrl + "my/logout";
    //商户登录
    public static String getBusinessLogin = baseUrl + "login/merchantLogin";
    // 获取短信验证码
    public static String mGetVerificationCode = baseUrl + "login/sendSms";
    // 首页顶部标题
    public static String mHomeTitle = baseUrl + "setting/category";
    // 首页第一级页面
    public static String mGetHomeOneFragmentRec = baseUrl + "home/index";
    // 上传经纬度
    public static String mUploadLatLng = baseUrl + "setting/setLocation";
    // 获取个人中心信息
    public static String mGetPersonInfo = baseUrl + "my/userInfo";
    // 上传编辑个人信息
    public static String mUploadInfo = baseUrl + "my/saveUser";
    // 获取七牛token
    public static String mGetImgUpLoadToken = baseUrl + "setting/getUploadToken";
    //修改电话号码
    public static String mCorrectPhoneNum = baseUrl + "my/changeMobile";
    //修改登录密码
    public static String mForgetLoginPwd = baseUrl + "login/changePwd";
    //修改支付密码
    public static String mCorrectPwd = baseUrl + "my/changePwd";
    //消息中心未读消息
    public static String mGetUnreadNum = baseUrl + "message/unread";
    //消息中心标为已读
    public static String mSetReaded = baseUrl + "message/read";
    //我的消息
    public static String mGetMyMessage = baseUrl + "message/messageList";
    //我的消息详情
    public static String mGetMyMessageDetail = baseUrl + "message/messageDetail";
    //系统消息列表
    public static String mGetSystemMessage = baseUrl + "message/notice";
    //系统消息详情
    public static String mGetSystemMessageDetail = baseUrl + "message/noticeDetail";
    //搜索顶部列表
    public static String mTopSearchList = baseUrl + "search/getSearchView";
    //机构老师搜索
    public static String mSearchOrganAndTeacher = baseUrl + "search/getSearchData";
    //课程搜索
    public static String mSearchCourse = baseUrl + "search/getSearchCourse";
    //活动搜索
    public static String mSearchAction = baseUrl + "search/getSearchActivity";

    //粉丝信息
    //关注老师列表
    public static String mGetMineTeacherList = baseUrl + "fans/teacher";
    //未关注老师列表
    public static String mGetMineunAttentionTeacherList = baseUrl + "fans/actionTeacher";
    //关注活动列表
    public static String mGetMineActivityList = baseUrl + "fans/activity";
    //未关注活动列表
    public static String mGetMineunAttentionActivityList = baseUrl + "fans/actionActivity";
    //关注课程
    public static String mGetMineCollectionList = baseUrl + "fans/course";
    //收藏或取消收藏课程
    public static String LessonCollect = baseUrl + "fans/actionCourse";

    //机构列表
    public static String mGetOrganList = baseUrl + "merchant/agency";
    //新机构列表
    public static String mGetNewOrganList = baseUrl + "merchant/newAgency";
    //机构下的分店
    public static String mOrganBranch = baseUrl + "merchant/merchantBranch";
    //老师列表
    public static String mGetTeacherList = baseUrl + "merchant/teacher";
    // 在线课程
    public static String mGetLineCourseList = baseUrl + "course/getHomeLineCourse";
    //获取同城活动列表数据
    public static String mGetActivityList = baseUrl + "activity/getActivityData";
    //个人商家入驻条件
    public static String mCheckEnter = baseUrl + "merchant/isMerchant";
    //个人商家入驻申请
    public static String mTeacherOrOrganEnter = baseUrl + "merchant/apply";
    //百科列表
    public static String mBaikeList = baseUrl + "article/getArticleData";
    //百科详情
    public static String mBaikeDetail = baseUrl + "article/getArticleDetails";
    //获取优质课程详情
    public static String mExcellentCourse = baseUrl + "course/getHomeLineCourseDetails";
    //获取在线课程详情课程列表
    public static String mOnlineLessonDetailCourseList = baseUrl + "course/getHomeLineCourseDetailsList";
    //关注或取消关注机构
    public static String TeacherOrganAttention = baseUrl + "fans/fansMerchant";
    // 机构关注列表我的
    public static String mGetMineOrganList = baseUrl + "fans/merchantFansList";
    //未关注机构列表
    public static String mGetMineunattentionOrganList = baseUrl + "fans/fansMerchant";
    //机构详情顶部数据
    public static String mOrganDetail = baseUrl + "merchant/merchantDetails";
    //新机构详情顶部数据
    public static String mOrganDetailScorll = baseUrl + "merchant/newMerchantDetails";
    //机构详情老师列表
    public static String mOrganTeacherList = baseUrl + "merchant/getMerchantTeacher";
    //机构老师详情
    public static String mOrganTeacherDetail = baseUrl + "merchant/merchantTeacherDetails";
    //机构活动列表
    public static String mOrganActionList = baseUrl + "activity/getActivityData";
    //机构活动详情
    public static String mOrganActionDetail = baseUrl + "activity/getActivityDetails";
    //老师详情
    public static String mTeacherDetail = baseUrl + "merchant/teacherDetails";
    //老师详情课程列表
    public static String mTeacherDetailCourseList = baseUrl + "merchant/teacherDetailsCourse";
    //课程视频详情
    public static String mCourseVideoDetail = baseUrl + "course/getLineCourseVideoDetails";
    //提交建议
    public static String mCustomSuggest = baseUrl + "setting/suggest";
    //关于我们
    public static String mAboutUs = baseUrl + "login/about";
    //版本更新
    public static String mVersion = baseUrl + "version/check";
    //分享邀请
    public static String mInviteShare = baseUrl + "setting/share";

    //更多活动
    public static String mHomeActionChange = baseUrl + "home/indexActivity";
    //活动报名信息确认
    public static String mActionSignUpData = baseUrl + "activity/activitySign";
    //活动报名提交订单
    public static String mActionSignUp = baseUrl + "activity/signUp";
    //活动报名提交订单成功ui
    public static String mActionSignUpAfter = baseUrl + "sign/activitySignDetail";
    //我的-我的活动
    public static String mMineActionList = baseUrl + "sign/activity";
    //升级vip支付
    public static String mUpGradeVipPay = baseUrl + "payServe/upgradeVip";
    //我的钱包
    public static String mMineAccount = baseUrl + "my/account";
    //我的银行卡
    public static String mMineBankCards = baseUrl + "my/bankCard";
    /**
     * Sits with the bank card endpoints; the comment above describes mMineBankCards, not this
     * field.
     */
    public static String mBankCardDis = baseUrl + "my/bankCardDiscern";
    //银行卡支持列表
    public static String mSupportBank = baseUrl + "setting/bank";
    //.绑定银行卡
    public static String mBindBankCard = baseUrl + "my/bindBankCard";
    //申请提现
    public static String mCashOutApply = baseUrl + "my/withdrawApply";
    //金币提现明细
    public static String mCoinPocketDetail = baseUrl + "my/accountlogs";
    //我的订单
    public static String mMineOrder = baseUrl + "my/orders";
    //我的订单详细
    public static String mMineOrderDetail = baseUrl + "my/orderInfo";
    //升级vip卡密
    public static String mupgradeVipByCard = baseUrl + "payServe/upgradeVipByCard";
    //趣学页面优质课程入口带入两级数据
    public static String mHomeSecondPageCommandLearns = baseUrl + "course/courseRecommand";
    //优质课程列表
    public static String mHomeSecondCommandLearnList = baseUrl + "course/courseList";
    //本地推荐老师和机构
    public static String mHomeSecondCommandTeacherOrAgency = baseUrl + "merchant/merchantHomeRecommand";
    //本地推荐所有老师机构
    public static String mHomeSecondTeacherOrAgencyList = baseUrl + "merchant/merchantHomeList";
    //Home页面图片请求
    public static String mHomeOnePageBannerList = baseUrl + "setting/banner";


    //我报名的线下课程
    public static String mMineOfflineLearnList = baseUrl + "sign/course";
    //我报名的线下课程详情
    public static String mMineLearnSignUpDetail = baseUrl + "sign/courseSignDetail";
    //线下课程详情
    public static String mOfflineLearnDetail = baseUrl + "course/getEntityCourseDetail";
    //线下课程获取trade_no
    public static String mLearnLignUpPay = baseUrl + "sign/courseSign";
    //线下微信支付用trade_no获取实际订单号
    public static String mLearnLignUpWechatPay = baseUrl + "payServe/courseWechatpay";
    /**
     * The Alipay counterpart of mLearnLignUpWechatPay above for offline course sign-up; both live
     * under payServe/.
     */
    public static String mLearnLignUpAliPay = baseUrl + "payServe/courseAlipay";
    //活动报名
    public static String mSignUpActionInfo = baseUrl + "sign/activitySign";
    //活动报名-支付宝
    public static String mSignUpActionAlipay = baseUrl + "payServe/activityAlipay";
    //活动报名-微信
    public static String mSignUpActionWechat = baseUrl + "payServe/activityWechatpay";

    //个人中心地址
    public static String mMineAddressList = baseUrl + "my/address";
    //个人中心地址Del
    public static String mMineAddressDel = baseUrl + "my/addressDel";
    //个人中心地址增加和修改
    public static String mMineAddressAddAndChange = baseUrl + "my/addressOperate";
    //好物购买页面头部分类
    public static String mGoodThingCategoryTitle = baseUrl + "setting/goodsCategory";
    //物购买页面头部列表数据
    public static String mGoodThingGoodList = baseUrl + "goods/goodsList";
    //物购买页面商品详情
    public static String mGoodThingGoodDetail = baseUrl + "goods/detail";
    //好物购买页面商品“立即购买”
    public static String mGoodThingGoodSureOrder = baseUrl + "goods/toPay";
    //好物购买页面生成订单-支付宝
    public static String mGoodThingGoodAliPay = baseUrl + "payServe/goodsAlipay";
    //好物购买页面生成订单-微信
    public static String mGoodThingGoodWechatPay = baseUrl + "payServe/goodsWechatPay";
    //积分商品列表
    public static String mIntegralGoodList = baseUrl + "goods/integralGoods";
    //积分商品详情-立即兑换
    public static String mIntegralGoodDetail = baseUrl + "goods/integralDetail";
    //积分商品详情-立即购买
    public static String mIntegralGoodSureOrder = baseUrl + "goods/integralPay";
    //积分商品详情情-立即购买支付兑换
    public static String mIntegralGoodExchange = baseUrl + "goods/integralExchange";
    //积分商城订单列表
    public static String mIntegralOrderList = baseUrl + "goods/integralOrders";
    //积分商城商品详情
    public static String mIntegralGoodOrderDetail = baseUrl + "goods/integralOrderDetail";
    //积分流水
    public static String mIntegralList = baseUrl + "my/integralLogs";
    //积分签到列表
    public static String mSignInList = baseUrl + "my/integralSign";
    //点击签到
    public static String mSignInClick = baseUrl + "my/integral";
    //优质课程在线购课
    public static String mOnlineMakeSurePay = baseUrl + "course/lineCoursePay";
    /**
     * WeChat channel endpoint paired with mOnlineMakeSurePay; the comment above that field covers
     * the purchase step, not this line or the next.
     */
    public static String mOnlineMakeSureWechatPay = baseUrl + "payServe/lineCourseWechatPay";
    /**
     * Alipay variant of the line above; the same WeChat and Alipay pairing appears for offline
     * courses, activities, goods and continued payment.
     */
    public static String mOnlineMakeSureAliPay = baseUrl + "payServe/lineCourseAliPay";
    //继续支付-支付宝
    public static String mOrderGoOnAlipay = baseUrl + "payServe/goOnAlipay";
    //继续支付-微信
    public static String mOrderGoOnWechatpay = baseUrl + "payServe/goOnWechatPay";
    //取消订单
    public static String mOrderDetailOrderChannel = baseUrl + "my/orderCancel";
    //机构评论列表
    public static String mGetOrganCommentList = baseUrl + "merchant/merchantComment";
    //增加评论
    public static String mAddOrganComment = baseUrl + "merchant/addMerchantComment";
    //机构老师详情列表
    public static String mAddOrganTeacherLessonList = baseUrl + "merchant/teacherCourse";
    //机构老师加视频
    public static String mAddOrganTeacherVideoList = baseUrl + "merchant/teacherVideo";
    //机构老师详情顶部
    public static String mTeacherDetailTopData = baseUrl + "merchant/newMerchantTeacherDetails";
    // 信息填写页面
    public static String mMerchantOrTeacherSignIn = baseUrl + "merchant/newApply";
    //判断机构老师入驻进度
    public static String mMerchantOrTeacherIfSignIn = baseUrl + "merchant/isMerchant";
    //从审核不通过到重新提交
    public static String mChangeMerchantOrTeacherSignIn = baseUrl + "merchant/saveApply";
    // 从审核不通过重新申请先获取原先信息
    public static String mMerchantOrTeacherSignInGetOldInfo = baseUrl + "merchant/applyInfo";
    //为你推荐的老师
    public static String mFamousTeacher = baseUrl + "merchant/recommendFamous";
    //老师首页
    public static String mTeacherHomeSecondPageList = baseUrl + "merchant/famousTeacherList";
    //老师分类
    public static String mTeacherThirdPageList = baseUrl + "merchant/teacherCategory";
    //选择身份接口
    public static String mCharacterList = baseUrl + "login/character";
    //成绩查询
    public static String mGetActionScoreQuery = baseUrl + "sign/userActivitySignDetail";
    //关注老师或取消关注
    public static String mTeacherAttention = baseUrl + "fans/fansTeacher";
    //关注老师列表
    public static String mineTeacherAttentionList = baseUrl + "fans/teacherFansList";
    //搜索老师
    public static String sercherTeacherList = baseUrl + "search/getTeacherData";
    //获取启动图
    public static String getGifImage = baseUrl + "login/appGif";


    //扫码加入
    public static String getScanCodeData = baseUrl + "merchantClass/isJoinMerchant";
    //扫码加入确认
    public static String addSutdent = baseUrl + "merchantClass/addMerchantStudent";
    //机构基本信息
    public static String getMerchantInfo = baseUrl + "merchantClass/merchantBaseInfo";
    //学生基本信息
    public static String getStudentBaseInfo = baseUrl + "merchantClass/studentBaseInfo";
    //班级基本信息
    public static String getClassBaseInfo = baseUrl + "merchantClass/studentClass";
    //通过班级id，学生id 获取record
    public static String getStudentReportData = baseUrl + "merchantClass/classRecord";
    //提交记录
    public static String setReport = baseUrl + "merchantClass/classRecordAction";
    //我的班级
    public static String getMineClasses = baseUrl + "merchantClass/myClass";
    //班级学生
    public static String getClassStudentList = baseUrl + "merchantClass/classStudent";
    //我的记录
    public static String getMineReportRecord = baseUrl + "merchantClass/myRecord";
}
