/*
 * Lists the private orders of one side (type 1 or 2) through MyPrivatePresenter and lets the row's
 * state label finish, remind or accept the order. OrderListFragment drives paging and calls load,
 * label and act; this class turns each into a presenter call. The presenter's results come back
 * through showMyPrivates, which hands the page to show.
 */
package com.dravovan.timerenting.ui.fragment.mine;

import android.widget.TextView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.contract.MyPrivateContract;
import com.dravovan.timerenting.model.mine.MyOrderInfo;
import com.dravovan.timerenting.model.mine.MyPrivateInfo;
import com.dravovan.timerenting.presenter.MyPrivatePresenter;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateDeatailActivity;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.OrderButtonUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Private orders of the user: type 1 those I booked of others, 2 those others booked of me. The
 * state label finishes, reminds or accepts the order when the state allows it.
 */
public class MyPrivateFragment extends OrderListFragment implements MyPrivateContract.IMyPrivateView {
    private MyPrivatePresenter presenter;

    /**
     * Without an argument the fragment shows type 1.
     */
    public MyPrivateFragment() {
        this(1);
    }

    public MyPrivateFragment(int type) {
        super(type);
    }

    @Override
    public void initData() {
        super.initData();
        // Created after super.initData so the list is set up before any request; load depends on
        // this field, so load runs only after initData.
        presenter = new MyPrivatePresenter(this);
    }

    @Override
    protected void load() {
        presenter.getMyPrivates();
    }

    @Override
    protected void label(ViewHolder holder, TextView tvStatus, MyOrderInfo.DataBean bean) {
        // Private rows show only the fee, with no applicant count.
        holder.setText(R.id.tv_item_fee, bean.getMoney() + "元");
        OrderButtonUtils.setPrivateText(mActivity, tvStatus, bean.getOrderStatus(), bean.getApplyStatus(), bean.getIsExpired(), bean.isIsPublished());
    }

    /**
     * OrderListFragment sets orderId to this row's order before calling act, so getOrderId names
     * the order the presenter acts on.
     */
    @Override
    protected boolean act(String label, MyOrderInfo.DataBean bean) {
        if (label.equals("确认订单结束")) {
            presenter.finish();
        } else if (label.equals("提醒订单结束")) {
            presenter.remind();
        } else if (label.equals("是否接单")) {
            // Accepting needs a second confirmation: apply runs only when the dialog's OK is
            // pressed, and the dialog has a single button.
            new CommonDialog(mActivity, "是否接单", "您有新的订单，是否接单？\n平台已经收到诚意金", "确定", "", false, new CommonDialog.OkListener() {
                @Override
                public void ok() {
                    presenter.apply();
                }
            }).show();
        } else {
            // Other labels have no action, so the row opens the order screen instead.
            return false;
        }
        return true;
    }

    @Override
    protected Class<?> detail() {
        return OrderPrivateDeatailActivity.class;
    }

    @Override
    public void showMyPrivates(MyPrivateInfo myPrivateInfo) {
        show(myPrivateInfo.getData());
    }
}
