/*
 * Runs a step-by-step form for publishing an order. On start it asks the presenter for districts,
 * time slots, remark options, reward tiers and nearby recommendations, and the show* callbacks
 * turn each reply into picker data or views. The fields must be filled in a fixed order: category,
 * location, time, sex, head count, remarks, reward. editPosition tracks that order; it starts at 1
 * and rises by one as each step is confirmed for the first time. Tapping a row past the current
 * step shakes the first unfinished row instead of opening its picker, and publishing goes to the
 * presenter only once editPosition reaches 8. getOrderInfo packs the collected choices into an
 * OrderBean, and showInfo leads to the deposit screen for the returned order id.
 */
package com.dravovan.timerenting.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.TextUtils;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.base.adapterutils.SpacesItemDecoration;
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
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.home.category.AllCategoryActivity;
import com.dravovan.timerenting.ui.view.PublishDialog;
import com.dravovan.timerenting.ui.view.RemarkDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of OrderPublishContract: the show* methods take the presenter's replies,
 * and the get* methods supply the token, location and order draft from this screen's state.
 */
public class OrderPublishActivity extends BaseActivity implements OrderPublishContract.IOrderPublishView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_needs_text)
    TextView tvNeedsText;

    @BindView(R.id.tv_needs_content)
    TextView tvNeedsContent;

    @BindView(R.id.tv_location_text)
    TextView tvLocationText;

    @BindView(R.id.tv_location_content)
    TextView tvLocationContent;

    @BindView(R.id.tv_time_text)
    TextView tvTimeText;

    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;

    @BindView(R.id.tv_sex_text)
    TextView tvSexText;

    @BindView(R.id.tv_sex_content)
    TextView tvSexContent;

    @BindView(R.id.tv_person_text)
    TextView tvPersonText;

    @BindView(R.id.tv_person_content)
    TextView tvPersonContent;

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

    @BindView(R.id.tv_city_text)
    TextView tvCityText;

    /**
     * The visible arrow marks the step that is due now. Each completion handler checks its own
     * arrow before moving it to the next row and advancing editPosition, so re-editing a finished
     * step does not advance the form a second time.
     */
    @BindView(R.id.iv_needs_left)
    ImageView ivNeedsLeft;
    @BindView(R.id.iv_location_left)
    ImageView ivLocationLeft ;

    @BindView(R.id.iv_time_left)
    ImageView ivTimeLeft  ;

    @BindView(R.id.iv_sex_left)
    ImageView ivSexLeft  ;

    @BindView(R.id.iv_person_left)
    ImageView ivPersonLeft ;

    @BindView(R.id.iv_remark_left)
    ImageView ivRemarkLeft  ;

    @BindView(R.id.iv_money_left)
    ImageView ivMoneyLeft  ;


    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.ll_needs)
    LinearLayout llNeeds;

    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    @BindView(R.id.ll_person)
    LinearLayout llPerson;

    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    @BindView(R.id.ll_money)
    LinearLayout llMoney;

    @BindView(R.id.ll_city)
    LinearLayout llCity;


    @BindView(R.id.rv_city)
    RecyclerView rvCity;

    private Dialog loadingDialog;
    private OrderPublishPresenter orderPublishPresenter;
    /**
     * District tree kept for the id lookup in initOptionPicker, plus three parallel picker lists
     * built from it in showDistricts. options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the areas of city j, so one index triple names exactly one
     * area.
     */
    private List<DistrictInfo.DataBean> citys = new ArrayList<>();
    //省
    private ArrayList<String> options1Items = new ArrayList<>();
    //市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //区
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private PublishDialog publishDialog;
    /**
     * Filled in initData with 女 at index 0 and 男 at index 1; the sex picker's index reads straight
     * from this list.
     */
    private ArrayList<String> sex = new ArrayList<>();
    private ArrayList<String> personNums = new ArrayList<>();
    /**
     * Sex code sent with the order: "1" for 男, "-1" for 女, set by the sex picker.
     */
    private String sexStr;
    private String personStr;
    private String rewardStr;
    /**
     * Reward id taken from rewardInfo at the same index as the chosen rewards entry.
     */
    private String rewardId;
    private String categoryId;
    /**
     * Raw time data from the server; getDate() still holds the real date strings that the picker
     * replaces with words for the first three days.
     */
    private OrderTimeInfo.DataBean orderTime = new OrderTimeInfo.DataBean();
    /**
     * Time picker columns built in showOrderTime: date label, then time slots for that date, then
     * durations for each slot.
     */
    private ArrayList<String> options1Times = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Times = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Times = new ArrayList<>();
    private String mDate;
    private String mTime;
    /**
     * Chosen duration, shown as hours and sent as-is in the order.
     */
    private String mDuration;
    private Gson gson = new Gson();
    private String cityId;
    private Animation shake;
    /**
     * Start moment sent with the order: the real date, two spaces, then the chosen time.
     */
    private String startAt;
    public static OrderPublishActivity instance = null;
    private ArrayList<String> rewards = new ArrayList<>();
    private RewardInfo rewardInfo = new RewardInfo();
    private RemarkDialog remarkDialog;
    /**
     * Index of the first unfinished step: 1 category, 2 location, 3 time, 4 sex, 5 head count, 6
     * remarks, 7 reward; 8 or more unlocks publishing. The same numbers select the row that
     * showAnimation shakes.
     */
    private int editPosition = 1;
    /**
     * Backing list of the recommendation grid, capped at three entries in showSameCitys.
     */
    private List<OrderSameCity.DataBean.SameCityRecBean> sameCitys = new ArrayList<>();
    private CommonAdapter<OrderSameCity.DataBean.SameCityRecBean> cityAdapter;
    private String mProvice;
    private String mCity;
    private String mArea;
    private String mUpdateSex;
    private String skillName;
    private String skillUrl;
    /**
     * Remark ids chosen in the remark dialog, zero to two of them, sent as a JSON array such as
     * [4,9].
     */
    private List<Integer> remarks = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_publish;
    }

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
        instance = this;
        tvTitle.setText("发单");
        TextUtils.TextBold(tvCityText);
        // Uses the same sizing arguments that convert in showSameCitys applies to each grid cell,
        // so the container is one cell tall plus 10 px.
        int height = AutoViwHeightUtil.setGridItemHeight(mActivity, null, 3, 4, DeviceUtils.dip2px(mActivity, 8), 3) ;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCity.getLayoutParams();
        params.height = height+10;
        llCity.setLayoutParams(params);
        sex.add("女");
        sex.add("男");
        // Head-count choices "1" to "10" as strings, so the picked entry can go straight into the
        // order.
        for (int i = 1; i <= 10; i++) {
            personNums.add(i + "");
        }
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        orderPublishPresenter = new OrderPublishPresenter(this);
        // Fires five independent requests; the pickers read the lists these replies fill in, so
        // each list is as full as its reply has made it.
        orderPublishPresenter.getDistricts();
        orderPublishPresenter.getOrderTime();
        orderPublishPresenter.getRemark();
        orderPublishPresenter.getReward();
        orderPublishPresenter.getSameCitys();
    }

    @OnClick({R.id.iv_back, R.id.ll_needs, R.id.ll_location, R.id.ll_time,
            R.id.ll_sex, R.id.ll_person,R.id.ll_remark,
            R.id.ll_money,R.id.tv_publish,R.id.tv_more})
    public void OnClick(View view) {
        // Every row except the category row is gated the same way. If editPosition is below the
        // row's step number, the first unfinished step is highlighted instead. Example: with
        // editPosition 3, tapping the sex row (step 4) calls showAnimation(3), which turns the
        // time label red and shakes the time row.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_needs:
                // Request code 1000 is the one onActivityResult checks when the category screen
                // returns.
                Intent intent = new Intent(mActivity, AllCategoryActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_location:
                if (editPosition<2){
                    showAnimation(editPosition);
                }else {
                    initOptionPicker();
                }
                break;
            case R.id.ll_time:
                if (editPosition<3){
                    showAnimation(editPosition);
                }else {
                    initTimeOptionPicker();
                }
                break;
            case R.id.ll_sex:
                if (editPosition<4){
                    showAnimation(editPosition);
                }else {
                    initSexOptionsPicker();
                }
                break;
            case R.id.ll_person:
                if (editPosition<5){
                    showAnimation(editPosition);
                }else {
                    initPersonNumOptionsPicker();
                }
                break;
            case R.id.ll_remark:
                if (editPosition<6){
                    showAnimation(editPosition);
                }else if (remarkDialog != null) {
                    // Null until the options arrive, or for good if their request failed.
                    remarkDialog.show();
                }
                break;
            case R.id.ll_money:
                if (editPosition<7){
                    showAnimation(editPosition);
                }else {
                    initRewardOptionsPicker();
                }
                break;
            case R.id.tv_publish:
                if (editPosition<8){
                    showAnimation(editPosition);
                }else {
                    // Reached only after all seven steps have advanced editPosition to 8 or more.
                    orderPublishPresenter.publishOrder();
                }
                break;
            case R.id.tv_more:
                startActivity(new Intent(mActivity,SameCityActivity.class));
                break;
        }
    }

    @Override
    public void showProgress() {
        // Keeps the dialog so hideProgress can close it; each call replaces the stored reference.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo( BookingInfo info) {
        // The confirm dialog shows the chosen category's image and name. Its OK action opens the
        // deposit screen with the new order's id and records publishType 1 in the shared
        // preferences.
        publishDialog = new PublishDialog(mActivity,skillUrl,skillName, new PublishDialog.OkListener() {
            @Override
            public void ok() {
                Intent intent = new Intent(mActivity, DepositActivity.class);
                intent.putExtra("orderId",info.getData().getOrderId());
                startActivity(intent);
                spUtil.putIntValue("publishType", 1);
            }
        });
        publishDialog.show();
    }



    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public String getToken() {
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public OrderBean getOrderInfo() {

        // Assembles the order from the picker state. cityId, startAt, mDuration and rewardId are
        // strings set by their pickers, and remarks is serialised by Gson, so an empty selection
        // becomes [].
        return new OrderBean(categoryId, sexStr, personStr, "1", cityId, startAt, mDuration, gson.toJson(remarks), rewardId, "0", "", "");
    }

    @Override
    public void showDistricts(DistrictInfo info) {
        // Appends to the picker lists rather than replacing them. For every province it adds
        // exactly one entry to each of the three lists, which keeps their indexes aligned.
        citys = info.getData();
        for (DistrictInfo.DataBean data : citys) {
            options1Items.add(data.getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            // A province with no cities becomes its own single city with itself as the single
            // area. Example: a childless province A yields options2 [A] and options3 [[A]], so the
            // picker still has three columns.
            if (data.getSon() == null || data.getSon().size() == 0) {
                cityList.add(data.getName());
                ArrayList<String> areas = new ArrayList<>();
                areas.add(data.getName());
                areaList.add(areas);
            } else {
                for (DistrictInfo.DataBean.SonBeanX city : data.getSon()) {
                    cityList.add(city.getName());
                    ArrayList<String> areas = new ArrayList<>();
                    // Same fallback one level down: a city with no areas lists its own name as its
                    // only area.
                    if (city.getSon() == null || city.getSon().size() == 0) {
                        areas.add(city.getName());
                    } else {
                        for (DistrictInfo.DataBean.SonBeanX.SonBean area : city.getSon()) {
                            areas.add(area.getName());
                        }
                    }
                    areaList.add(areas);
                }
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

    @Override
    public void showOrderTime(OrderTimeInfo info) {
        // Builds the three time columns, one date per entry of getDate().
        orderTime = info.getData();
        int position = 0;
        int count = 0;
        // count labels the first three dates 今天, 明天 and 后天; later dates show their own string. The
        // time picker maps those three indexes back to the real dates.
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
            // Only the first date uses getTodayTime(); position becomes 1 after it, so every later
            // date uses the general getTime() slot list.
            if (position == 0) {
                for (String time : orderTime.getTodayTime()) {
                    timeList.add(time);
                    ArrayList<String> durations = new ArrayList<>();
                    //时长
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
                    //时长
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
        // rewards is filled in the same order as info.getData(), so the picker index also selects
        // the matching reward id.
        rewardInfo = info;
        for (RewardInfo.DataBean dataBean : info.getData()) {
            rewards.add(dataBean.getMoney() + "元");
        }
    }

    @Override
    public void showRemark(RemarkInfo info) {
        // The dialog reports two picked positions in info.getData(), with 1000 meaning no pick for
        // that slot. The chosen ids are rebuilt from scratch on every selection.
        remarkDialog = new RemarkDialog(mActivity, info, new RemarkDialog.onSelectRemarkListener() {
            @Override
            public void onSelect(int location1, int location2) {
                remarks.clear();
                if (location1!=1000){
                    remarks.add(info.getData().get(location1).getRemarkId());
                    tvRemarkContent1.setText(info.getData().get(location1).getRemarkName());
                }
                if (location2!=1000){
                    remarks.add(info.getData().get(location2).getRemarkId());
                    tvRemarkContent2.setText(info.getData().get(location2).getRemarkName());
                }

                // Visibility follows the second pick. If it is set, both labels show; if only the
                // first is set, the second is hidden and blanked; if neither is set, both are
                // hidden and blanked.
                if (location2 != 1000) {//两个备注都赋值
                    tvRemarkContent1.setVisibility(View.VISIBLE);
                    tvRemarkContent2.setVisibility(View.VISIBLE);
                } else {
                    if (location1 != 1000) {
                        tvRemarkContent1.setVisibility(View.VISIBLE);
                        tvRemarkContent2.setVisibility(View.INVISIBLE);
                        tvRemarkContent2.setText("");
                    }else {
                        tvRemarkContent1.setVisibility(View.INVISIBLE);
                        tvRemarkContent2.setVisibility(View.INVISIBLE);
                        tvRemarkContent1.setText("");
                        tvRemarkContent2.setText("");
                    }
            }
                // Resets the reward label colour in case showAnimation had turned it red. The
                // remark arrow is checked so that only the first remark choice advances
                // editPosition from 6 to 7.
                tvMoneyText.setTextColor(getResources().getColor(R.color.text333));
                if(ivRemarkLeft.getVisibility()==View.VISIBLE){
                    ivRemarkLeft.setVisibility(View.INVISIBLE);
                    ivMoneyLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        });
    }

    @Override
    public void showSameCitys(OrderSameCity info) {
        // Keeps only the first three recommendations in their original order, matching the
        // three-column grid.
        for (OrderSameCity.DataBean.SameCityRecBean data : info.getData().getSameCityRec()){
            if (sameCitys.size()<3){
                sameCitys.add(data);
            }
        }
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
        rvCity.setLayoutManager(mLayoutManager);
        rvCity.setHasFixedSize(true);

        // Item spacing comes from SpacesItemDecoration with 1 dp values.
        rvCity.addItemDecoration(new SpacesItemDecoration(false, DeviceUtils.dip2px(mActivity, 1),
                DeviceUtils.dip2px(mActivity, 1), 0, 10));
        rvCity.setNestedScrollingEnabled(false);
        cityAdapter = new CommonAdapter<OrderSameCity.DataBean.SameCityRecBean>(mActivity, R.layout.item_home_actors,
                sameCitys) {
            @Override
            protected void convert(ViewHolder holder, OrderSameCity.DataBean.SameCityRecBean commonActorInfo,
                                   int position) {
                RelativeLayout rlItem = holder.getView(R.id.rl_item);
                AutoViwHeightUtil.setGridItemHeight(mActivity, rlItem,
                        3, 4, DeviceUtils.dip2px(mActivity, 8), 3);
                // Each cell shows the cover image, the nickname and the distance with km appended,
                // and always shows the recommend tag.
                Glide.with(mActivity).load(commonActorInfo.getCover()).into((ImageView) holder.getView(R.id.iv_item_head));
                holder.setText(R.id.tv_item_name, commonActorInfo.getNickName());
                holder.setText(R.id.tv_item_distance, commonActorInfo.getDistance() + "km");
                holder.setVisible(R.id.tv_item_recommend, true);
            }
        };
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity,VideoShowActivity.class);
                // Reads from the full reply list. Since sameCitys holds its first three items in
                // order, the adapter position picks the same entry.
                intent.putExtra("userId",info.getData().getSameCityRec().get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }



    @Override
    public void showUserInfo(OrderUserInfo info) {
    }

    /**
     * Three-level location picker over the lists from showDistricts. Its handler turns the chosen
     * names back into an area id by walking the district tree.
     */
    private void initOptionPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvice = options1Items.get(options1);
                // Both get calls index the inner lists with the outer index, which is valid
                // because showDistricts adds entries to all three lists together.
                mCity = options2Items.get(options1).get(options2);
                mArea = options3Items.get(options1).get(options2).get(options3);
                // The id stays 0 and the label empty unless a real area under a real city matches.
                // Picking a fallback entry (a province or city with no children) therefore gives
                // cityId "0".
                int id = 0;
                String cityName = "";
                // The first province whose name matches ends the search, and so does the first
                // matching city, even when no area under it matches.
                for (DistrictInfo.DataBean data : citys) {
                    String privince = data.getName();
                    if (mProvice.equals(privince) && data.getSon() != null) {
                        for (DistrictInfo.DataBean.SonBeanX sonData : data.getSon()) {
                            if (mCity.equals(sonData.getName()) && sonData.getSon() != null) {
                                for (DistrictInfo.DataBean.SonBeanX.SonBean sonBean : sonData.getSon()) {
                                    if (mArea.equals(sonBean.getName())){
                                        id = sonBean.getId();
                                        cityName = data.getName()+"  "+sonData.getName()+"  "+sonBean.getName();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                // Sent as text in the order; for example, area id 110101 becomes "110101".
                cityId = id+"";
                tvLocationContent.setText(cityName);
                tvLocationText.setTextColor(getResources().getColor(R.color.text333));
                tvTimeText.setTextColor(getResources().getColor(R.color.text333));
                // Advances from step 2 to 3 only on the first confirm, then moves the arrow to the
                // time row.
                if(ivLocationLeft.getVisibility()==View.VISIBLE){
                    ivLocationLeft.setVisibility(View.INVISIBLE);
                    ivTimeLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })
                .setDividerColor(0xFF9A9A9A)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF565656)
                .setSubmitColor(0xFF565656)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFC1C1C1)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pickMyCity(pvOptions);
        pvOptions.show();
    }

    //pick user city
    private void pickMyCity(OptionsPickerView pvOptions){
        // Preselects the saved city by checking whether the stored "mCity" text contains each
        // picker city name. The loops keep running after a hit, so the last match wins, with the
        // area column reset to 0.
        String citySp = spUtil.getStringValue("mCity","");
        for (int i = 0; i < options2Items.size(); i++) {
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                String area = options2Items.get(i).get(j);
                if (citySp.contains(area)){
                    pvOptions.setSelectOptions(i,j,0);
                }
            }
        }
    }

    //选择发单时间
    private void initTimeOptionPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Reads the three picked labels; the duration is stored in mDuration for the
                // order.
                mDate = options1Times.get(options1);
                mTime = options2Times.get(options1).get(options2);
                mDuration = options3Times.get(options1).get(options2).get(options3);
                // Indexes 0 to 2 show words instead of dates, so the real date is taken from
                // getDate(). Later indexes already show the date string itself.
                if (options1<3){
                    startAt = orderTime.getDate().get(options1) + "  " + mTime;
                }else {
                    startAt = mDate + "  " + mTime;
                }

                // Example: date D, time 14:00 and duration 2 display as "D  14:00  时长2小时".
                tvTimeContent.setText(startAt + "  时长" + mDuration + "小时");
                tvTimeText.setTextColor(getResources().getColor(R.color.text333));
                tvSexText.setTextColor(getResources().getColor(R.color.text333));
                if(ivTimeLeft.getVisibility()==View.VISIBLE){
                    ivTimeLeft.setVisibility(View.INVISIBLE);
                    ivSexLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })
                .setDividerColor(0xFF9A9A9A)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF565656)
                .setSubmitColor(0xFF565656)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFC1C1C1)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Times, options2Times, options3Times);
        pvOptions.show();
    }


    /**
     * 初始化性别选择器
     */
    private void initSexOptionsPicker() {
        OptionsPickerView SexOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the picked label to the order code: 男 gives "1" and 女 gives "-1".
                mUpdateSex = sex.get(options1);
                tvSexContent.setText(mUpdateSex);
                String index;
                if (mUpdateSex.endsWith("男")) {
                    index = "1";
                } else if (mUpdateSex.endsWith("女")) {
                    index = "-1";
                } else {
                    index = "0";
                }
                sexStr = index;
                tvSexText.setTextColor(getResources().getColor(R.color.text333));
                tvPersonText.setTextColor(getResources().getColor(R.color.text333));
                // Advances from step 4 to 5 only on the first confirm, then moves the arrow to the
                // head-count row.
                if(ivSexLeft.getVisibility()==View.VISIBLE){
                    ivSexLeft.setVisibility(View.INVISIBLE);
                    ivPersonLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })

                .setCancelColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setDividerColor(0xFF9A9A9A)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF565656)
                .setSubmitColor(0xFF565656)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFC1C1C1)
                .setContentTextSize(16)
                .build();
        SexOptions.setNPicker(sex, null, null);
        SexOptions.show();
    }

    /**
     * 初始化需求人数选择器
     */
    private void initPersonNumOptionsPicker() {
        OptionsPickerView personOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Keeps the bare number for the order and shows it with 人 appended.
                personStr = personNums.get(options1);

                tvPersonContent.setText(personStr + "人");
                tvRemarkText.setTextColor(getResources().getColor(R.color.text333));
                tvPersonText.setTextColor(getResources().getColor(R.color.text333));
                if(ivPersonLeft.getVisibility()==View.VISIBLE){
                    ivPersonLeft.setVisibility(View.INVISIBLE);
                    ivRemarkLeft.setVisibility(View.VISIBLE);
                    editPosition++;
                }
            }
        })

                .setCancelColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setDividerColor(0xFF9A9A9A)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF565656)
                .setSubmitColor(0xFF565656)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFC1C1C1)
                .setContentTextSize(16)
                .build();
        personOptions.setNPicker(personNums, null, null);
        personOptions.show();
    }

    /**
     * 初始化佣金选择器
     */
    private void initRewardOptionsPicker() {
        OptionsPickerView rewardOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // rewardId comes from rewardInfo at the same index as the displayed label. This
                // handler has no arrow check, so every confirm raises editPosition by one, which
                // takes it from 7 to 8 and unlocks publishing.
                rewardStr = rewards.get(options1);
                rewardId = rewardInfo.getData().get(options1).getRewardId()+"";
                tvMoneyContent.setText(rewardStr);
                tvMoneyText.setTextColor(getResources().getColor(R.color.text333));
                ivMoneyLeft.setVisibility(View.INVISIBLE);
                editPosition++;
            }
        })

                .setCancelColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setDividerColor(0xFF9A9A9A)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF565656)
                .setSubmitColor(0xFF565656)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFFC1C1C1)
                .setContentTextSize(16)
                .build();
        rewardOptions.setNPicker(rewards, null, null);
        rewardOptions.show();
    }

    /**
     * Highlights the step that is due: its label turns red and its row plays the shake animation
     * loaded in initData. Positions outside 1 to 7 do nothing.
     */
    private void showAnimation(int position) {
        switch (position){
            case 1:
                tvNeedsText.setTextColor(getResources().getColor(R.color.commonRed));
                llNeeds.startAnimation(shake);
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
                tvSexText.setTextColor(getResources().getColor(R.color.commonRed));
                llSex.startAnimation(shake);
                break;
            case 5:
                tvPersonText.setTextColor(getResources().getColor(R.color.commonRed));
                llPerson.startAnimation(shake);
                break;
            case 6:
                tvRemarkText.setTextColor(getResources().getColor(R.color.commonRed));
                llRemark.startAnimation(shake);
                break;
            case 7:
                tvMoneyText.setTextColor(getResources().getColor(R.color.commonRed));
                llMoney.startAnimation(shake);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 with request code 1000 means a category was chosen. The url and name are
        // kept for the publish dialog and the id for the order; only the first choice advances
        // editPosition from 1 to 2.
        if (resultCode == 200 && requestCode == 1000) {
            //获取某个需求的ID
            skillUrl = data.getStringExtra("url");
            skillName = data.getStringExtra("name");
            categoryId = data.getStringExtra("id");
            tvNeedsContent.setText(skillName);
            tvNeedsText.setTextColor(getResources().getColor(R.color.text333));
            tvLocationText.setTextColor(getResources().getColor(R.color.text333));
            if(ivNeedsLeft.getVisibility()==View.VISIBLE){
                ivNeedsLeft.setVisibility(View.INVISIBLE);
                ivLocationLeft.setVisibility(View.VISIBLE);
                editPosition++;
            }
        }
    }


}
