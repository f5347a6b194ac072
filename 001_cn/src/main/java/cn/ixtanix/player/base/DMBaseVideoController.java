package cn.ixtanix.player.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The controls laid over a video player.
 */
public class DMBaseVideoController extends FrameLayout {
    public DMBaseVideoController(Context context) {
        super(context);
    }
}
