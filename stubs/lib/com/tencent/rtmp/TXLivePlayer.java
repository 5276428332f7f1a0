/* Stand-in for the Tencent LiteAV player (com.tencent.rtmp), a video renderer not served by any registry: a plain stand-in that keeps the play state and draws nothing. */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keeps what a player would do: the URL and type given to startPlay, whether it is playing,
 * the seek position and the view it renders into. It decodes and draws nothing, so it sends
 * no events to its listener.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private String mPlayUrl;
    private int mPlayType;
    private boolean mPlaying;
    private int mSeekPosition;
    private TXCloudVideoView mPlayerView;
    private ITXLivePlayListener mListener;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** Returns 0 when started, -1 for an empty URL. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        mPlayUrl = playUrl;
        mPlayType = playType;
        mSeekPosition = 0;
        mPlaying = true;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    /** Resumes a started stream; without one it stays stopped. */
    public void resume() {
        mPlaying = mPlayUrl != null;
    }

    public void seek(int seconds) {
        mSeekPosition = seconds;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops and forgets the stream; the boolean (clear the last frame) changes nothing here. */
    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mPlayUrl = null;
        return 0;
    }

    /** The URL now playing or paused, null when none was started or it was stopped. */
    public String getPlayUrl() {
        return mPlayUrl;
    }
}
