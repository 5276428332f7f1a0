/*
 * Splits the order-publishing screen into three interfaces: a model that makes each request and
 * reports back through an OnHttpCallBack, a presenter whose seven methods take no arguments, and a
 * view with a show method for each result type. Because the presenter methods get no parameters,
 * the token, location and order data the model needs must come from the view's getters. The view
 * has one progress pair and one error hook, not one for each request.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.DistrictInfo;
import com.dravovan.timerenting.model.order.OrderBean;
import com.dravovan.timerenting.model.order.OrderSameCity;
import com.dravovan.timerenting.model.order.OrderTimeInfo;
import com.dravovan.timerenting.model.order.OrderUserInfo;
import com.dravovan.timerenting.model.order.RemarkInfo;
import com.dravovan.timerenting.model.order.RewardInfo;

public class OrderPublishContract {

    /**
     * Four lookups need only a callback; getSameCitys and getUserInfo also take token and
     * location, and publishOrder takes the token plus the whole OrderBean.
     */
    public interface IOrderPublishModel{
        void getOrderTime(OnHttpCallBack<OrderTimeInfo> orderTimeInfoOnHttpCallBack);
        void getSameCitys(String token,String location,OnHttpCallBack<OrderSameCity> orderSameCityOnHttpCallBack);
        void getUserInfo(String token,String location,OnHttpCallBack<OrderUserInfo> orderUserInfoOnHttpCallBack);
        void getDistricts(OnHttpCallBack<DistrictInfo> districtInfoOnHttpCallBack);
        void getReward(OnHttpCallBack<RewardInfo> rewardInfoOnHttpCallBack);
        void getRemark(OnHttpCallBack<RemarkInfo> remarkInfoOnHttpCallBack);
        void publishOrder(String token,OrderBean orderBean,OnHttpCallBack<BookingInfo> bookingInfoOnHttpCallBack);
    }

    public interface IOrderPublishPresenter {
        void getOrderTime();
        void getSameCitys();
        void getUserInfo();
        void getDistricts();
        void getReward();
        void getRemark();
        void publishOrder();
    }

    public interface IOrderPublishView{
        void showOrderTime(OrderTimeInfo orderTimeInfo);
        void showSameCitys(OrderSameCity orderSameCity);
        void showUserInfo(OrderUserInfo orderUserInfo);
        void showDistricts(DistrictInfo districtInfo);
        void showReward(RewardInfo rewardInfo);
        void showRemark(RemarkInfo remarkInfo);
        /**
         * The only view method that takes a BookingInfo, which is the type publishOrder reports
         * back.
         */
        void showInfo(BookingInfo bookingInfo);
        void showProgress();
        void hideProgress();
        void showErrorMsg(String msg);
        String getLocation();
        String getToken();
        OrderBean getOrderInfo();
    }

}
