/* Stand-in for the Tencent LiteAV player (com.tencent.rtmp), a video renderer not served by any registry: a plain stand-in that keeps the play state and draws nothing. */
package com.tencent.rtmp;

import android.os.Bundle;

/** Told of player events (TXLiveConstants.PLAY_EVT_*) and network status. */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
