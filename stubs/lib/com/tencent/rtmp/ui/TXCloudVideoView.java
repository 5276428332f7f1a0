/* Stand-in for the Tencent LiteAV player (com.tencent.rtmp), a video renderer not served by any registry: a plain stand-in that keeps the play state and draws nothing. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The surface a player renders into: here an empty black frame. */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
