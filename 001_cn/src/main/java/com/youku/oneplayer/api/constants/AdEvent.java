/*
 * Collects advertisement event names as kubus URI strings, split by path into notification and
 * request groups under the advertisement prefix.
 */
package com.youku.oneplayer.api.constants;

import com.youku.arch.event.IEvent;

public interface AdEvent extends IEvent {

    /**
     * Most constants below are built as PRE_AD plus a path, but three write the same prefix out
     * literally, so editing PRE_AD would not move those three.
     */
    String PRE_AD = "kubus://advertisement/";

    String ON_AD_SKIP_CLICK = PRE_AD + "notification/ad_skip_click";

    String ON_IMAGE_AD_SHOWING = PRE_AD + "notification/image_ad_showing";

    String AD_STATE_CHANGE = PRE_AD + "notification/ad_state_change";

    String REQUEST_AD_VISIBILITY = PRE_AD + "request/request_ad_visibility";

    String SHOW_IMAGE_AD = PRE_AD + "request/show_image_ad";

    String HIDE_IMAGE_AD = PRE_AD + "request/hide_image_ad";

    String SKIP_ALL_AD = PRE_AD + "request/skip_all_ad";

    String PAUSE_WITHOUT_AD = PRE_AD + "request/pause_no_ad";

    String HIDE_PAUSE_AD = PRE_AD + "request/hide_pause_ad";

    String IS_CONTENT_AD = PRE_AD + "request/is_content_ad";

    /**
     * Its path differs from IS_CONTENT_AD only by the _result suffix, which keeps the two strings
     * distinct.
     */
    String IS_CONTENT_AD_RESULT = PRE_AD + "request/is_content_ad_result";

    String IS_AD_SHOWING = PRE_AD + "request/is_ad_showing";

    String PAUSE_INTERACTIVE_AD = PRE_AD + "request/pause_interactive_ad";

    /**
     * The value ends in set_investigate_ad_hide, a path that does not mirror the constant name.
     */
    String CHANGE_INVESTIGATE_AD_VISIBILITY = PRE_AD + "request/set_investigate_ad_hide";

    String IS_MID_AD_SHOWING = "kubus://advertisement/request/is_mid_ad_showing";

    String IS_MID_AD_AFTER_END_NO_SEEK = "kubus://advertisement/request/is_mid_ad_after_end_no_seek";

    String IS_QUALITY_AD_SHOW_ABLE = "kubus://advertisement/request/quality_ad_show_able";


    String HIDE_SCENE_AD = PRE_AD + "request/hide_scene_ad";

    String ON_AD_ERROR = PRE_AD + "notification/on_play_ad_error";
}
