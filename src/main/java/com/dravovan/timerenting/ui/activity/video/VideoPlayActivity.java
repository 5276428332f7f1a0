/*
 * Plays one video file from the intent with TXLivePlayer inside a TXCloudVideoView. initData loads
 * the cover over the player, wires the play listener and starts playback. ivPause tracks the
 * paused state through taps, the end event and onStop. onDestroy stops the player and releases the
 * view, so the player field must not be used after that.
 */
package com.dravovan.timerenting.ui.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravovan.timerenting.R;
import com.dravovan.timerenting.base.BaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays the "videoPath" extra; the "coverPath" image shows until the player reports that playback
 * began. A tap on the video toggles pause; at the end it rewinds and pauses.
 */
public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_pause)
    ImageView ivPause;

    private TXLivePlayer mLivePlayer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initData() {
        super.initData();
        Glide.with(mActivity).load(getIntent().getStringExtra("coverPath")).into(ivCover);
        mLivePlayer = new TXLivePlayer(mActivity);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    ivCover.setVisibility(View.GONE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // Seeking to 0 before pausing means the next tap resumes from the start of the
                    // clip.
                    mLivePlayer.seek(0);
                    mLivePlayer.pause();
                    ivPause.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        // PLAY_TYPE_VOD_MP4 tells the player that the source is an MP4 file, not a live stream.
        mLivePlayer.startPlay(getIntent().getStringExtra("videoPath"), TXLivePlayer.PLAY_TYPE_VOD_MP4);
    }

    @OnClick({R.id.iv_back, R.id.video_view})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_view:
                // The branch follows the player's real state, not the icon, so the two are brought
                // back into line on each tap.
                if (mLivePlayer.isPlaying()) {
                    mLivePlayer.pause();
                    ivPause.setVisibility(View.VISIBLE);
                } else {
                    mLivePlayer.resume();
                    ivPause.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the screen leaves view and shows the icon, so coming back needs a tap to
        // resume.
        mLivePlayer.pause();
        ivPause.setVisibility(View.VISIBLE);
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true to stopPlay also clears the last frame, before the view itself is
        // destroyed.
        mLivePlayer.stopPlay(true);
        videoView.onDestroy();
    }
}
