/*
 * Shows a fixed row for each of three message types and keeps each row's latest title, time and
 * unread count up to date. initData inflates the rows and stores their text views in three
 * parallel arrays indexed 0 to 2, which is the message type minus 1. load either asks the
 * presenter for the messages and the unread counts or, when signed out, fills every row with a
 * sign-in prompt. load runs on resume while the fragment is visible, when it is shown again, and
 * after the login dialog is dismissed.
 */
package com.dravovan.timerenting.ui.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.contract.MessageContract;
import com.dravovan.timerenting.model.message.MessageInfo;
import com.dravovan.timerenting.model.message.MsgUnreadInfo;
import com.dravovan.timerenting.presenter.MessagePresenter;
import com.dravovan.timerenting.ui.activity.message.MessageActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.talvavel.commonutils.utils.ToastUtils;

/**
 * The 消息 tab: the three message types (1 assistant, 2 recommendations, 3 order), each with its latest
 * message and unread count; a tap opens that type's list. Reloads whenever it is shown again.
 */
public class MessageFragment extends BaseFragment implements MessageContract.IMessageView {
    /**
     * NAMES and ICONS share their index with the row arrays, so index i belongs to message type
     * i+1.
     */
    private static final String[] NAMES = {"网小红助手", "网小红推荐", "订单消息"};
    private static final int[] ICONS = {R.mipmap.icon_msg_help, R.mipmap.icon_msg_recommend, R.mipmap.icon_msg_order};

    @BindView(R.id.ll_types)
    LinearLayout llTypes;
    /**
     * Filled by addType; load and the show methods read them, so they need initData to have run
     * first.
     */
    private final TextView[] tvTitles = new TextView[3];
    private final TextView[] tvTimes = new TextView[3];
    private final TextView[] tvUnreads = new TextView[3];
    private MessagePresenter messagePresenter;
    private LoginDialog loginDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {
        super.initData();
        messagePresenter = new MessagePresenter(this);
        loginDialog = new LoginDialog(mActivity);
        // Reloads whether or not the dialog ended in a sign-in, because load checks the login
        // again.
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                load();
            }
        });
        for (int i = 0; i < 3; i++) {
            addType(i);
        }
    }

    private void addType(final int index) {
        View row = getLayoutInflater().inflate(R.layout.item_msg_type, llTypes, false);
        ((ImageView) row.findViewById(R.id.iv_type_icon)).setImageResource(ICONS[index]);
        ((TextView) row.findViewById(R.id.tv_type_name)).setText(NAMES[index]);
        tvTitles[index] = (TextView) row.findViewById(R.id.tv_type_title);
        tvTimes[index] = (TextView) row.findViewById(R.id.tv_type_time);
        tvUnreads[index] = (TextView) row.findViewById(R.id.tv_type_unread);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out tap shows the login dialog instead of opening the list.
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent intent = new Intent(mActivity, MessageActivity.class);
                    // The "type" extra counts from 1, so the first row opens type 1.
                    intent.putExtra("type", index + 1);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
            }
        });
        llTypes.addView(row);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load while the fragment is hidden behind another tab; onHiddenChanged loads it
        // when that tab is shown.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        if (LoginUtils.checkLogin(mActivity, spUtil)) {
            messagePresenter.getMessages();
            messagePresenter.getMsgUnread();
        } else {
            for (int i = 0; i < 3; i++) {
                tvTitles[i].setText("登录后查看消息");
                tvTimes[i].setText("");
                // A count of zero hides the badge.
                setUnread(i, 0);
            }
        }
    }

    private void setUnread(int index, int num) {
        // Counts above 99 are capped; for example, 150 shows 99+ and 7 shows 7, while zero or less
        // hides the badge.
        tvUnreads[index].setText(num > 99 ? "99+" : num + "");
        tvUnreads[index].setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity, info);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public void showMessages(MessageInfo messageInfo) {
        if (messageInfo.getData() == null) {
            return;
        }
        for (MessageInfo.DataBean bean : messageInfo.getData()) {
            // Types outside 1 to 3 are skipped, and a later item of the same type overwrites an
            // earlier one.
            int index = bean.getType() - 1;
            if (index >= 0 && index < 3) {
                tvTitles[index].setText(bean.getTitle());
                tvTimes[index].setText(bean.getCreatedAt());
            }
        }
    }

    @Override
    public void showMsgUnread(MsgUnreadInfo msgUnreadInfo) {
        MsgUnreadInfo.DataBean data = msgUnreadInfo.getData();
        if (data != null) {
            // type1, type2 and type3 fill rows 0, 1 and 2 in that order.
            setUnread(0, data.getType1());
            setUnread(1, data.getType2());
            setUnread(2, data.getType3());
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.ShowError(mActivity, errorMsg);
    }
}
