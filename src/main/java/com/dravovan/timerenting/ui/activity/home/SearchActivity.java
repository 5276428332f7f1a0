/*
 * Runs a people-search screen: initData restores a saved pick history, makes the keyboard Enter
 * key start a presenter search, and asks the presenter for hot suggestions. The presenter calls
 * back through the view methods: it reads the query through getSearchStr and hands data to showHot
 * and showResult. Each of those builds a list whose rows open a user detail screen. Picking a hot
 * or result row also records that user in searchHistory, which holds at most four entries, oldest
 * first, and is saved as JSON under the "searchHistory" key. searchHistoryReverse holds the
 * newest-first copy that the history list displays.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.LocationUtils;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtil;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.base.adapterutils.SpacesCommonItemDecoration;
import com.dravovan.timerenting.contract.SearchContract;
import com.dravovan.timerenting.model.search.HotSearchInfo;
import com.dravovan.timerenting.model.search.SearchResultInfo;
import com.dravovan.timerenting.presenter.SearchPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view side of the search contract. The presenter is created at the end of initData,
 * and the view methods below are its callbacks.
 */
public class SearchActivity extends BaseActivity implements SearchContract.ISearchView {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rv_search_hot)
    RecyclerView rvSearchHot;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.tv_search_no_result)
    TextView tvSearchNoResult;
    @BindView(R.id.ll_search_before)
    LinearLayout llSearchBefore;
    @BindView(R.id.tv_history_clear)
    TextView tvHistoryClear;

    private SearchPresenter searchPresenter;
    private Dialog loadingDialog;
    /**
     * Replaced by the server list in showHot. The hot adapter and its click handler both read this
     * same list object, so a click position indexes into it.
     */
    private List<HotSearchInfo.DataBean.HotRecBean> hotSearchs = new ArrayList<>();
    /**
     * One list object reused across searches. showResult clears and refills it in place, so the
     * result adapter, which is bound to it once, sees the new rows.
     */
    private List<HotSearchInfo.DataBean.HotRecBean> searchResults = new ArrayList<>();
    /**
     * Oldest-first pick history, capped at four entries. initData may replace it wholesale with
     * the list parsed from stored JSON.
     */
    private List<HotSearchInfo.DataBean.HotRecBean> searchHistory = new ArrayList<>();
    /**
     * Newest-first display copy of searchHistory. The history adapter holds this exact list, so it
     * is always refilled in place and never reassigned.
     */
    private List<HotSearchInfo.DataBean.HotRecBean> searchHistoryReverse = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CommonAdapter<HotSearchInfo.DataBean.HotRecBean> hotAdapter;
    private CommonAdapter<HotSearchInfo.DataBean.HotRecBean> resultAdapter;
    private CommonAdapter<HotSearchInfo.DataBean.HotRecBean> historyAdapter;
    /**
     * Holds the last trimmed query, refreshed each time the presenter asks for it.
     */
    private String searchStr;
    private LinearLayoutManager historyLayoutManager;
    private Gson gson = new Gson();

    @OnClick({R.id.iv_search_clear, R.id.tv_search_cancel, R.id.tv_history_clear})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_history_clear:
                // This clears the stored copy and the in-memory list; the next pick rebuilds the
                // shown copy.
                spUtil.remove("searchHistory");
                searchHistory.clear();
                llSearchHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        super.initData();

        // The stored history is JSON of a HotRecBean list. Gson needs the TypeToken to rebuild
        // that generic list type.
        if (!StringUtil.isEmpty(spUtil.getStringValue("searchHistory", ""))) {
            searchHistory = gson.fromJson(spUtil.getStringValue("searchHistory", ""), new TypeToken<List<HotSearchInfo.DataBean.HotRecBean>>() {
            }.getType());
        }
        // The null check also covers stored JSON that Gson parses to null.
        if (searchHistory != null && searchHistory.size() > 0) {
            // searchHistory keeps the stored oldest-first order; the screen shows a newest-first
            // copy.
            searchHistoryReverse.addAll(searchHistory);
            Collections.reverse(searchHistoryReverse);
            initHistory();
            llSearchHistory.setVisibility(View.VISIBLE);
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //实现键盘的添加监听事件
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank or whitespace-only input shows a prompt toast instead of searching.
                    // The presenter reads the query itself through getSearchStr.
                    if (StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        ToastUtil.showToast(mActivity, "请输入搜索内容");
                    } else {
                        searchPresenter.search();
                    }
                }
                // Returning false leaves the key event unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
        // Created after the key listener is attached. The listener only uses the presenter once a
        // key is pressed, by which point initData has finished.
        searchPresenter = new SearchPresenter(this);
        // Hot suggestions come back through showHot.
        searchPresenter.getHotSearch();
    }

    /**
     * Sets up the history list. It is called at start when stored history exists, or on the first
     * hot pick when none existed. Because the adapter is bound to searchHistoryReverse, later
     * changes only need a notify.
     */
    private void initHistory() {
        historyLayoutManager = new LinearLayoutManager(mActivity);
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchHistory.setLayoutManager(historyLayoutManager);
        rvSearchHistory.addItemDecoration(new SpacesCommonItemDecoration(1, 1, getResources().getColor(R.color.colorF4)));
        rvSearchHistory.setHasFixedSize(true);
        historyAdapter = new CommonAdapter<HotSearchInfo.DataBean.HotRecBean>(mActivity,
                R.layout.item_hot_search, searchHistoryReverse) {

            @Override
            protected void convert(ViewHolder holder, HotSearchInfo.DataBean.HotRecBean commonSearchInfo, int position) {
                // Each row shows an avatar, a nickname and a city, with a fixed placeholder text
                // when the city is empty. The hot and result adapters repeat the same binding.
                Glide.with(mActivity).load(commonSearchInfo.getHeadimg()).into((CircleImageView) holder.getView(R.id.civ_item_head));
                holder.setText(R.id.tv_item_name, commonSearchInfo.getNickName());
                if (StringUtil.isEmpty(commonSearchInfo.getCity())) {
                    holder.setText(R.id.tv_item_city, "火星");
                } else {
                    holder.setText(R.id.tv_item_city, commonSearchInfo.getCity());
                }
            }
        };
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                // The position indexes searchHistoryReverse, the list this adapter displays.
                intent.putExtra("userId", searchHistoryReverse.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and keeps only the latest one in loadingDialog for
        // hideProgress to close.
        loadingDialog = LoadingDialogUtil.createLoadingDialog(mActivity, "");
    }

    @Override
    public void hideProgress() {
        LoadingDialogUtil.closeDialog(loadingDialog);
    }

    @Override
    public void showInfo(String info) {
        ToastUtil.showToast(mActivity, info);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    @Override
    public String getToken() {
        // Supplies the saved token, or an empty string if none is saved.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getLocation() {
        return LocationUtils.getLocation(spUtil);
    }

    @Override
    public String getSearchStr() {
        // Reads and trims the field afresh on every call, the same trim the Enter handler uses for
        // its emptiness check.
        searchStr = etSearch.getText().toString().trim();
        return searchStr;
    }

    @Override
    public void showHot(HotSearchInfo info) {
        // Reassigned before the adapter is built, so the adapter and the click handler share this
        // one list.
        hotSearchs = info.getData().getHotRec();

        // A two-column grid. Nested scrolling is turned off so the grid does not scroll on its own
        // inside its container.
        rvSearchHot.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rvSearchHot.setHasFixedSize(true);
        rvSearchHot.addItemDecoration(new SpacesCommonItemDecoration(1, 1, getResources().getColor(R.color.colorF4)));
        rvSearchHot.setNestedScrollingEnabled(false);
        hotAdapter = new CommonAdapter<HotSearchInfo.DataBean.HotRecBean>(mActivity,
                R.layout.item_hot_search, hotSearchs) {

            @Override
            protected void convert(ViewHolder holder, HotSearchInfo.DataBean.HotRecBean commonSearchInfo, int position) {
                Glide.with(mActivity).load(commonSearchInfo.getHeadimg()).into((CircleImageView) holder.getView(R.id.civ_item_head));
                holder.setText(R.id.tv_item_name, commonSearchInfo.getNickName());
                if (StringUtil.isEmpty(commonSearchInfo.getCity())) {
                    holder.setText(R.id.tv_item_city, "火星");
                } else {
                    holder.setText(R.id.tv_item_city, commonSearchInfo.getCity());
                }
            }
        };
        rvSearchHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                intent.putExtra("userId", hotSearchs.get(position).getUid());
                startActivity(intent);

                // Worked example: with history [A,B,C,D], picking E, which is not yet present,
                // drops A and appends E, giving [B,C,D,E], displayed as E,D,C,B. Picking a user
                // already present changes nothing, so a repeat pick is not moved to the newest
                // place.
                if (!chechHasHistory(hotSearchs.get(position))) {
                    if (searchHistory.size() < 4) {
                        searchHistory.add(hotSearchs.get(position));
                    } else {
                        searchHistory.remove(0);
                        searchHistory.add(hotSearchs.get(position));
                    }
                    //倒序排列
                    searchHistoryReverse.clear();
                    searchHistoryReverse.addAll(searchHistory);
                    Collections.reverse(searchHistoryReverse);

                    // Saves the oldest-first list, which initData reverses again on the next
                    // launch.
                    spUtil.putStringValue("searchHistory", gson.toJson(searchHistory));

                    // If the screen opened with no history, the adapter does not exist yet.
                    if (historyAdapter == null) {
                        initHistory();
                    } else {
                        historyAdapter.notifyDataSetChanged();
                    }
                    llSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showResult(SearchResultInfo info) {
        // Hides the pre-search panel and shows the results area in its place.
        llSearchBefore.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.VISIBLE);
        // With a null or empty result list, the previous rows are dropped and only the no-result
        // text is shown.
        if (info.getData().getUserInfo() != null && info.getData().getUserInfo().size() > 0) {
            searchResults.clear();
            searchResults.addAll(info.getData().getUserInfo());
            tvSearchNoResult.setVisibility(View.GONE);
        } else {
            searchResults.clear();
            tvSearchNoResult.setVisibility(View.VISIBLE);
        }
        // The layout manager, decoration and adapter are made on the first search only. Later
        // searches just notify, since the adapter holds the same searchResults list.
        if (resultAdapter == null) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvSearchResult.setLayoutManager(layoutManager);
            rvSearchResult.addItemDecoration(new SpacesCommonItemDecoration(1, 1, getResources().getColor(R.color.colorF4)));
            rvSearchResult.setHasFixedSize(true);
            resultAdapter = new CommonAdapter<HotSearchInfo.DataBean.HotRecBean>(mActivity,
                    R.layout.item_hot_search, searchResults) {

                @Override
                protected void convert(ViewHolder holder, HotSearchInfo.DataBean.HotRecBean commonSearchInfo, int position) {
                    Glide.with(mActivity).load(commonSearchInfo.getHeadimg()).into((CircleImageView) holder.getView(R.id.civ_item_head));
                    holder.setText(R.id.tv_item_name, commonSearchInfo.getNickName());
                    if (StringUtil.isEmpty(commonSearchInfo.getCity())) {
                        holder.setText(R.id.tv_item_city, "火星");
                    } else {
                        holder.setText(R.id.tv_item_city, commonSearchInfo.getCity());
                    }
                }
            };
            rvSearchResult.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        // The click listener is set again on every search. It indexes searchResults, which holds
        // the rows currently shown.
        resultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                intent.putExtra("userId", searchResults.get(position).getUid());
                startActivity(intent);

                // Stored in the same oldest-first order as a hot pick; the history list, hidden
                // behind the results, shows it when the screen is reopened.
                if (!chechHasHistory(searchResults.get(position))) {
                    if (searchHistory.size() < 4) {
                        searchHistory.add(searchResults.get(position));
                    } else {
                        searchHistory.remove(0);
                        searchHistory.add(searchResults.get(position));
                    }
                    spUtil.putStringValue("searchHistory", gson.toJson(searchHistory));

                    llSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Scans at most four entries and matches by uid using equals, so a user already in history is
     * never added twice.
     */
    private boolean chechHasHistory(HotSearchInfo.DataBean.HotRecBean clickSearch) {
        boolean hasHistory = false;
        for (HotSearchInfo.DataBean.HotRecBean info : searchHistory) {
            if (info.getUid().equals(clickSearch.getUid())) {
                hasHistory = true;
                break;
            }
        }

        return hasHistory;
    }
}
