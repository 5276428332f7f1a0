/* Stand-in for the Tencent LiteAV player (com.tencent.rtmp), a video renderer not served by any registry: a plain stand-in that keeps the play state and draws nothing. */
package com.tencent.rtmp;

public class TXLiveConstants {
    /** Playback began. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Playback reached the end of the video. */
    public static final int PLAY_EVT_PLAY_END = 2006;
}
