/*
 * Screen for placing an order with one chosen user, whose id comes from the launching intent.
 * initData asks the presenter for districts, time slots, remark options, rewards and the user's
 * profile. The matching show* callbacks turn each reply into picker lists or dialogs held in
 * fields. The form must be filled in a fixed order: skill, location, time, remark, reward, then
 * publish. editPosition tracks how far the user has got, and each click is refused with a
 * highlight until the earlier steps are done. On publish, getOrderInfo packs the chosen values,
 * and showInfo's confirm dialog leads on to DepositActivity.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.OrderPublishContract;
import com.dravovan.timerenting.model.order.BookingInfo;
import com.dravovan.timerenting.model.order.DistrictInfo;
import com.dravovan.timerenting.model.order.OrderBean;
import com.dravovan.timerenting.model.order.OrderSameCity;
import com.dravovan.timerenting.model.order.OrderTimeInfo;
import com.dravovan.timerenting.model.order.OrderUserInfo;
import com.dravovan.timerenting.model.order.RemarkInfo;
import com.dravovan.timerenting.model.order.RewardInfo;
import com.dravovan.timerenting.presenter.OrderPublishPresenter;
import com.dravovan.timerenting.ui.activity.home.SameCityActivity;
import com.dravovan.timerenting.ui.view.GlideCircleTransform;
import com.dravovan.timerenting.ui.view.PublishDialog;
import com.dravovan.timerenting.ui.view.RemarkDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 私有用户下单界面
 */
