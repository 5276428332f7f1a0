package com.dravovan.timerenting.ui.fragment.mine;

import android.widget.TextView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.contract.MyOrderContract;
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.dravovan.timerenting.presenter.MyOrderPresenter;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.view.OrderButtonUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Public orders of the user: type 1 the orders I published, 2 the orders I applied for. The state
 * label reminds or finishes the order when the state allows it.
 */
public class MyOrderFragment extends OrderListFragment implements MyOrderContract.IMyOrderView {
    private MyOrderPresenter presenter;

    /**
     * The platform recreates fragments through the no-argument constructor; that path always shows
     * type 1.
     */
    public MyOrderFragment() {
        this(1);
    }

    public MyOrderFragment(int type) {
        super(type);
    }

    @Override
    public void initData() {
        super.initData();
        // load() calls this presenter, so no refresh may run before initData has built it.
        presenter = new MyOrderPresenter(this);
    }

    @Override
    protected void load() {
        presenter.getMyOrders();
    }

    @Override
    protected void label(ViewHolder holder, TextView tvStatus, MyOrderInfo.DataBean bean) {
        // Money, apply count and people. For example, 50, 2 and 3 read "50元 · 2/3人".
        holder.setText(R.id.tv_item_fee, bean.getMoney() + "元 · " + bean.getApplyCount() + "/" + bean.getPeople() + "人");
        OrderButtonUtils.setCommonText(mActivity, tvStatus, bean.getOrderStatus(), bean.getApplyStatus(), bean.getIsExpired(), bean.isIsPublished());
    }

    @Override
    protected boolean act(String label, MyOrderInfo.DataBean bean) {
        // The publisher finishes the order; the one who serves it reminds the publisher, as the
        // order screen does for the same state.
        if (label.equals("确认订单结束") && bean.isIsPublished()) {
            // The presenter takes no order argument. The list's click handler sets orderId just
            // before act(), so getOrderId() names the clicked row.
            presenter.finish();
        } else if (label.equals("确认订单结束") || label.equals("提醒订单结束")) {
            presenter.remind();
        } else {
            // Any other label has no action here, so the list opens the order instead.
            return false;
        }
        return true;
    }

    @Override
    protected Class<?> detail() {
        return OrderAnchorsActivity.class;
    }

    @Override
    public void showMyOrders(MyOrderInfo myOrderInfo) {
        // A null or empty page counts as the end of the list.
        show(myOrderInfo.getData());
    }
}
