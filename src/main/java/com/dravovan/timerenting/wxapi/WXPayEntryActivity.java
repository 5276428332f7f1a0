/*
 * Receives the WeChat SDK's payment callback, asks the presenter to confirm the order, and then
 * closes the order screens that led to payment. onCreate and onNewIntent hand the incoming intent
 * to the IWXAPI, which dispatches to onResp. For a pay response, check() runs whatever the
 * errCode. getOrderNo supplies the stored order number, and showInfo and showError receive the
 * outcome; both finish this activity. Which screens close depends on the "payFrom", "publishType"
 * and "fromSelect" preference values.
 */
package com.dravovan.timerenting.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvavel.commonutils.Const;
import com.talvavel.commonutils.utils.SharedPreferencesUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dravovan.timerenting.contract.CheckWechatOrderContract;
import com.dravovan.timerenting.model.order.PayResultInfo;
import com.dravovan.timerenting.presenter.CheckWechatOrderPresenter;
import com.dravovan.timerenting.ui.activity.order.DepositActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPayLeftActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.activity.order.OrderSelectActivity;
import com.dravovan.timerenting.ui.activity.order.PaySuccessActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, CheckWechatOrderContract.ICheckWechatOrderView {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private SharedPreferencesUtil spUtil;
	private CheckWechatOrderPresenter checkWechatOrderPresenter;

    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences and presenter are created before handleIntent, because the callbacks it
		// dispatches use both.
		spUtil = new SharedPreferencesUtil(this,Const.SP_NAME);
		checkWechatOrderPresenter = new CheckWechatOrderPresenter(this);
    	api = WXAPIFactory.createWXAPI(this, Const.APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this redelivered one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Responses of other types are ignored, and this activity is then left open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK){//支付成功

			}
			// the actual payment result is confirmed with the server
			checkWechatOrderPresenter.check();
		}
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void showInfo(PayResultInfo.DataBean info) {
		if (info.isResult()){
			// payFrom 1: deposit payment
			if (spUtil.getIntValue("payFrom", 0) == 1){
				// publishType 1: public order
				if (spUtil.getIntValue("publishType", 1) == 1){
					// The success screen is shown only for deposit payments whose publishType is
					// 1; private orders close their screen without it.
					Intent intent = new Intent(this, PaySuccessActivity.class);
					startActivity(intent);
					// A screen not opened in this process has no instance to close.
					if (OrderPublishActivity.instance != null) OrderPublishActivity.instance.finish();//发布公开订单
				}else {
					if (OrderPrivateActivity.instance != null) OrderPrivateActivity.instance.finish();//发布私密订单
				}
				if (DepositActivity.instance != null) DepositActivity.instance.finish();
			}else {
				// The flag is cleared once it is read, so a later payment from elsewhere does not
				// also close the select screen.
				if (spUtil.getIntValue("fromSelect",0) == 1) {
					spUtil.putIntValue("fromSelect", 0);//重置
					OrderAnchorsActivity.isChange = 1;
					if (OrderSelectActivity.instance != null) OrderSelectActivity.instance.finish();
				}
				if (OrderPayLeftActivity.instance != null) OrderPayLeftActivity.instance.finish();
			}
		}else {
			ToastUtils.ShowError(this,"支付失败");
		}

		// Runs for both a confirmed and a failed result.
		finish();
	}

	@Override
	public void showError(String msg) {
		ToastUtils.ShowError(this, msg);
		finish();
	}

	@Override
	public String getOrderNo() {
		// Returns an empty string when no order number has been stored.
		return spUtil.getStringValue("orderNo", "");
	}
}
