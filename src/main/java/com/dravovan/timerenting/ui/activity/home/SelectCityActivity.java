/*
 * Shows a city picker: initData reads the cached city JSON and the fromType extra, then asks the
 * presenter for all cities, which arrive in showCity. showCity uses the cached list when there is
 * one; otherwise it sorts the server list and caches it. It then fills the list and adds a header
 * holding the current location and hot-city tags, while a letter bar jumps the list by initial
 * letter. Each pick either returns cityId and city with result code 200 when fromType is 1, or
 * opens SameCityActivity with cityId, and then finishes.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.SelectCityContract;
import com.dravovan.timerenting.model.home.CityCompareInfo;
import com.dravovan.timerenting.presenter.SelectCityPresenter;
import com.dravovan.timerenting.ui.adapter.CityAdapter;
import com.dravovan.timerenting.ui.fragment.main.OrderFragment;
import com.dravovan.timerenting.ui.view.QuickLocationBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements SelectCityContract.ISelectCityView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.city_list)
    ListView cityList;
    @BindView(R.id.city_loactionbar)
    QuickLocationBar cityLoactionbar;
    @BindView(R.id.city_dialog)
    TextView cityDialog;

    private List<CityCompareInfo.DataBean.AllCityBean> mCityNames = new ArrayList<>();

    private CityAdapter adapter;

    private Dialog loadingDialog;
    private SelectCityPresenter selectCityPresenter;
    private Gson gson;
    private TagFlowLayout tflCity;
    private TagAdapter<CityCompareInfo.DataBean.HotCityBean> cityAdapter;
    /**
     * 1 (the default) means the pick is returned to the caller; any other value opens
     * SameCityActivity.
     */
    private int fromType;
    /**
     * Cached city JSON, read once in initData. An empty value means showCity must build and save
     * the cache.
     */
    private String jsonStr;

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fund_area_list;
    }

    @Override
    public void initData() {
        super.initData();

        fromType = getIntent().getIntExtra("fromType", 1);

        tvTitle.setText("切换城市");

        gson = new Gson();
        jsonStr = spUtil.getStringValue("cityData", "");

        selectCityPresenter = new SelectCityPresenter(this);
        // The request is made even when a cache exists, because the hot cities are always taken
        // from the response.
        selectCityPresenter.getAllCity();

        cityLoactionbar.setOnTouchLitterChangedListener(new LetterListViewListener());
        cityLoactionbar.setTextDialog(cityDialog);

    }

    @Override
    public void showProgress() {
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtils.ShowSucess(mActivity, info);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.ShowError(mActivity, msg);
    }

    @Override
    public void showCity(CityCompareInfo info) {
        // Sorting relies on AllCityBean being Comparable. The cached copy was sorted before it was
        // saved, so it is used as it is.
        if (StringUtil.isEmpty(jsonStr)) {
            mCityNames = info.getData().getAllCity();
            Collections.sort(mCityNames);
            spUtil.putStringValue("cityData", gson.toJson(mCityNames));
        } else {
            mCityNames = gson.fromJson(jsonStr, new TypeToken<List<CityCompareInfo.DataBean.AllCityBean>>() {
            }.getType());
        }

        adapter = new CityAdapter(mActivity, mCityNames, new CityAdapter.clickListener() {
            @Override
            public void click(int position) {
                if (fromType == 1) {
                    Intent intent = new Intent(mActivity, OrderFragment.class);
                    // The numeric id is sent as a string by appending an empty string.
                    intent.putExtra("cityId", mCityNames.get(position).getId() + "");
                    intent.putExtra("city", mCityNames.get(position).getArea());
                    setResult(200, intent);

                } else {
                    Intent intent = new Intent(mActivity, SameCityActivity.class);
                    intent.putExtra("cityId", mCityNames.get(position).getId() + "");
                    startActivity(intent);
                }
                finish();
            }
        });
        cityList.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.header_city, null);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location_name);
        tvLocation.setText(spUtil.getStringValue("mCity", ""));
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first city whose area name appears inside the saved location string.
                // If none matches, cityId stays 0 and 0 is still sent. For example, a saved
                // location that contains one city's area name yields that city's id.
                int cityId = 0;
                for (CityCompareInfo.DataBean.AllCityBean cityBean : mCityNames) {
                    if (spUtil.getStringValue("mCity", "").contains(cityBean.getArea())) {
                        cityId = cityBean.getId();
                        break;
                    }
                }

                if (fromType == 1) {
                    Intent intent = new Intent(mActivity, OrderFragment.class);
                    intent.putExtra("cityId", cityId + "");
                    intent.putExtra("city", spUtil.getStringValue("mCity", ""));
                    setResult(200, intent);

                } else {
                    Intent intent = new Intent(mActivity, SameCityActivity.class);
                    intent.putExtra("cityId", cityId + "");
                    startActivity(intent);
                }
                finish();
            }
        });
        tflCity = (TagFlowLayout) view.findViewById(R.id.ftl_city);

        //设置热门城市标签
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Hot cities always come from the response, never from the cache.
        cityAdapter = new TagAdapter<CityCompareInfo.DataBean.HotCityBean>(info.getData().getHotCity()) {
            @Override
            public View getView(FlowLayout parent, final int position, CityCompareInfo.DataBean.HotCityBean dataBean) {
                CheckBox cbTag = (CheckBox) mInflater.inflate(R.layout.item_hot_city,
                        tflCity, false);
                cbTag.setText(dataBean.getArea());
                cbTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromType == 1) {
                            Intent intent = new Intent(mActivity, OrderFragment.class);
                            // info is captured from showCity, so the position indexes the same hot
                            // list the tags were built from.
                            intent.putExtra("cityId", info.getData().getHotCity().get(position).getId() + "");
                            intent.putExtra("city", info.getData().getHotCity().get(position).getArea());
                            setResult(200, intent);

                        } else {
                            Intent intent = new Intent(mActivity, SameCityActivity.class);
                            intent.putExtra("cityId", info.getData().getHotCity().get(position).getId() + "");
                            startActivity(intent);
                        }
                        finish();
                    }
                });

                return cbTag;
            }
        };
        tflCity.setAdapter(cityAdapter);

        // Puts the location and hot-city block above the city rows.
        cityList.addHeaderView(view);
    }

    /**
     * Maps a touched letter to a list position through the adapter's letter index. Letters that
     * have no entry are ignored.
     */
    private class LetterListViewListener implements QuickLocationBar.OnTouchLetterChangedListener {

        @Override
        public void touchLetterChanged(String s) {
            // Before the city list arrives there is nothing to jump to.
            if (adapter == null) {
                return;
            }
            Map<String, Integer> alphaIndexer = adapter.getCityMap();
            // Map.get returns null for an absent letter, so this check comes before the value is
            // unboxed to an int.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                cityList.setSelection(position);
            }
        }
    }
}
