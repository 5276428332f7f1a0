/*
 * Plays one person's video with a Tencent TXLivePlayer and shows their avatar, name and a follow
 * toggle. initData builds the player, its end-of-play listener, the unfollow confirmation dialog
 * and the presenter, then asks the presenter for the data, and showData starts playback and sets
 * the follow state. Tapping the video pauses or resumes it, and onStop, onResume and onDestroy
 * pause, resume and stop the player. The follow, share and buy buttons check login first.
 * Following sends isFocus, which depends on the cached follow state, and focusSuc flips that state
 * and the icon.
 */
package com.dravovan.timerenting.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvavel.commonutils.utils.LoadingDialogUtil;
import com.talvavel.commonutils.utils.ScreenUtils;
import com.talvavel.commonutils.utils.StringUtil;
import com.talvavel.commonutils.utils.ToastUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.dravovan.timerenting.contract.VideoShowContract;
import com.dravovan.timerenting.model.home.VideoShowInfo;
import com.dravovan.timerenting.presenter.VideoShowPresenter;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.utils.LoginUtils;
import com.dravovan.timerenting.ui.view.CommonDialog;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.SharePopWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoShowActivity extends BaseActivity implements VideoShowContract.IVideoShowView {
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Created in initData and bound to videoView before any click or lifecycle callback uses it.
     */
    private TXLivePlayer mLivePlayer;
    private LoginDialog loginDialog;
    private String userId;
    private SharePopWindow sharePopWindow;
    private CommonDialog focusCancelDialog;
    private VideoShowPresenter videoShowPresenter;
    private Dialog loadingDialog;
    private Gson gson = new Gson();
    /**
     * Reused buffer for getFocusStr, cleared on each call.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Starts out as an empty object so the null checks in onResume and the click handlers work
     * before showData runs.
     */
    private VideoShowInfo videoShowInfo = new VideoShowInfo();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_show;
    }

    @Override
    public void initData() {
        super.initData();
        ScreenUtils.translateStatusBar(mActivity);
        loginDialog = new LoginDialog(mActivity);
        userId = getIntent().getStringExtra("userId");
        mLivePlayer = new TXLivePlayer(mActivity);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // At the end the player rewinds to 0 and pauses, and the pause icon shows, so
                    // the next tap on the video plays it again from the start.
                    mLivePlayer.seek(0);
                    mLivePlayer.pause();
                    ivPause.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        // Confirms an unfollow. Its OK button calls the same presenter.focus, which then sends "0"
        // through isFocus because the person is still followed.
        focusCancelDialog = new CommonDialog(mActivity, "提示", "确定取消关注？", "是", "否", false,
                new CommonDialog.OkListener() {
                    @Override
                    public void ok() {
                        videoShowPresenter.focus();
                    }
                });
        videoShowPresenter = new VideoShowPresenter(this);
        videoShowPresenter.getVideoShow();
    }

    @OnClick({R.id.iv_back, R.id.video_view, R.id.civ_head, R.id.iv_attention, R.id.iv_share, R.id.tv_buy_wechat})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_view:
                // mLivePlayer is set in initData, so any tap on a paused or finished video takes
                // the else branch and plays it.
                if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                    mLivePlayer.pause();
                    ivPause.setVisibility(View.VISIBLE);
                } else {
                    mLivePlayer.resume();
                    ivPause.setVisibility(View.GONE);
                }
                break;
            case R.id.civ_head:
                // Opens the profile screen, passing the id under the "userId" key that
                // UserDetailActivity reads.
                Intent intent = new Intent(mActivity, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.iv_attention:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    // Until the data arrives there is no follow state to send.
                    if (videoShowInfo.getData() == null) {
                        break;
                    }
                    // If already following, ask before unfollowing. If not, follow at once.
                    if (videoShowInfo.getData().isIsFollowed()) {
                        focusCancelDialog.show();
                    } else {
                        videoShowPresenter.focus();
                    }
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.iv_share:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                    if (videoShowInfo.getData() == null) {
                        break;
                    }
                    // The share window gets the person's avatar and name from the loaded data.
                    sharePopWindow = new SharePopWindow(mActivity, userId, videoShowInfo.getData().getHeadimg(), videoShowInfo.getData().getNickName());
                    sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.tv_buy_wechat:
                if (LoginUtils.checkLogin(mActivity, spUtil)) {
                   Intent publishIntent= new Intent(mActivity, OrderPrivateActivity.class);
                   publishIntent.putExtra("userId", userId);
                    startActivity(publishIntent);
                } else {
                    loginDialog.show();
                }


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen after onStop paused the player. It resumes only once
        // data has loaded, the player is not already playing and a video URL exists.
        if (videoShowInfo.getData()!=null&&mLivePlayer != null && !mLivePlayer.isPlaying()&&!StringUtil.isEmpty(videoShowInfo.getData().getVideoUrl())) {
            mLivePlayer.resume();
            ivPause.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        videoView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the screen is left, and onResume undoes this.
        mLivePlayer.pause();
        videoView.onPause();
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
        ToastUtils.ShowSucess(mActivity, info);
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
    public String getUid() {
        // The concatenation turns a missing extra into the text "null" rather than a null value.
        return "" + userId;
    }

    @Override
    public void showData(VideoShowInfo info) {
        // Replaces the empty placeholder object, and playback starts as soon as the data arrives.
        // getData() must not be null here, since it is used straight away.
        videoShowInfo = info;
        mLivePlayer.startPlay(videoShowInfo.getData().getVideoUrl(), TXLivePlayer.PLAY_TYPE_VOD_MP4);
        Glide.with(mActivity).load(videoShowInfo.getData().getHeadimg()).into(civHead);
        tvName.setText(videoShowInfo.getData().getNickName());
        if (videoShowInfo.getData().isIsFollowed()) {
            tvAttention.setText("已关注");
            ivAttention.setImageResource(R.mipmap.icon_fresh_attentioned);

        } else {
            tvAttention.setText("关注");
            ivAttention.setImageResource(R.mipmap.icon_fresh_attention);
        }
    }

    @Override
    public void focusSuc() {
        // Flips the state that was sent. If already following, the request sent "0" and the screen
        // now shows not following; otherwise it shows following. The cached flag is updated as
        // well, so the next isFocus sends the opposite value.
        if (videoShowInfo.getData().isIsFollowed()) {
            ivAttention.setImageResource(R.mipmap.icon_fresh_attention);
            tvAttention.setText("关注");
            videoShowInfo.getData().setIsFollowed(false);
        } else {
            ivAttention.setImageResource(R.mipmap.icon_fresh_attentioned);
            tvAttention.setText("已关注");
            videoShowInfo.getData().setIsFollowed(true);
        }
    }

    @Override
    public void focusErr() {
        ToastUtils.ShowError(mActivity, "操作失败");
    }

    @Override
    public String getFocusStr() {
        // Example: userId "42" gives the JSON array ["42"].
        userIds.clear();
        userIds.add(userId);
        return gson.toJson(userIds);
    }

    @Override
    public String isFocus() {
        // Asks for the opposite of the current state: "0" while following, "1" otherwise. It needs
        // loaded data, and the follow click handler checks for that before any focus call.
        return videoShowInfo.getData().isIsFollowed() ? "0" : "1";
    }
}
