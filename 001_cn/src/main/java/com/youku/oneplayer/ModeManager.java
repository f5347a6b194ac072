/*
 * Static helpers that answer player UI-state questions by reading the last sticky event of a given
 * type from the player context's event bus. Screen-mode data is an int (0, 1 or 2), and the lock
 * and DLNA data are booleans. Picture-in-picture and multi-window come from the activity itself.
 * changeScreenMode posts a request event, while the screen-mode queries read a different,
 * notification event type, so posting a request alone does not change what they return.
 */
package com.youku.oneplayer;

import android.os.Build;

import com.youku.kubus.Event;
import com.youku.kubus.NoProguard;

@NoProguard
public class ModeManager {
    // Screen modes: 0 small screen, 1 full screen, 2 vertical full screen
    public static boolean isVerticalFullScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        boolean ret = false;
        // With no notification yet, the answer is false. The data must be an Integer for the cast,
        // and any value other than 2 leaves the result false.
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if (event != null) {
            switch ((int) event.data) {
                case 1:
                    break;

                case 0:

                    break;

                case 2:
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    public static boolean isFullScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }

        boolean ret = false;
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if (event != null) {
            // Only mode 1 counts as full screen, so vertical full screen (2) returns false here.
            switch ((int) event.data) {
                case 1:
                    ret = true;
                    break;

                case 0:

                    break;

                case 2:

                    break;
            }
        }
        return ret;
    }

    public static boolean isPictureInPicture(PlayerContext playerContext) {
        boolean res = false;
        if (playerContext != null && playerContext.getActivity() != null) {
            // Below API N this always returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (playerContext.getActivity().isInPictureInPictureMode()) {
                    res = true;
                }
            }
        }
        return res;
    }

    public static boolean isSmallScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            return true;
        }
        // With a null context or no event, this defaults to small screen. An unknown value such as
        // 3 hits the default branch and returns false, so all three screen checks report false for
        // it.
        boolean ret = true;
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if (event != null) {
            switch ((int) event.data) {
                case 1:
                    ret = false;
                    break;

                case 0:
                    ret = true;
                    break;

                case 2:
                    ret = false;
                    break;
                default:
                    ret = false;
            }
        }
        return ret;
    }

    public static boolean isLockScreen(PlayerContext playerContext) {
        if (playerContext == null) {
            // Unlike the other checks, a null context reports locked.
            return true;
        }

        boolean ret = false;
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_lock_state_changed");
        if (event != null) {
            // The data must be a Boolean, and with no event the result is unlocked.
            ret = (boolean) event.data;
        }
        return ret;
    }

    public static void changeScreenMode(PlayerContext playerContext, int screenMode) {
        Event event = new Event();
        event.type = "kubus://player/request/screen_mode_change";
        event.data = screenMode;
        // There is no null check, so a null context throws. Being sticky, the request stays
        // readable by later subscribers.
        playerContext.getEventBus().postSticky(event);
    }

    public static int getCurrentScreenState(PlayerContext playerContext) {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        // There is no null check on the context. With no notification yet this returns 0, the same
        // value small screen uses.
        if (event == null) {
            return 0;
        } else {
            return (int) event.data;
        }
    }

    public static boolean isDlna(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        boolean ret = false;
        Event event = playerContext.getEventBus().getStickyEvent("kubus://dlna/notification/on_dlna_mode_change");
        if (event != null) {
            // The data must be a Boolean, and with no event DLNA is reported off.
            ret = (boolean) event.data;
        }
        return ret;
    }

    public static boolean isInMultiWindowMode(PlayerContext playerContext) {
        boolean res = false;
        if (playerContext != null && playerContext.getActivity() != null) {
            // Below API N this always returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (playerContext.getActivity().isInMultiWindowMode()) {
                    res = true;
                }
            }
        }
        return res;
    }
}
