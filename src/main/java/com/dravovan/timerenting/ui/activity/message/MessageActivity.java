/*
 * Lists one kind of message, chosen by the "type" extra (1 helper, 2 recommendation, anything else
 * orders), with pull-to-refresh and load-more paging. MessageListPresenter reads the token, type
 * and page number back through the getters and delivers each page to showMessages. Page 1 replaces
 * the list; later pages are appended; an empty later page shows an end-of-list footer. The adapter
 * is built lazily on the first showMessages call and wrapped in a LoadMoreWrapper whose footer
 * requests the next page. Tapping an item opens an order screen for type 3 or a user profile for
 * type 2.
 */
package com.dravovan.timerenting.ui.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.MessageListContract;
import com.dravovan.timerenting.model.message.MessageListInfo;
import com.dravovan.timerenting.presenter.MessageListPresenter;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.order.OrderAnchorsActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateDeatailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageListContract.IMessageListView ,
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CommonAdapter<MessageListInfo.DataBean.MsgListBean> adapter;
    private int type;
    private LinearLayoutManager layoutManager;
    private MessageListPresenter messageListPresenter;
    private LoadMoreWrapper loadMoreWrapper;
    private ProgressBar loadingView;
    private TextView tvLoadmore;
    private Dialog loadingDialog;
    /**
     * The page number at which an empty page was last seen; it stays 1 until then. A refresh
     * checks it to bring the footer spinner back after the end-of-list text was shown.
     */
    private int allPageNum = 1;

    @OnClick(R.id.back)
    public  void  OnClick(){

        finish();

    }


    private List<MessageListInfo.DataBean.MsgListBean> messages=new ArrayList<>();

    /**
     * Read by the presenter via getPageNum. Load-more increments it and onRefresh resets it to 1.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(this);
        // Defaults to 1 when the extra is missing. type picks the title, the row icon, whether
        // tv_look is visible and what a tap opens.
        type = getIntent().getIntExtra("type",1);
        if (type == 1){

            tvTitle.setText("网小红助手");

        } else if (type==2) {

            tvTitle.setText("网小红推荐");

        } else {

            tvTitle.setText("订单消息");

        }
        messageListPresenter = new MessageListPresenter(this);
        // First request, made with pageNum 1; the adapter does not exist until the reply arrives.
        messageListPresenter.getMessages();
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and keeps only the latest one for hideProgress.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");

    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity,info);
    }

    @Override
    public void showError(String msg) {
        // Stops the pull-to-refresh spinner so a failed refresh does not leave it running.
        refreshLayout.setRefreshing(false);
        ToastUtils.ShowError(mActivity,msg);
    }

    @Override
    public String getToken() {
        // Returns an empty string when no token is stored.
        return spUtil.getStringValue("token","");
    }

    @Override
    public String getType() {
        return type+"";
    }

    @Override
    public void showMessages(MessageListInfo info) {

        // Non-empty page: page 1 replaces the list and later pages append to it.
        if (info.getData().getMsgList() != null && info.getData().getMsgList().size() > 0) {
            if (pageNum==1){   //下拉刷新 或者第一次进入 重新设置数据源

              messages.clear();
              messages.addAll(info.getData().getMsgList());
              // tvLoadmore is still null on the very first reply. After the end was reached (for
              // example at page 3, allPageNum=3), a refresh swaps the end-of-list text back for
              // the spinner.
              if (tvLoadmore != null && allPageNum > 1) {
                  tvLoadmore.setVisibility(View.GONE);
                  loadingView.setVisibility(View.VISIBLE);
              }

                refreshLayout.setRefreshing(false);
                // On the first reply there is nothing to notify; the adapter built below already
                // wraps the filled list.
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }

            } else {   // 上拉加载 需要在原有的数据源上添加

                messages.addAll(info.getData().getMsgList());
                // Notifies the wrapper, which is the RecyclerView's adapter, so the appended rows
                // and the footer are redrawn together.
                loadMoreWrapper.notifyDataSetChanged();
            }

        } else {  //加载完了
            // pageNum only exceeds 1 after the footer's load-more has fired, so the footer views
            // exist in this branch.
            if (pageNum != 1) {
                if (messages.size()!=0) {
                    tvLoadmore.setText("--------我也是有底线的--------");
                    tvLoadmore.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // Records the page where the end was reached, so a later refresh can restore
                    // the spinner.
                    allPageNum = pageNum;
                } else {

                    // A later page came back empty while the list is also empty, so the whole
                    // footer is hidden.
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);

                }


            } else {

                // Page 1 came back empty: the list is cleared and an empty list is shown with no
                // footer.
                messages.clear();
                refreshLayout.setRefreshing(false);
                if (tvLoadmore != null) {
                    tvLoadmore.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }

        // Built once; later pages only change the messages list, which the adapter holds by
        // reference.
        if (adapter == null) {

            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvMessages.setLayoutManager(layoutManager);
            rvMessages.setHasFixedSize(true);
            adapter = new CommonAdapter<MessageListInfo.DataBean.MsgListBean>(mActivity, R.layout.item_message, messages) {
                @Override
                protected void convert(ViewHolder holder, MessageListInfo.DataBean.MsgListBean msgListBean, int position) {

                    // Chooses the row icon by type and shows tv_look only for types 2 and 3.
                    if (type == 1){

                        holder.setImageResource(R.id.iv_msg_head,R.mipmap.icon_msg_help);
                        holder.setVisible(R.id.tv_look,false);
                    } else if (type == 2){

                        holder.setImageResource(R.id.iv_msg_head,R.mipmap.icon_msg_recommend);
                        holder.setVisible(R.id.tv_look,true);

                    } else {

                        holder.setImageResource(R.id.iv_msg_head,R.mipmap.icon_msg_order);
                        holder.setVisible(R.id.tv_look,true);
                    }

                    TextUtils.TextBold((TextView) holder.getView(R.id.tv_look));

                    holder.setText(R.id.tv_item_time,msgListBean.getCreatedAt());
                    holder.setText(R.id.tv_item_content,msgListBean.getContent());

                    TextView tvMsgTitle = holder.getView(R.id.tv_item_title);
                    tvMsgTitle.setText(msgListBean.getTitle());
                    TextUtils.TextBold(tvMsgTitle);

                }
            };

            // Adds a footer row after the messages; the footer triggers the load-more listener.
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            View view = View.inflate(mActivity,R.layout.defaut_loading,null);
            // The footer is given full width so its spinner and text span the list.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mLayoutParams);
            loadingView = view.findViewById(R.id.pb_loading);
            tvLoadmore = view.findViewById(R.id.loading_text);
            // The footer starts by showing only the spinner; the text appears when the last page
            // is reached.
            tvLoadmore.setVisibility(View.GONE);
            loadMoreWrapper.setLoadMoreView(view);

            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    // Advances the page before asking the presenter, which reads it through
                    // getPageNum.
                    pageNum += 1;
                    messageListPresenter.getMessages();

                }
            });
            rvMessages.setAdapter(loadMoreWrapper);

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Type 1 messages do nothing when tapped.
                    if (type == 3) {

                        //跳转到订单详情页面

                       if (messages.get(position).getExt().getOrderType()==1){

                           Intent intent = new Intent(mActivity, OrderAnchorsActivity.class);
                           intent.putExtra("orderId",messages.get(position).getExt().getOrderId());
                           startActivity(intent);
                       } else {

                           Intent intent = new Intent(mActivity, OrderPrivateDeatailActivity.class);
                           intent.putExtra("orderId",messages.get(position).getExt().getOrderId());
                           startActivity(intent);


                       }

                    } else if (type ==2){   //跳转到个人信息

                        Intent intent = new Intent(mActivity, UserDetailActivity.class);
                        intent.putExtra("userId",messages.get(position).getExt().getUid());
                        startActivity(intent);

                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });

        }


    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void onRefresh() {

        // Starting again from page 1 makes showMessages replace the list rather than append to it.
        pageNum = 1;
        messageListPresenter.getMessages();
    }
}
