package com.dravovan.timerenting.http.base;

import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.VersionInfo;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.model.home.CityCompareInfo;
import com.dravovan.timerenting.model.home.EvaluateInfo;
import com.dravovan.timerenting.model.home.HomeInfo;
import com.dravovan.timerenting.model.home.HomeMoreInfo;
import com.dravovan.timerenting.model.home.HomeNewInfo;
import com.dravovan.timerenting.model.home.SameCityInfo;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.model.home.VideoShowInfo;
import com.dravovan.timerenting.model.message.MessageInfo;
import com.dravovan.timerenting.model.message.MessageListInfo;
import com.dravovan.timerenting.model.message.MsgUnreadInfo;
import com.dravovan.timerenting.model.mine.AccountInfo;
import com.dravovan.timerenting.model.mine.AccountRechargeInfo;
import com.dravovan.timerenting.model.mine.AlbumInfo;
import com.dravovan.timerenting.model.mine.DefriendListInfo;
import com.dravovan.timerenting.model.mine.EnterStatusInfo;
import com.dravovan.timerenting.model.mine.FansInfo;
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.dravovan.timerenting.model.mine.MyPrivateInfo;
import com.dravovan.timerenting.model.mine.PersonInfo;
import com.dravovan.timerenting.model.mine.RechargeRecordInfo;
import com.dravovan.timerenting.model.mine.SkillInfo;
import com.dravovan.timerenting.model.mine.TagInfo;
import com.dravovan.timerenting.model.mine.UpdatePersonInfo;
import com.dravovan.timerenting.model.mine.VideoAuthInfo;
import com.dravovan.timerenting.model.mine.WalletRecordInfo;
import com.dravovan.timerenting.model.mine.WechatInfo;
import com.dravovan.timerenting.model.order.ApplyOrderInfo;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.DistrictInfo;
import com.dravovan.timerenting.model.order.NoticeInfo;
import com.dravovan.timerenting.model.order.OrderAnchorsInfo;
import com.dravovan.timerenting.model.order.OrderListInfo;
import com.dravovan.timerenting.model.order.OrderPayInfo;
import com.dravovan.timerenting.model.order.OrderSameCity;
import com.dravovan.timerenting.model.order.OrderTimeInfo;
import com.dravovan.timerenting.model.order.OrderUserInfo;
import com.dravovan.timerenting.model.order.PayInfo;
import com.dravovan.timerenting.model.order.PayResultInfo;
import com.dravovan.timerenting.model.order.RemarkInfo;
import com.dravovan.timerenting.model.order.RewardInfo;
import com.dravovan.timerenting.model.search.HotSearchInfo;
import com.dravovan.timerenting.model.search.SearchResultInfo;
import com.dravovan.timerenting.model.user.AdverInfo;
import com.dravovan.timerenting.model.user.BindAccountInfo;
import com.dravovan.timerenting.model.user.CityInfo;
import com.dravovan.timerenting.model.user.LoginQuickInfo;
import com.dravovan.timerenting.model.user.VerifyCodeInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface APIService {

    /**
     * getHome and getHomeLoad both post to "home/home" but parse the reply into different model
     * types (HomeInfo and HomeMoreInfo). The first-page call sends showTop with location as a
     * field, while the load-more call sends location as a header plus uniqueId and page, so the
     * two must not be swapped when changing paging.
     */
    @FormUrlEncoded
    @POST("home/home")
    Observable<HomeInfo> getHome(@Header("Authorization") String token, @Field("location") String location,
                                 @Field("type") String type, @Field("showTop") String showTop);
    /**
     * 获取全部分类
     */
    @GET("user/getAllCategories")
    Observable<SkillInfo> getAllSkills(@Header("Authorization") String token);
    @GET("user/getAllTags")
    Observable<TagInfo> getAllTags(@Header("Authorization") String token,@Query("flag") String flag);

    /**
     *
     * 获取广告
     */
    @GET("advertisement")
    Observable<AdverInfo> getAdverPage();
/**
 * 获取所有城市
 */
    @GET("allCity")
    Observable<CityInfo> getCity();
    /**
     * 获取所有城市
     */
    @GET("allCities")
    Observable<CityCompareInfo> getAllCity();
    /**
     * 快捷登录
     */
    @FormUrlEncoded
    @POST("auth/login")
    Observable<LoginQuickInfo> loginQuick(@Field("mobile") String mobile, @Field("code") String code,@Field("location") String location);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("auth/tplogin")
    Observable<LoginQuickInfo> tpLogin(@Field("user_id") String user_id, @Field("loginInfo") String loginInfo);


    /**获取验证码
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("sendCode")
    Observable<VerifyCodeInfo> getCode(@Field("mobile") String mobile);

    /**
     * 刷新token
     */
    @GET("auth/refreshToken")
    Observable<LoginQuickInfo> refreshToken(@Header("Authorization") String token);
    /**
     * 获取全部分类
     */
    @GET("allCategory")
    Observable<AllCategoryInfo> getAllCategory();

    /**
     * 个人主页信息
     */
    @GET("userShow")
    Observable<PersonInfo> userShow(@Header("Authorization") String token);
    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("updatePerson")
    Observable<UpdatePersonInfo> updatePersonInfo(@Header("Authorization") String token,@Field("headimg") String headimg,@Field("name") String name,@Field("sex") String sex,
                                                  @Field("signature") String signature,@Field("age") String age,@Field("height") String height,@Field("measurements") String measurements,
                                                  @Field("city") String city);

    /**选择分类
     *
     * @param token
     * @param categories
     * @return
     */
    @FormUrlEncoded
    @POST("selectCategories")
    Observable<CommonEmptyInfo> selectSkills(@Header("Authorization") String token, @Field("categories") String categories);

    /**选择标签
     *
     * @param token
     * @param tags
     * @return
     */
    @FormUrlEncoded
    @POST("selectTags")
    Observable<CommonEmptyInfo> selectTags(@Header("Authorization") String token, @Field("tags") String tags);

    /**选择偏好
     *
     * @param token
     * @param tags
     * @return
     */
    @FormUrlEncoded
    @POST("selectFavorTags")
    Observable<CommonEmptyInfo> selectFavorTags(@Header("Authorization") String token, @Field("tags") String tags);

    /**更新入驻状态
     *
     * @param token
     * @return
     */
    @POST("user/UpUserEnterStatus")
    Observable<EnterStatusInfo> updateEnterStatus(@Header("Authorization") String token);

    /**绑定手机号
     *
     * @param token
     * @param tel
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("auth/bindMobile")
    Observable<CommonEmptyInfo> bindMobile(@Header("Authorization") String token, @Field("mobile") String tel, @Field("code") String code);

    /**绑定第三方
     *
     * @param token
     * @param loginType
     * @param user_id
     * @param user_info
     * @return
     */
    @FormUrlEncoded
    @POST("auth/bindThreeLogin")
    Observable<CommonEmptyInfo> bindThreeLogin(@Header("Authorization") String token, @Field("type") String loginType, @Field("user_id") String user_id, @Field("login_info") String user_info);

    /**获取绑定状态
     *
     * @param token
     * @return
     */
    @GET("bindInfo")
    Observable<BindAccountInfo> getBindAccountStatus(@Header("Authorization") String token);

    /**添加图片
     *
     * @param token
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("addImg")
    Observable<CommonEmptyInfo> addImage(@Header("Authorization") String token, @Field("img") String url);

    /**添加视频
     *
     * @param token
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("addVideo")
    Observable<CommonEmptyInfo> addVideo(@Header("Authorization") String token, @Field("videoUrl") String url,@Field("firstImg") String frame);

    /**
     * 我的相册
     * @param token
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("myAlbum")
    Observable<AlbumInfo> getAlbum(@Header("Authorization") String token, @Field("albumType") String type);

    /**
     * 删除图片
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("deleteImg")
    Observable<CommonEmptyInfo> deleteImage(@Header("Authorization") String token, @Field("imgId") String id);

    /**开启视频认证
     *
     * @param token
     * @param url
     * @param second
     * @return
     */
    @FormUrlEncoded
    @POST("videoAuth")
    Observable<CommonEmptyInfo> videoAuth(@Header("Authorization") String token, @Field("videoUrl") String url, @Field("frame") String second);

    /**获取视频认证信息
     *
     * @param token
     * @return
     */
    @GET("videoAuthInfo")
    Observable<VideoAuthInfo> getVideoAuth(@Header("Authorization") String token);

    /**设置微信
     *
     * @param token
     * @param wechat
     * @return
     */
    @FormUrlEncoded
    @POST("setWechat")
    Observable<CommonEmptyInfo> setWechat(@Header("Authorization") String token,
                                          @Field("wechatNum") String wechat);

    /**获取微信
     *
     * @param token
     * @return
     */
    @GET("getWechatInfo")
    Observable<WechatInfo> getWechat(@Header("Authorization") String token);

    /**获取评价标签
     *
     * @return
     */
    @GET("getEvaOptions")
    Observable<EvaluateInfo> getEvaOptions();

    /**获取我的账户信息
     *
     * @param token
     * @return
     */
    @GET("myAccount")
    Observable<AccountInfo> getMyAccount(@Header("Authorization") String token);

    /**
     * 意见反馈
     * @param token
     * @param info
     * @return
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<CommonEmptyInfo> feedback(@Header("Authorization") String token, @Field("feedback") String info);

    /**获取充值选项
     *
     * @param token
     * @return
     */
    @GET("accountRechargeList")
    Observable<AccountRechargeInfo> getRechargeInfo(@Header("Authorization") String token);

    /**
     * 充值记录
     * @param token
     * @param type
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("rechargeRecord")
    Observable<RechargeRecordInfo> getRechargeRecord(@Header("Authorization") String token, @Field("type") String type, @Field("page") String page);

    /**获取钱包明细
     *
     * @param token
     * @param page
     * @return
     */
    @GET("user/selWalletRecords")
    Observable<WalletRecordInfo> getWalletRecord(@Header("Authorization") String token, @Query("page") String page);

    /**
     * 获取粉丝列表
     * @param token
     * @param type
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("fanlist")
    Observable<FansInfo> getAttentionList(@Header("Authorization") String token, @Field("type") String type, @Field("page") String page);

    /**拉黑
     *
     * @param token
     * @param uid
     * @param cancel
     * @return
     */
    @FormUrlEncoded
    @POST("defriend")
    Observable<CommonEmptyInfo> defriend(@Header("Authorization") String token, @Field("uid") String uid, @Field("type") String cancel);

    /**获取屏蔽列表
     *
     * @param token
     * @return
     */
    @GET("blacklist")
    Observable<DefriendListInfo> getDefriendList(@Header("Authorization") String token);

    /**获取地区列表
     *
     * @return
     */
    @GET("allDistrict")
    Observable<DistrictInfo> getDistrict();

    /**发布订单
     *
     * @param token
     * @param id
     * @param gender
     * @param number
     * @param guide
     * @param location
     * @param date
     * @param hours
     * @param info
     * @param rewards
     * @param preferable
     * @param tags
     * @param anchor
     * @return
     */
    @FormUrlEncoded
    @POST("order/booking")
    Observable<BookingInfo> publishOrder(@Header("Authorization") String token, @Field("categoryId") String id, @Field("sex") String gender,
                                         @Field("people") String number, @Field("type") String guide, @Field("location") String location,
                                         @Field("startAt") String date, @Field("duration") String hours, @Field("remarks") String info,
                                         @Field("rewardId") String rewards, @Field("customize") String preferable, @Field("customizeCategory") String tags, @Field("uid") String anchor);

    /** 获取订单备注
     *
     * @return
     */
    @GET("getRemarkOptions")
    Observable<RemarkInfo> getRemarkOptions();

    /**
     * 获取订单打赏选项
     * @return
     */
    @GET("getRewardOptions")
    Observable<RewardInfo> getRewardOptions();

    /**获取热门搜索
     *
     * @param location
     * @return
     */
    @GET("home/searchList")
    Observable<HotSearchInfo> getHotSearch(@Header("location") String
                                                   location);

    /**获取时间常量
     *
     * @return
     */
    @GET("getTimeOptions")
    Observable<OrderTimeInfo> getOrderTimes();

    /**获取当前订单列表
     *
     * @param token
     * @param now_latitude
     * @param city
     * @param search
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderList")
    Observable<OrderListInfo> getOrderList(@Header("Authorization") String token, @Header("location") String now_latitude,
                                           @Field("city") String city, @Field("condition") String search, @Field("page") String page);


    /**获取订单用户信息
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/selfOrderAnchorInfo")
    Observable<OrderUserInfo> getOrderUser(@Header("Authorization") String token,
                                     @Field("uid") String id);

    /**获取随约基本信息
     *
     * @param token
     * @param location
     * @return
     */
    @GET("order/orderReadyInfo")
    Observable<OrderSameCity> getOrderSameCity(@Header("Authorization") String token, @Header("location") String location);

    /**
     * 获取首页同城
     *
     * @param token
     * @param city
     * @param page
     * @return
     */
    @GET("home/sameCityAppointment")
    Observable<SameCityInfo> getSameCity(@Header("Authorization") String token,
                                         @Header("location") String now_latitude, @Query("city") String city, @Query("page") String page);

    /**申请订单
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/applyOrders")
    Observable<ApplyOrderInfo> applyOrder(@Header("Authorization") String token, @Field("orderId") String id);

    /**获取我的预约
     *
     * @param token
     * @param type
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("order/myPublicOrders")
    Observable<MyOrderInfo> getMyOrders(@Header("Authorization") String token, @Field("type") String type, @Field("page") String page);

    /**获取我的订单
     *
     * @param token
     * @param type
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("order/mySelfOrders")
    Observable<MyPrivateInfo> getMyPrivate(@Header("Authorization") String token, @Field("type") String type, @Field("page") String page);


    /**获取订单随行列表
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderAnchorsList")
    Observable<OrderAnchorsInfo> getOrderAnchors(@Header("Authorization") String token,
                                         @Field("orderId") String id);

    /**用户结束订单
     *
     * @param token
     * @param id
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/finishOrder")
    Observable<CommonEmptyInfo> finishOrder(@Header("Authorization") String token, @Field("orderId") String id, @Field("uid") String user_id);

    /**获取支付方式
     *
     * @param token
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderPaymentInfo")
    Observable<OrderPayInfo> getOrderPayInfo(@Header("Authorization") String token, @Field("orderId") String id, @Field("type") String type);

    /**获取支付信息
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/handleBooking")
    Observable<PayInfo> payOrder(@Header("Authorization") String token, @Header("location") String location, @Field("orderId") String id, @Field("useBalance") String cost, @Field("payType") String type);

    /**
     * 支付尾款
     * @param token
     * @param id
     * @param cost
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("order/handleRetainage")
    Observable<PayInfo> payOrderLeft(@Header("Authorization") String token, @Field("orderId") String id, @Field("useBalance") String cost, @Field("payType") String type);

    /**评价
     *
     * @param token
     * @param id
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("evaluate")
    Observable<CommonEmptyInfo> evaluate(@Header("Authorization") String token, @Field("evaId") String id, @Field("uid") String uid);

    /**选择随约
     *
     * @param token
     * @param id
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/selectAnchors")
    Observable<CommonEmptyInfo> selectAnchors(@Header("Authorization") String token, @Field("orderId") String id, @Field("uid") String user_id);

    /**获取预约后通知的人员
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/afterBooking")
    Observable<NoticeInfo> getNoticePeople(@Header("Authorization") String token, @Field("orderId") String id);

    /**随行接单
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/acceptOrder")
    Observable<CommonEmptyInfo> acceptOrder(@Header("Authorization") String token, @Field("orderId") String id);

    /**随行提醒用户结束订单
     *
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/remindFinishOrder")
    Observable<CommonEmptyInfo> remindFinishOrder(@Header("Authorization") String token, @Field("orderId") String id);

    /**
     * 查询微信支付订单结果
     * @param out_trade_no
     * @return
     */
    @FormUrlEncoded
    @POST("checkWechatOrder")
    Observable<PayResultInfo> checkWechatOrder(@Field("outTradeNo") String out_trade_no);

    /**
     * 退出登录
     * @param token
     * @return
     */
    @GET("auth/logout")
    Observable<CommonEmptyInfo> loginOut(@Header("Authorization") String token);

    /**获取消息中心
     *
     * @param token
     * @return
     */
    @GET("messageCenter")
    Observable<MessageInfo> getMessage(@Header("Authorization") String token);

    /**获取消息列表信息
     *
     * @param token
     * @param flag
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("messageList")
    Observable<MessageListInfo> getMessageList(@Header("Authorization") String token, @Field("type") String flag, @Field("page") String page);

    /**获取未读消息个数
     *
     * @param token
     * @return
     */
    @GET("getUnreadNum")
    Observable<MsgUnreadInfo> getUnreadNum(@Header("Authorization") String token);

    /**
     * 获取主页详情
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("userDetail")
    Observable<UserDetailInfo> getUserDetail(@Header("Authorization") String token,
                                             @Field("uid") String id);

    /**
     * 首页视频播放
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("home/playVideo")
    Observable<VideoShowInfo> getVideoShow(@Header("Authorization") String token, @Field("uid") String id);


    /**
     * 首页加载更多数据
     * @param location
     * @param type
     * @param uniqueId
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("home/home")
    Observable<HomeMoreInfo> getHomeLoad(@Header("Authorization") String token, @Header("location") String location,
                                         @Field("type")String type, @Field("uniqueId")String uniqueId, @Field("page") String page);
/**
 * 新版首页数据
 * @param location
 * @param type
 * @param uniqueId
 * @param page
 * @return
 */
@FormUrlEncoded
@POST("home/newHome")
Observable<HomeNewInfo> getHomeNew(@Header("location") String location,@Field("showTop")String type, @Field("uniqueId")String uniqueId, @Field("page") String page);


    /**搜索
     *
     * @return
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchResultInfo> search(@Header("Authorization") String token, @Field("search") String keyWord);

    /**
     * 关注
     * @param token
     * @param type
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("focusOthers")
    Observable<CommonEmptyInfo> focus(@Header("Authorization") String token,@Field("type") String type,@Field("uid") String uid);
    /**
     * 获取当前版本信息
     * @return
     */
    @FormUrlEncoded
    @POST("updateVersion")
    Observable<VersionInfo> updateVersion(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("complain")
    Observable<CommonEmptyInfo> complain(@Header("Authorization") String token, @Field("uid") String uid, @Field("complainId") String type, @Field("content") String content, @Field("img") String img);

    /**
     * recharge reuses PayInfo, the same reply type as payOrder and payOrderLeft, so any change to
     * PayInfo affects order payment, balance payment and account top-up alike. payOptionId is
     * presumably one of the options from getRechargeInfo, and payType chooses the payment channel.
     */
    @FormUrlEncoded
    @POST("accountRecharge")
    Observable<PayInfo> recharge(@Header("Authorization") String token,
 @Field("payOptionId") String id,
                                 @Field("payType") String payType);
}
