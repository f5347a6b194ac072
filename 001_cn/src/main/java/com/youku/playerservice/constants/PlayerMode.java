/*
 * Defines four int player modes, 0 to 3, and a source-retained IntDef annotation, so lint can flag
 * a PlayerModeLimit-annotated int that is given any value outside those four.
 */
package com.youku.playerservice.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerMode {

    public static final int PLAYER_MODE_DEFAULT = 0;
    public static final int PLAYER_MODE_FEED_FLOW = 1;
    public static final int PLAYER_MODE_FEED_FLOW_AND_LOOPPLAY = 2;
    public static final int PLAYER_MODE__LOOPPLAY = 3;

    @IntDef({PLAYER_MODE_DEFAULT, PLAYER_MODE_FEED_FLOW, PLAYER_MODE_FEED_FLOW_AND_LOOPPLAY, PLAYER_MODE__LOOPPLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerModeLimit {

    }
}
