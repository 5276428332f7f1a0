/*
 * Shows another person's profile. initData takes the person's id from the launching Intent and
 * asks UserDetailPresenter for the details, and the presenter answers through the view callbacks
 * here. showData fills the header, cuts the photo list into pages of eight with one indicator dot
 * per page, and builds two tabs from the info and video fragments. Commenting, ordering,
 * following, complaining, sharing and defriend all check login first and show LoginDialog
 * otherwise. Following goes through the presenter, which can read getToken, getUid, getFocusStr
 * and isFocus from this view, and focusSuc then hides the follow button.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.AutoViwHeightUtil;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.UserDetailContract;
import com.dravovan.timerenting.model.home.UserDetailInfo;
import com.dravovan.timerenting.presenter.UserDetailPresenter;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.fragment.detail.DetailInfoFragment;
import com.dravovan.timerenting.ui.fragment.detail.DetailPhotoFragment;
import com.dravovan.timerenting.ui.fragment.detail.DetailVideoFragment;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.SharePopWindow;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity implements UserDetailContract.IUserDetailView {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_detail_age)
    TextView tvDetailAge;
    @BindView(R.id.tv_detail_city)
    TextView tvDetailCity;
    @BindView(R.id.tv_detail_verify)
    TextView tvDetailVerify;
    @BindView(R.id.tv_detail_comment)
    TextView tvDetailComment;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;
    @BindView(R.id.ll_indicators)
    LinearLayout llIndicators;


    /**
     * Rebuilt by initPopWindow every time the more button opens it, and null until the first open.
     */
    private PopupWindow mPopWindow;
    /**
     * Pages of the lower tab pager, in tab order: the info fragment, then the video fragment.
     * Filled in showData, and MyFragmentAdapter reads it directly.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private DetailVideoFragment detailVideoFragment;
    private DetailInfoFragment detailInfoFragment;
    /**
     * One DetailPhotoFragment per page of up to eight photos, read directly by
     * PhotoFragmentAdapter. It stays empty when the person has no photos.
     */
    private List<Fragment> photoFragmentList = new ArrayList<>();
    private String userId;
    /**
     * Cached by showData for the share window, and null until the data has arrived.
     */
    private String headImg, nickName;
    private LoginDialog loginDialog;
    private Gson gson = new Gson();
    /**
     * Reused buffer for getFocusStr, cleared on each call so it only ever holds the current id.
     */
    private List<String> userIds = new ArrayList<>();
    private UserDetailPresenter userDetailPresenter;
    /**
     * The last dialog made by showProgress, which hideProgress closes. A second showProgress
     * before hideProgress overwrites the reference to the first.
     */
    private Dialog loadingDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_detail;
    }


    @Override
    public void initData() {
        super.initData();
        loginDialog = new LoginDialog(mActivity);
        // The user being viewed. The presenter reads it back through getUid, and it is passed
        // on as the extra to every screen opened from here.
        userId = getIntent().getStringExtra("userId");
        userDetailPresenter = new UserDetailPresenter(this);
        userDetailPresenter.getUserDetail();
    }


    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_detail_comment, R.id.tv_detail_order, R.id.tv_detail_focus})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // A closed or never-built menu is rebuilt and dropped down under the button, and
                // an open one is closed.
                if (mPopWindow == null || !mPopWindow.isShowing()) {
                    initPopWindow();
                    mPopWindow.showAsDropDown(view, 0, 0);
                } else {
                    mPopWindow.dismiss();
                }
                break;
            case R.id.tv_detail_comment:
                // The evaluation screen gets the id under the key "uid", while the order and
                // complaint screens get it under "userId".
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent intent = new Intent(mActivity, EvaluateActivity.class);
                    intent.putExtra("uid", userId);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.tv_detail_order:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent intent = new Intent(mActivity, OrderPrivateActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.tv_detail_focus:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    // focusSuc and focusErr are the callbacks for the outcome of this request.
                    userDetailPresenter.focus();
                } else {
                    loginDialog.show();
                }
                break;
        }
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
    public String getToken() {
        // Empty string when no token has been stored, for example before login.
        return spUtil.getStringValue("token", "");
    }

    @Override
    public String getUid() {
        return userId;
    }

    @Override
    public void focusSuc() {
        // Hiding the button is the only change on success. This screen offers no unfollow, so
        // isFocus can stay fixed.
        findViewById(R.id.tv_detail_focus).setVisibility(View.GONE);
    }

    @Override
    public void focusErr() {
        ToastUtils.ShowError(mActivity, "操作失败");
    }

    @Override
    public String getFocusStr() {
        // Example: userId "42" gives the JSON array ["42"]. Clearing first keeps earlier calls
        // from adding more entries.
        userIds.clear();
        userIds.add(userId);
        return gson.toJson(userIds);
    }

    /**
     * Always asks to follow, because the follow button is shown only while not following and is
     * hidden once following succeeds.
     */
    @Override
    public String isFocus() {
        //1是0否
        return "1";
    }

    @Override
    public void showData(UserDetailInfo userDetailInfo) {
        headImg = userDetailInfo.getData().getHeadimg();
        nickName = userDetailInfo.getData().getNickName();
        tvTitle.setText(userDetailInfo.getData().getNickName());
        Glide.with(mActivity).load(userDetailInfo.getData().getHeadimg()).into(ivHead);
        // Example: city A and distance 3 show as "A · 3km".
        tvDetailCity.setText(userDetailInfo.getData().getCity() + " · " + userDetailInfo.getData().getDistance() + "km");
        // 1 shows the male sign and -1 the female sign. Any other value leaves the age text as the
        // layout set it.
        if (userDetailInfo.getData().getSex() == 1) {
            tvDetailAge.setText("♂ " + userDetailInfo.getData().getAge());
        } else if (userDetailInfo.getData().getSex() == -1) {
            tvDetailAge.setText("♀ " + userDetailInfo.getData().getAge());
        }

        // The follow button is only offered while not yet following.
        if (userDetailInfo.getData().isIsFollowed()) {
            findViewById(R.id.tv_detail_focus).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_detail_focus).setVisibility(View.VISIBLE);
        }
        // This is the list the model returns, and the split loop below removes from it, so it is
        // empty once showData finishes.
        List<UserDetailInfo.DataBean.PhotoBean> photos = userDetailInfo.getData().getPhoto();
        List<UserDetailInfo.DataBean.PhotoBean> tempPhotos = new ArrayList<>();
        // one indicator per page of 8 photos, at least one
        int indicatorCount = Math.max(1, (photos.size() + 7) / 8);
        // Example for the count above: 9 photos give (9+7)/8 = 2 dots, 16 give 2 and 17 give 3.
        // With 0 photos there is still one dot, which is then hidden.
        final ImageView[] imageViews = new ImageView[indicatorCount];
        for (int j = 0; j < indicatorCount; j++) {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMargins(10, 0, 0, 0);
            ImageView iv = new ImageView(mActivity);
            iv.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
            imageViews[j] = iv;

            // Dot 0 starts focused to match page 0, which is selected below.
            if (j == 0) {
                imageViews[j].setBackgroundResource(R.drawable.ic_page_indicator_focused);
            } else {
                imageViews[j].setBackgroundResource(R.drawable.ic_page_indicator);
            }
            llIndicators.addView(imageViews[j], mLayoutParams);
        }
        // A single page needs no indicator, so the row is hidden.
        if (indicatorCount == 1) {
            llIndicators.setVisibility(View.GONE);
        } else {
            llIndicators.setVisibility(View.VISIBLE);

        }
        // This must run before the split loop, because that loop empties photos. The last argument
        // is 2 for more than four photos and 1 otherwise.
        AutoViwHeightUtil.setViewPagerHeight(mActivity, vpPhoto, 1, 1, DeviceUtils.dip2px(mActivity, 20), 4, photos.size() > 4 ? 2 : 1);

        // split the photos into pages of at most 8
        while (photos.size() > 0) {
            // Photos move from the front into tempPhotos, and a page is closed at eight photos or
            // when the source runs out. Example: 10 photos make pages of 8 and 2.
            tempPhotos.add(photos.get(0));
            photos.remove(0);
            if (tempPhotos.size() == 8 || photos.size() == 0) {
                DetailPhotoFragment detailPhotoFragment = new DetailPhotoFragment(tempPhotos);
                // Photo pages get an empty title, set so that getPageTitle finds arguments.
                photoFragmentList.add(setTitle(detailPhotoFragment, ""));
                // Starts a fresh list so that the next page does not share the list handed to this
                // fragment.
                tempPhotos = new ArrayList<>();
            }
        }
        PhotoFragmentAdapter photoAdapter = new PhotoFragmentAdapter(getSupportFragmentManager());
        vpPhoto.setAdapter(photoAdapter);
        vpPhoto.setCurrentItem(0, true);
        // Moves the focused dot to the selected page. When there are photos, imageViews has one
        // entry per page in photoFragmentList, so position is a valid index.
        vpPhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each pass marks the selected dot focused and every other dot plain, which leaves
                // exactly one focused dot.
                for (int j = 0; j < imageViews.length; j++) {
                    imageViews[position].setBackgroundResource(R.drawable.ic_page_indicator_focused);

                    if (position != j) {
                        imageViews[j].setBackgroundResource(R.drawable.ic_page_indicator);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both fragments take their data straight from this response. The info tab comes first and
        // is selected.
        detailVideoFragment = new DetailVideoFragment(userId, userDetailInfo.getData().getVideoAuth(), userDetailInfo.getData().getVideo());
        detailInfoFragment = new DetailInfoFragment(userDetailInfo.getData());
        fragmentList.add(setTitle(detailInfoFragment, "资料"));
        fragmentList.add(setTitle(detailVideoFragment, "视频"));
        MyFragmentAdapter viewPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0, true);
        // A limit of 3 is above the two tabs, so neither page is torn down when it is off screen.
        viewpager.setOffscreenPageLimit(3);
    }

    /**
     * Serves fragmentList to the tab pager. Tab titles come from each fragment's "title" argument,
     * written by setTitle.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentList.get(position).getArguments().getString("title");
        }


    }

    /**
     * Works like MyFragmentAdapter, but over photoFragmentList.
     */
    class PhotoFragmentAdapter extends FragmentPagerAdapter {

        public PhotoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return photoFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return photoFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return photoFragmentList.get(position).getArguments().getString("title");
        }

    }

    /**
     * Replaces the fragment's arguments with a Bundle holding only the title, and returns the same
     * fragment. Every fragment put into either list must pass through here, because both adapters
     * call getArguments() on it without a null check.
     */
    private Fragment setTitle(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPopWindow() {
        View customView = getLayoutInflater().inflate(R.layout.menu_popup_window_detail, null, false);
        // The window is focusable and sized to wrap its content. The background drawable is set so
        // that touching outside the window closes it.
        mPopWindow = new PopupWindow(customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvTousu = customView.findViewById(R.id.tv_tousu);
        TextView tvShare = customView.findViewById(R.id.tv_share);
        TextView tvDefriend = customView.findViewById(R.id.tv_defriend);
        // Complaint opens ComplainsActivity for this person when logged in.
        tvTousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    Intent intent = new Intent(mActivity, ComplainsActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else {
                    loginDialog.show();

                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed in, the share window opens for this person; otherwise the login dialog.
                // The menu closes either way.
                if(!LoginUtils.checkLogin(mActivity,spUtil)) {
                    loginDialog.show();
                } else {
                    new SharePopWindow(mActivity, userId, headImg, nickName).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                mPopWindow.dismiss();
            }
        });
        tvDefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginUtils.checkLogin(mActivity,spUtil)){
                    // The presenter sends the defriend request, and the menu closes either way.
                    userDetailPresenter.defriend();
                }else {
                    loginDialog.show();
                }
                mPopWindow.dismiss();

            }
        });
    }

}