public class OrderPrivateActivity extends BaseActivity implements OrderPublishContract.IOrderPublishView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location_text)
    TextView tvLocationText;
    @BindView(R.id.tv_location_content)
    TextView tvLocationContent;
    @BindView(R.id.tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;
    @BindView(R.id.tv_remark_text)
    TextView tvRemarkText;
    @BindView(R.id.tv_remark_content1)
    TextView tvRemarkContent1;
    @BindView(R.id.tv_remark_content2)
    TextView tvRemarkContent2;
    @BindView(R.id.tv_money_text)
    TextView tvMoneyText;
    @BindView(R.id.tv_money_content)
    TextView tvMoneyContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rv_skills)
    RecyclerView rvSkills;
    @BindView(R.id.iv_location_left)
    ImageView ivLocationLeft;
    @BindView(R.id.iv_time_left)
    ImageView ivTimeLeft;
    @BindView(R.id.iv_remark_left)
    ImageView ivRemarkLeft;
    @BindView(R.id.iv_money_left)
    ImageView ivMoneyLeft;

    /**
     * Raw district tree, kept so the location picker can map the chosen names back to an area id.
     */
    private List<DistrictInfo.DataBean> citys = new ArrayList<>();
    /**
     * The three option lists are parallel: options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(j) holds the areas of city j in that province.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//区

    //时间
    private OrderTimeInfo.DataBean orderTime = new OrderTimeInfo.DataBean();
    /**
     * Same nesting for time: dates, the start times for each date, and the durations for each
     * start time.
     */
    private ArrayList<String> options1Times = new ArrayList<>();//日期
    private ArrayList<ArrayList<String>> options2Times = new ArrayList<>();//时间点
    private ArrayList<ArrayList<ArrayList<String>>> options3Times = new ArrayList<>();//时长

    private String mProvice;
    private String mCity;
    private String mArea;

    /**
     * These three values, unlike the display names above, go into the OrderBean built by
     * getOrderInfo.
     */
    private String cityId;
    private String startAt;
    private String mDuration;

    private String mDate;
    private String mTime;
    private String categoryId;

    private Gson gson = new Gson();

    /**
     * Filled from the remark dialog with at most two ids, and serialized to JSON when the order is
     * built.
     */
    private List<Integer> remarks = new ArrayList<>();//备注列表

    private OrderPublishPresenter orderPublishPresenter;

    private Dialog loadingDialog;

    private PublishDialog dialog;
    /**
     * Display labels whose indices match rewardInfo.getData(), so a picker index finds the reward
     * id.
     */
    private ArrayList<String> rewards = new ArrayList<>();
    private String rewardStr;
    private String rewardId;
    private RewardInfo rewardInfo = new RewardInfo();
    private RemarkDialog remarkDialog;

    /**
     * Each finished step raises this by one, and each row's click compares it to the row's own
     * step number. The value 6 unlocks publishing.
     */
    private int editPosition = 1; //1、用户技能  2、发单位置 3、发单时间  4、接单备注  5、悬赏赏金
    private Animation shake;
    private String skillUrl;
    private String skillName;
    private String uid;//用户ID
    private List<OrderUserInfo.DataBean.CategoriesBean> cates = new ArrayList<>();

    private CommonAdapter<OrderSameCity.DataBean.SameCityRecBean> cityAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_private;
    }

    public static OrderPrivateActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen of this kind may already hold the handle; only this one's is dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The static reference lets other screens reach this activity until it is destroyed.
        instance = this;
        tvTitle.setText("发单");
        // Target user id; it becomes the last field of the OrderBean.
        uid = getIntent().getStringExtra("userId");
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The presenter receives this view, and its replies arrive through the show* callbacks
        // below. The picker lists stay empty until those callbacks have run.
        orderPublishPresenter = new OrderPublishPresenter(this);
        orderPublishPresenter.getDistricts();
        orderPublishPresenter.getOrderTime();
        orderPublishPresenter.getRemark();
        orderPublishPresenter.getReward();
        orderPublishPresenter.getUserInfo();
    }

    /**
     * Each row first checks that every earlier step is done; if not, the unfinished step is
     * highlighted instead. For example, tapping the time row while editPosition is 2 shakes the
     * location row.
     */
    @OnClick({R.id.iv_back, R.id.ll_location, R.id.ll_time, R.id.ll_remark, R.id.ll_money, R.id.tv_publish})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_location:
                if (editPosition < 2) {
                    showAnimation(editPosition);
                    return;
                }
                initOptionPicker();
                break;
            case R.id.ll_time:
                if (editPosition < 3) {
                    showAnimation(editPosition);
                    return;
                }
                initTimeOptionPicker();
                break;
            case R.id.ll_remark:
                if (editPosition < 4) {
                    showAnimation(editPosition);
                    return;
                }
                // The options may not have arrived, or their request failed.
                if (remarkDialog != null) {
                    remarkDialog.show();
                }
                break;
            case R.id.ll_money:
                if (editPosition < 5) {
                    showAnimation(editPosition);
                    return;
                }
                initRewardOptionsPicker();
                break;
            case R.id.tv_publish:
                // Reached only once editPosition is 6, meaning a reward has been chosen.
                if (editPosition < 6) {
                    showAnimation(editPosition);
                    return;
                }
                orderPublishPresenter.publishOrder();
                break;
            case R.id.tv_more:
                startActivity(new Intent(mActivity, SameCityActivity.class));
                break;
        }
    }

    @Override
    public void showProgress() {
        // Each call stores a new dialog; hideProgress closes whichever one is stored last.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    /**
     * Receives the created booking. The confirm dialog shows the skill picked in the skill list.
     */
    @Override
    public void showInfo(final BookingInfo info) {
        dialog = new PublishDialog(mActivity, skillUrl, skillName, new PublishDialog.OkListener() {
            @Override
            public void ok() {
                // Confirming passes the new order id to the deposit screen, records publishType 2
                // in preferences and closes this screen.
                Intent intent = new Intent(mActivity, DepositActivity.class);
                intent.putExtra("orderId", info.getData().getOrderId());
                startActivity(intent);
                spUtil.putIntValue("publishType", 2);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Falls back to an empty string when no token is stored.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public OrderBean getOrderInfo() {
        // Only categoryId, cityId, startAt, mDuration, the remark ids, rewardId and uid vary; the
        // other arguments are fixed literals. For example, remark ids 3 and 7 are sent as the
        // string "[3,7]".
        return new OrderBean(categoryId, "", "", "2", cityId, startAt, mDuration,
                gson.toJson(remarks), rewardId, "0", "", uid);
    }

    @Override
    public void showDistricts(DistrictInfo info) {
        // Flattens the tree into the three parallel lists. Every province gets at least one city
        // and every city at least one area, so no wheel is ever empty. A province without children
        // becomes its own only city and area: province "A" yields ["A"] and [["A"]].
        citys = info.getData();
        for (DistrictInfo.DataBean data : citys) {
            options1Items.add(data.getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            if (data.getSon() != null && data.getSon().size() != 0) {
                for (DistrictInfo.DataBean.SonBeanX city : data.getSon()) {
                    cityList.add(city.getName());
                    ArrayList<String> areas = new ArrayList<>();
                    if (city.getSon() != null && city.getSon().size() != 0) {
                        for (DistrictInfo.DataBean.SonBeanX.SonBean area : city.getSon()) {
                            areas.add(area.getName());
                        }
                    } else {
                        areas.add(city.getName());
                    }
                    areaList.add(areas);
                }
            } else {
                cityList.add(data.getName());
                ArrayList<String> areas = new ArrayList<>();
                areas.add(data.getName());
                areaList.add(areas);
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

    @Override
    public void showOrderTime(OrderTimeInfo info) {
        // Builds one entry per date. The first three dates are labelled today, tomorrow and the
        // day after; later dates show their own text.
        orderTime = info.getData();
        int position = 0;
        int count = 0;
        for (String date : orderTime.getDate()) {
            if (count == 0) {
                options1Times.add("今天");
            } else if (count == 1) {
                options1Times.add("明天");
            } else if (count == 2) {
                options1Times.add("后天");
            } else {
                options1Times.add(date);
            }
            count++;
            ArrayList<String> timeList = new ArrayList<>();
            ArrayList<ArrayList<String>> durationList = new ArrayList<>();
            // position is 0 only on the first pass, so only the first date uses today's start
            // times. Every later date uses the general time list.
            if (position == 0) {
                for (String time : orderTime.getTodayTime()) {
                    timeList.add(time);
                    ArrayList<String> durations = new ArrayList<>();
                    // Each start time gets its own copy of the full duration list, which fills the
                    // third wheel.
                    for (String duration : orderTime.getDuration()) {
                        durations.add(duration);
                    }
                    durationList.add(durations);
                }
                position++;
            } else {
                for (String time : orderTime.getTime()) {
                    timeList.add(time);
                    ArrayList<String> durations = new ArrayList<>();
                    for (String duration : orderTime.getDuration()) {
                        durations.add(duration);
                    }
                    durationList.add(durations);
                }
            }

            options2Times.add(timeList);
            options3Times.add(durationList);
        }
    }

    @Override
    public void showReward(RewardInfo info) {
        rewardInfo = info;
        // Labels are the money value followed by 元, in the same order as the reward data.
        for (RewardInfo.DataBean dataBean : info.getData()) {
            rewards.add(dataBean.getMoney() + "元");
        }
    }

    @Override
    public void showRemark(final RemarkInfo info) {
        remarkDialog = new RemarkDialog(mActivity, info, new RemarkDialog.onSelectRemarkListener() {
            @Override
            public void onSelect(int location1, int location2) {
                // Cleared first, so a new selection replaces the previous remarks instead of
                // adding to them.
                remarks.clear();
                // An index of 1000 adds nothing for that slot; any other index is looked up in the
                // remark data.
                if (location1 != 1000) {
                    remarks.add(info.getData().get(location1).getRemarkId());
                    tvRemarkContent1.setText(info.getData().get(location1).getRemarkName());
                }
                if (location2 != 1000) {
                    remarks.add(info.getData().get(location2).getRemarkId());
                    tvRemarkContent2.setText(info.getData().get(location2).getRemarkName());
                }

                // The second label shows only when a second remark was chosen. With one remark
                // only the first label shows, and with none both are hidden while keeping their
                // space.
                if (location2 != 1000) {
                    tvRemarkContent1.setVisibility(View.VISIBLE);
                    tvRemarkContent2.setVisibility(View.VISIBLE);
                } else {
                    if (location1 != 1000) {
                        tvRemarkContent1.setVisibility(View.VISIBLE);
                        tvRemarkContent2.setVisibility(View.INVISIBLE);
                    } else {
                        tvRemarkContent1.setVisibility(View.INVISIBLE);
                        tvRemarkContent2.setVisibility(View.INVISIBLE);
                    }
                }
                // The arrow is visible only while this step is current. Changing the remarks later
                // still updates the text but does not advance editPosition again.
                tvMoneyText.setTextColor(getResources().getColor(R.color.text333));
                if (ivRemarkLeft.getVisibility() == View.VISIBLE) {
                    ivRemarkLeft.setVisibility(View.INVISIBLE);
                    ivMoneyLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        });
    }

    @Override
    public void showSameCitys(final OrderSameCity info) {
    }

    @Override
    public void showUserInfo(final OrderUserInfo info) {
        cates = info.getData().getCategories();
        // Every skill starts unselected, so no row is highlighted until the user taps one.
        for (OrderUserInfo.DataBean.CategoriesBean data : cates) {
            data.setSelectStatus(0);
        }
        RequestOptions requestOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform(mActivity));
        Glide.with(mActivity).load(info.getData().getHeadimg()).apply(requestOptions).into(ivHead);
        tvName.setText(info.getData().getNickName());
        TextUtils.TextBold(tvName);
        // Subtitle format is city · age岁 · distance km.
        tvCity.setText(info.getData().getCity() + " · " + info.getData().getAge() + "岁 · " + info.getData().getDistance() + "km");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSkills.setLayoutManager(layoutManager);
        rvSkills.setHasFixedSize(true);
        final CommonAdapter<OrderUserInfo.DataBean.CategoriesBean> adapter = new CommonAdapter<OrderUserInfo.DataBean.CategoriesBean>
                (mActivity, R.layout.item_private_category, cates) {
            @Override
            protected void convert(ViewHolder holder, OrderUserInfo.DataBean.CategoriesBean tagsBean, int position) {
                Glide.with(mActivity).load(tagsBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_img));
                holder.setText(R.id.tv_item_name, tagsBean.getCategoryName());
                LinearLayout llContent = holder.getView(R.id.content);
                // A selectStatus of 1 marks the tapped skill with the F4 background; all others
                // are white.
                if (tagsBean.getSelectStatus() == 1) {
                    llContent.setBackgroundColor(getResources().getColor(R.color.colorF4));
                } else {
                    llContent.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        };
        rvSkills.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: clear every flag, mark the tapped one, then redraw the whole
                // list.
                for (OrderUserInfo.DataBean.CategoriesBean data : cates) {
                    data.setSelectStatus(0);
                }
                cates.get(position).setSelectStatus(1);
                adapter.notifyDataSetChanged();
                // Stored as a string for the OrderBean. The name and image are reused by the
                // confirm dialog in showInfo.
                categoryId = "" + cates.get(position).getCategoryId();
                skillName = cates.get(position).getCategoryName();
                skillUrl = cates.get(position).getImgUrl();
                // Advances only from step 1, so picking another skill later does not skip the
                // location step.
                if (editPosition == 1) {
                    editPosition++;
                    ivLocationLeft.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initOptionPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvice = options1Items.get(options1);
                mCity = options2Items.get(options1).get(options2);
                mArea = options3Items.get(options1).get(options2).get(options3);
                // Looks up the area id by matching province, then city, then area names. If no
                // area matches, id stays 0 and cityName stays empty, so cityId becomes "0" and the
                // location text is cleared.
                int id = 0;
                String cityName = "";
                for (DistrictInfo.DataBean data : citys) {
                    String privince = data.getName();
                    if (mProvice.equals(privince) && data.getSon() != null) {
                        for (DistrictInfo.DataBean.SonBeanX sonData : data.getSon()) {
                            if (mCity.equals(sonData.getName()) && sonData.getSon() != null) {
                                for (DistrictInfo.DataBean.SonBeanX.SonBean sonBean : sonData.getSon()) {
                                    if (mArea.equals(sonBean.getName())) {
                                        id = sonBean.getId();
                                        cityName = data.getName() + "  " + sonData.getName() + "  " + sonBean.getName();
                                        // Each break ends its level after the first name match, so
                                        // the first province and city with a matching name are the
                                        // ones searched.
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                cityId = "" + id;
                tvLocationContent.setText(cityName);
                // The time label is reset too, since it may have been turned red by an earlier
                // early tap.
                tvLocationText.setTextColor(getResources().getColor(R.color.text333));
                tvTimeText.setTextColor(getResources().getColor(R.color.text333));
                // The arrow check stops a second location pick from advancing the step again.
                if (ivLocationLeft.getVisibility() == View.VISIBLE) {
                    ivLocationLeft.setVisibility(View.INVISIBLE);
                    ivTimeLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })
                .setDividerColor(0xff9a9a9a)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff565656)
                .setSubmitColor(0xff565656)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xffc1c1c1)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // Preselects the saved city before showing the picker, so the picker opens on the user's
        // own city.
        pickMyCity(pvOptions);
        pvOptions.show();
    }

    private void pickMyCity(OptionsPickerView pvOptions) {
        // A city is chosen when the saved "mCity" value contains its name. If several names match,
        // the last one found wins. The area wheel starts at 0.
        String city = spUtil.getStringValue("mCity", "");
        for (int i = 0; i < options2Items.size(); i++) {
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                if (city.contains(options2Items.get(i).get(j))) {
                    pvOptions.setSelectOptions(i, j, 0);
                }
            }
        }
    }

    /**
     * 时间选择器
     */
    private void initTimeOptionPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mDate = options1Times.get(options1);
                mTime = options2Times.get(options1).get(options2);
                mDuration = options3Times.get(options1).get(options2).get(options3);
                // The first three entries are word labels, so their real date is read from
                // orderTime.getDate(); later entries already hold the date text. For example,
                // options1 = 1 gives getDate().get(1) + "  " + mTime.
                if (options1 < 3) {
                    startAt = orderTime.getDate().get(options1) + "  " + mTime;
                } else {
                    startAt = mDate + "  " + mTime;
                }

                // Shown as the start followed by the duration in hours, for example "<start>
                // 时长2小时".
                tvTimeContent.setText(startAt + "  时长" + mDuration + "小时");
                // The remark label is reset as well, in case an early tap had turned it red.
                tvTimeText.setTextColor(getResources().getColor(R.color.text333));
                tvRemarkText.setTextColor(getResources().getColor(R.color.text333));
                if (ivTimeLeft.getVisibility() == View.VISIBLE) {
                    ivTimeLeft.setVisibility(View.INVISIBLE);
                    ivRemarkLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })
                .setDividerColor(0xff9a9a9a)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff565656)
                .setSubmitColor(0xff565656)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xffc1c1c1)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Times, options2Times, options3Times);
        pvOptions.show();
    }


    private void initRewardOptionsPicker() {
        //条件选择器
        OptionsPickerView rewardOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picker index options1 selects both the label and, through rewardInfo, the reward
                // id sent with the order.
                rewardStr = rewards.get(options1);
                rewardId = "" + rewardInfo.getData().get(options1).getRewardId();
                tvMoneyContent.setText(rewardStr);
                tvMoneyText.setTextColor(getResources().getColor(R.color.text333));
                ivMoneyLeft.setVisibility(View.INVISIBLE);
                // After the remark step this moves editPosition to 6, which lets the publish
                // button through.
                editPosition++;
            }
        })
                .setCancelColor(0xffffffff)
                .setSubmitColor(0xffffffff)
                .setDividerColor(0xff9a9a9a)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff565656)
                .setSubmitColor(0xff565656)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xffc1c1c1)
                .setContentTextSize(16)
                .build();
        // Only one wheel is used; the second and third levels are passed as null.
        rewardOptions.setNPicker(rewards, null, null);
        rewardOptions.show();
    }

    /**
     * Highlights the first unfinished step. Step 1 has no form row, so it shows a toast instead.
     * Steps 2 to 5 turn their label red and play the shake animation loaded in initData on their
     * row. Picking that step later turns the label back to the normal color.
     */
    private void showAnimation(int position) {
        switch (position) {
            case 1:
                ToastUtils.ShowError(mActivity, "请选择用户技能");
                break;
            case 2:
                tvLocationText.setTextColor(getResources().getColor(R.color.commonRed));
                llLocation.startAnimation(shake);
                break;
            case 3:
                tvTimeText.setTextColor(getResources().getColor(R.color.commonRed));
                llTime.startAnimation(shake);
                break;
            case 4:
                tvRemarkText.setTextColor(getResources().getColor(R.color.commonRed));
                llRemark.startAnimation(shake);
                break;
            case 5:
                tvMoneyText.setTextColor(getResources().getColor(R.color.commonRed));
                llMoney.startAnimation(shake);
                break;
        }
    }
}
