/*
 * Feeds the order publishing form. Four lookups (districts, order times, rewards, remarks) take no
 * inputs and just forward their results. The same-city lookup, publishing and the user lookup all
 * use the view's token. Only getSameCitys and publishOrder show and hide progress; the other calls
 * report errors without touching the indicator. getUserInfo reads the uid from the order object
 * the view returns, so that object must exist first.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.OrderPublishContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.DistrictInfo;
import com.dravovan.timerenting.model.order.OrderPublishModel;
import com.dravovan.timerenting.model.order.OrderSameCity;
import com.dravovan.timerenting.model.order.OrderTimeInfo;
import com.dravovan.timerenting.model.order.OrderUserInfo;
import com.dravovan.timerenting.model.order.RemarkInfo;
import com.dravovan.timerenting.model.order.RewardInfo;

public class OrderPublishPresenter implements OrderPublishContract.IOrderPublishPresenter {

    private OrderPublishContract.IOrderPublishView mOrderPublishView;

    private OrderPublishContract.IOrderPublishModel mOrderPublishlModel;

    public OrderPublishPresenter(OrderPublishContract.IOrderPublishView orderPublishView) {
        mOrderPublishView = orderPublishView;
        // The presenter owns its model and creates OrderPublishModel when it is constructed.
        mOrderPublishlModel = new OrderPublishModel();
    }

    @Override
    public void getDistricts() {
        // These lookups take only a callback, so their results do not depend on anything the view
        // holds.
        mOrderPublishlModel.getDistricts(new OnHttpCallBack<DistrictInfo>() {
            @Override
            public void onSuccessful(DistrictInfo districtInfo) {
                mOrderPublishView.showDistricts(districtInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getOrderTime() {
        mOrderPublishlModel.getOrderTime(new OnHttpCallBack<OrderTimeInfo>() {
            @Override
            public void onSuccessful(OrderTimeInfo info) {
                mOrderPublishView.showOrderTime(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getReward() {
        mOrderPublishlModel.getReward(new OnHttpCallBack<RewardInfo>() {
            @Override
            public void onSuccessful(RewardInfo rewardInfo) {
                mOrderPublishView.showReward(rewardInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getRemark() {
        mOrderPublishlModel.getRemark(new OnHttpCallBack<RemarkInfo>() {
            @Override
            public void onSuccessful(RemarkInfo info) {
                mOrderPublishView.showRemark(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getSameCitys() {
        mOrderPublishView.showProgress();
        // The same-city query combines the view's location with the token.
        mOrderPublishlModel.getSameCitys(mOrderPublishView.getToken(), mOrderPublishView.getLocation(), new OnHttpCallBack<OrderSameCity>() {
            @Override
            public void onSuccessful(OrderSameCity sameCityInfo) {
                mOrderPublishView.hideProgress();
                mOrderPublishView.showSameCitys(sameCityInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.hideProgress();
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void publishOrder() {
        mOrderPublishView.showProgress();
        // The order object from getOrderInfo is sent exactly as the view built it, and a
        // BookingInfo comes back on success.
        mOrderPublishlModel.publishOrder(mOrderPublishView.getToken(),mOrderPublishView.getOrderInfo(),new OnHttpCallBack<BookingInfo>() {
            @Override
            public void onSuccessful(BookingInfo bookingInfo) {
                mOrderPublishView.hideProgress();
                // The whole booking response goes to showInfo, leaving the view to pick what to
                // display.
                mOrderPublishView.showInfo(bookingInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.hideProgress();
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void getUserInfo() {
        // The uid is read from getOrderInfo before the request, so that call must return an order
        // object. No progress indicator is shown for this lookup.
        mOrderPublishlModel.getUserInfo(mOrderPublishView.getToken(),mOrderPublishView.getOrderInfo().getUid(),new OnHttpCallBack<OrderUserInfo>() {
            @Override
            public void onSuccessful(OrderUserInfo orderUserInfo) {
                mOrderPublishView.showUserInfo(orderUserInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mOrderPublishView.showErrorMsg(errorMsg);
            }
        });
    }
}
