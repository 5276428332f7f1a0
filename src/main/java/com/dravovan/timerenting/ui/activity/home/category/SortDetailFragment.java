/*
 * Shows a four-column grid of categories. It flattens the "right" argument into one list: for each
 * group, a full-width title entry followed by that group's child categories, all tagged with the
 * group index. The same list is shared by the adapter and the header decoration. setData(n)
 * scrolls so that item n sits at the top of the list; when the item is off-screen, the scroll
 * listener finishes the alignment through move and mIndex. Tapping a category either returns it to
 * the calling activity (type 2) or opens OrderPublishActivity after a login check. setListener
 * must be called before initData, because initData hands the current listener to the decoration.
 */
package com.dravovan.timerenting.ui.activity.home.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseFragment;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.ui.activity.order.OrderPublishActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SortDetailFragment extends BaseFragment implements CheckListener{

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    private GridLayoutManager mManager;
    private ClassifyDetailAdapter mAdapter;
    private ItemHeaderDecoration mDecoration;
    /**
     * The same list object is passed to the adapter and the decoration, so filling it in initData
     * is enough for both to see the entries.
     */
    private List<AllCategoryInfo.DataBean.CategoryBean> mDatas = new ArrayList<>();
    /**
     * Target of check() calls; it is passed to the decoration once, in initData.
     */
    private CheckListener checkListener;
    // 目标项是否在最后一个可见项之后
    private boolean move = false;
    // 记录目标项位置
    private int mIndex = 0;
    private LoginDialog loginDialog;
    /**
     * Only the value 2 is tested: it puts the fragment in picker mode, returning the tapped
     * category instead of opening a new screen.
     */
    private int type;

    public SortDetailFragment(int type) {

        this.type = type;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sort_detail;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();

        loginDialog = new LoginDialog(mActivity);

        rvCategory.addOnScrollListener(new RecyclerViewListener());
        mManager = new GridLayoutManager(mActivity, 4);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Titles take all 4 spans and bodies take 1. For example, a group with 5 children
                // gives a title row, then a row of 4 and a row of 1.
                return mDatas.get(position).isTitle() ? mManager.getSpanCount() : 1;

            }
        });
        rvCategory.setLayoutManager(mManager);


        mAdapter = new ClassifyDetailAdapter(mActivity, mDatas, new RvListener() {
            @Override
            public void onItemClick(int id, int position) {

                switch (id) {
                    case R.id.content:
                        if (type == 2) {
                            Intent intent = new Intent(mActivity, OrderPublishActivity.class);
                            // The category id is sent as a String by concatenating it with an
                            // empty string.
                            intent.putExtra("id", mDatas.get(position).getCategoryId()+"");
                            intent.putExtra("name", mDatas.get(position).getCategoryName());
                            intent.putExtra("url", mDatas.get(position).getImgUrl());

                            // Result code 200 carries id, name and url back to the activity that
                            // started this one, which then closes.
                            mActivity.setResult(200, intent);
                            mActivity.finish();
                        } else {

                            // The publish screen opens only when checkLogin returns true;
                            // otherwise the login dialog is shown.
                            if (LoginUtils.checkLogin(mActivity,spUtil)){

                                startActivity(new Intent(mActivity, OrderPublishActivity.class));

                            } else {

                                loginDialog.show();

                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvCategory.setAdapter(mAdapter);
        mDecoration = new ItemHeaderDecoration(mActivity, mDatas);
        rvCategory.addItemDecoration(mDecoration);
        // This passes whatever listener is set at this moment, so a later setListener call does
        // not reach the decoration.
        mDecoration.setCheckListener(checkListener);


        // Expects the arguments to hold an ArrayList of DataBean under the key "right"; the cast
        // and the loop depend on that.
        ArrayList<AllCategoryInfo.DataBean> data = (ArrayList<AllCategoryInfo.DataBean>) getArguments().getSerializable("right");
        for (int i = 0; i < data.size(); i++) {
            // Synthetic header entry whose tag is the group index, the same tag its children get
            // below.
            AllCategoryInfo.DataBean.CategoryBean head = new AllCategoryInfo.DataBean.CategoryBean();
            head.setTitle(true);
            head.setTitleName(data.get(i).getKind());
            head.setTag(String.valueOf(i));
            mDatas.add(head);
            List<AllCategoryInfo.DataBean.CategoryBean> categoryTwoArray = data.get(i).getCategory();
            for (int j = 0; j < categoryTwoArray.size(); j++) {
                // The child objects from the argument are tagged and renamed in place rather than
                // copied.
                AllCategoryInfo.DataBean.CategoryBean body = categoryTwoArray.get(j);
                body.setTag(String.valueOf(i));
                String name = data.get(i).getKind();
                body.setTitleName(name);
                mDatas.add(body);
            }

        }


        // The adapter was built around the still-empty list, so it must be told once the list has
        // been filled.
        mAdapter.notifyDataSetChanged();
        mDecoration.setData(mDatas);
    }

    /**
     * mIndex keeps the target for the scroll listener. stopScroll cancels any fling first, so the
     * visible positions read next are stable.
     */
    public void setData(int n) {
        mIndex = n;
        rvCategory.stopScroll();
        smoothMoveToPosition(n);
    }

    public void setListener(CheckListener listener) {
        checkListener = listener;


    }

    //RecyclerView 基本上支持了顺滑的滚动，但如果要让具体的item对应的view会显示在屏幕的顶部，还需稍微做一下处理
    private void smoothMoveToPosition(final int n) {
        // Three cases, for example with first=3 and last=10. For n=2, scrollToPosition brings the
        // item to the top. For n=6, child 6-3=3 is on screen, so scrolling by its top offset
        // aligns it. For n=15, the list jumps to the item, which then sits at the bottom, and the
        // listener scrolls it up.
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();

        Log.d("first--->", String.valueOf(firstItem));
        Log.d("last--->", String.valueOf(lastItem));
        if (n <= firstItem) {
            // 直接滚动到目标项
            rvCategory.scrollToPosition(n);
        } else if (n <= lastItem) {
            Log.d("pos---->", String.valueOf(n) + "VS" + firstItem);
            // 如果目标项在一屏之内，那么计算与头部的距离
            int top = rvCategory.getChildAt(n - firstItem).getTop();
            Log.d("top---->", String.valueOf(top));
            rvCategory.scrollBy(0, top);
        } else {
            // 如果目标项在一屏之后，先直接滚动到对应项，再由滚动监听计算与头部的距离
            rvCategory.scrollToPosition(n);
            // Tells the scroll listener to finish the alignment once the item has been laid out.
            move = true;
        }
    }

    @Override
    public void check(int position, boolean isScroll) {
        // Relays the decoration's callback to the listener given by setListener.
        checkListener.check(position, isScroll);
    }

    /**
     * Finishes the off-screen case of smoothMoveToPosition. Both callbacks clear move first, so
     * each request is adjusted only once.
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // The position of the target relative to the first visible child. The bounds check
                // skips the adjustment if the target is not currently laid out.
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                Log.d("n---->", String.valueOf(n));
                if (n >= 0 && n < rvCategory.getChildCount()) {
                    int top = rvCategory.getChildAt(n).getTop();
                    Log.d("top--->", String.valueOf(top));
                    rvCategory.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled runs after the jump from scrollToPosition, so the alignment can happen
            // here without waiting for the idle state.
            if (move) {
                move = false;
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < rvCategory.getChildCount()) {
                    int top = rvCategory.getChildAt(n).getTop();
                    rvCategory.scrollBy(0, top);
                }
            }
        }
    }
}
