/*
 * Lists the player's event names as kubus URI strings, split between a notification path and a
 * request path under the player prefix. The strings are compile-time constants, so callers hold
 * inlined copies and must be rebuilt when a value changes. Paths do not always follow the constant
 * names: one ON_ name sits under request, two REQUEST_ names sit under notification, and several
 * values use words the names lack, so trace an event by its string value.
 */
package com.youku.oneplayer.api.constants;

import com.youku.arch.event.IEvent;

public interface PlayerEvent extends IEvent {
    /**
     * No constant in this interface concatenates PRE_PLAYER; each writes the prefix literally, so
     * changing this value alone changes none of the event strings.
     */
    String PRE_PLAYER = "kubus://player/";

    String ON_NEW_REQUEST = "kubus://player/notification/on_new_request";

    String ON_PLAYER_COVER_CLICK = "kubus://player/notification/on_player_cover_click";

    String ON_PLAYER_PREPARING = "kubus://player/notification/on_player_preparing";

    String ON_PLAYER_DESTROY = "kubus://player/notification/on_player_destroy";

    String ON_NOTIFY_CHANGE_VIDEO_QUALITY = "kubus://player/notification/on_notify_change_video_quality";

    String ON_VIDEO_QUALITY_CHANGE_SUCCESS = "kubus://player/notification/on_quality_change_success";

    /**
     * The value names a smooth-change failure, on_quality_smooth_change_fail, which the constant
     * name does not carry.
     */
    String ON_VIDEO_QUALITY_CHANGE_FAILED = "kubus://player/notification/on_quality_smooth_change_fail";

    String ON_SUBTITLE_UPDATE = "kubus://player/notification/on_subtitle_update";

    String ON_SUBTITLE_SWITCH_CHANGED = "kubus://player/notification/on_subtitle_switch_changed";


    /**
     * The value reads init_player_view, verb first, unlike the on_ pattern of its neighbours.
     */
    String ON_PLAYER_VIEW_INIT = "kubus://player/notification/init_player_view";

    String ON_PLAYER_BUFFER_VIEW_SHOW = "kubus://player/notification/on_player_buffer_view_show";

    String ON_PLAYER_BUFFER_VIEW_HIDE = "kubus://player/notification/on_player_buffer_view_hide";

    /**
     * Compare ON_PLAYER_VIEW_INIT: this path is init_player, so the two differ only by the _view
     * suffix.
     */
    String ON_PLAYER_INIT = "kubus://player/notification/init_player";

    /**
     * Despite the ON_ prefix, this value lives under the request path, not notification.
     */
    String ON_DOLBY_STATE_CHANGE = "kubus://player/request/dolby_state";

    String ON_VIDEO_FRAME_DROP = "kubus://player/notification/on_drop_video_frames";

    String ON_INTERACTIVE_VIDEO_PLAYER_COMPLETION = "kubus://player/notification/on_interactive_video_player_completion";

    String REQUEST_PRELOAD_INTERACTIVE_VIDEO_BRANCHS = "kubus://player/request/preload_interactive_video_branchs";

    String REQUEST_SWITCH_INTERACTIVE_VIDEO_BRANCH = "kubus://player/request/switch_interactive_video_branch";

    String ON_VIDEO_SLICE_START = "kubus://player/notification/on_video_slice_start";

    String ON_VIDEO_SLICE_END = "kubus://player/notification/on_video_slice_end";

    String ON_GET_VIDEO_INFO_FAILED = "kubus://player/notification/on_get_video_info_failed";

    String ON_GET_VIDEO_INFO_SUCCESS = "kubus://player/notification/on_get_video_info_success";

    /**
     * A separate string from ON_GET_VIDEO_INFO_SUCCESS, which lacks the youku segment.
     */
    String ON_GET_YOUKU_VIDEO_INFO_SUCCESS = "kubus://player/notification/on_get_youku_video_info_success";


    String ON_LOADING_START = "kubus://player/notification/on_loading_start";

    String ON_LOADING_END = "kubus://player/notification/on_loading_end";

    String ON_MID_AD_LOADING_START = "kubus://player/notification/on_mid_ad_loading_start";

    String ON_BUFFERING_CHANGE = "kubus://player/notification/on_buffering_change";

    String ON_PLAYER_INFO = "kubus://player/notification/on_player_info";

    String ON_PLAYER_REAL_VIDEO_START = "kubus://player/notification/on_real_video_start";

    String ON_CANVAS_CHANGE = "kubus://player/notification/on_canvas_change";

    String ON_PLAYER_PREPARED = "kubus://player/notification/on_player_prepared";

    String ON_PLAYER_START = "kubus://player/notification/on_player_start";

    String ON_PLAYER_PAUSE = "kubus://player/notification/on_player_pause";

    String ON_PLAYER_COMPLETION = "kubus://player/notification/on_player_completion";

    String ON_PLAYER_ERROR = "kubus://player/notification/on_player_error";

    String ON_PLAYER_SEEK_TO = "kubus://player/notification/on_player_seek_to";

    String ON_PLAYER_SEEK_COMPLETE = "kubus://player/notification/on_player_seek_complete";


    /**
     * The value is notify_control_show_change; this and the next four visibility constants use a
     * notify_ path rather than on_.
     */
    String ON_CONTROL_VISIBILITY_CHANGE = "kubus://player/notification/notify_control_show_change";

    String ON_CONTROL_TOP_VISIBILITY_CHANGE = "kubus://player/notification/notify_control_top_show_change";

    String ON_CONTROL_BOTTOM_VISIBILITY_CHANGE = "kubus://player/notification/notify_control_bottom_show_change";

    String ON_SCREEN_LOCK_VISIBILITY_CHANGE = "kubus://player/notification/notify_screen_lock_show_change";

    String ON_SCREEN_SHARE_VISIBILITY_CHANGE = "kubus://player/notification/notify_screen_share_show_change";
    /**
     * 锁屏变更
     */
    String SCREEN_LOCK_STATE_CHANGE = "kubus://player/notification/on_screen_lock_state_changed";

    String ON_PLAYER_SPEED_CHANGE = "kubus://player/notification/on_player_speed_change";

    /**
     * ON_SEEK_START, ON_SEEK_CHANGED and ON_SEEK_STOP form their own on_seek_ family, separate
     * from ON_PLAYER_SEEK_TO and ON_PLAYER_SEEK_COMPLETE.
     */
    String ON_SEEK_START = "kubus://player/notification/on_seek_start";

    String ON_SEEK_CHANGED = "kubus://player/notification/on_seek_changed";

    String ON_SEEK_STOP = "kubus://player/notification/on_seek_stop";

    /**
     * The notification value is on_player_replay, while REQUEST_PLAYER_REPLAY below uses
     * request_player_replay under the request path, so the two never collide.
     */
    String ON_PLAYER_REPLAY = "kubus://player/notification/on_player_replay";

    String ON_MID_AD_PLAY_START = "kubus://player/notification/on_mid_ad_play_start";

    String ON_MID_AD_PLAY_END = "kubus://player/notification/on_mid_ad_play_end";

    String ON_AFTER_AD_PLAY_START = "kubus://player/notification/on_after_ad_play_start";

    String ON_AFTER_AD_PLAY_END = "kubus://player/notification/on_after_ad_play_end";


    /**
     * Unlike the ON_MID_AD_ and ON_AFTER_AD_ pairs above, this start and end pair carries no
     * position word in its path.
     */
    String ON_AD_PLAY_START = "kubus://player/notification/on_ad_play_start";

    String ON_AD_PLAY_END = "kubus://player/notification/on_ad_play_end";

    String ON_IMAGE_AD_CLICK = "kubus://player/notification/on_image_ad_click";

    //request
    String REQUEST_CHANGE_VIDEO_QUALITY = "kubus://player/request/change_video_quality";

    /**
     * Despite the REQUEST_ name, the value sits under the notification path, and request_ appears
     * only in its last segment.
     */
    String REQUEST_PLAYER_TOP_BTN = "kubus://player/notification/request_player_top_btn";

    String REQUEST_PLAYER_COVER = "kubus://player/request/player_cover";

    /**
     * Closing and opening Dolby are two separate request strings, this one and REQUEST_OPEN_DOLBY
     * below.
     */
    String REQUEST_CLOSE_DOLBY = "kubus://player/request/close_dolby";

    String REQUEST_OPEN_DOLBY = "kubus://player/request/open_dolby";

    String REQUEST_DOLBY_BUTTON_POSITION = "kubus://player/request/dolby_button_position";

    String IS_DOLBY_ANIMATION_OR_TIP_SHOWING = "kubus://player/request/is_dolby_animation_or_tip_showing";

    String HIDE_DOLBY_ANIMATION_OR_TIP = "kubus://player/request/hide_dolby_animation_or_tip";

    String REQUEST_SHOW_DOLBY_INFO = "kubus://player/request/show_dolby_info";

    /**
     * 当前是否可dolby点击
     */
    String REQUEST_CAN_DOLBY_CLICK = "kubus://player/request/can_dolby_click";

    String REQUEST_PLAYER_REPLAY = "kubus://player/request/request_player_replay";

    String REQUEST_PLAYER_RESUME_PLAY_CHANGE = "kubus://player/request/request_player_resume_play_change";

    String REQUEST_PLAYER_REAL_VIDEO_VIEW_WIDTH = "kubus://player/request/real_video_view_width";

    String REQUEST_PLAYER_REAL_VIDEO_VIEW_HEIGHT = "kubus://player/request/real_video_view_height";

    String REQUEST_JUMP_VIP_PAY = "kubus://player/request/request_jump_vip_pay";

    /**
     * Named as a request, but the value is the notification on_player_back_click.
     */
    String REQUEST_GO_BACK = "kubus://player/notification/on_player_back_click";

    /**
     * The request path is screen_mode_change, while the matching ON_SCREEN_MODE_CHANGE
     * notification uses on_screen_mode_changed, past tense.
     */
    String REQUEST_SCREEN_MODE_CHANGE = "kubus://player/request/screen_mode_change";

    /**
     * 视频真实宽，高
     */
    String ON_VIDEO_SIZE_CHANGE = "kubus://player/notification/on_video_size_change";

    String ON_SCREEN_MODE_CHANGE = "kubus://player/notification/on_screen_mode_changed";


    /**
     * The path is plain on_error, distinct from ON_PLAYER_ERROR's on_player_error.
     */
    String ON_ERROR_WITH_PARAMS = "kubus://player/notification/on_error";

    String HIDE_CONTROL = "kubus://player/request/hide_control";

    String SHOW_CONTROL = "kubus://player/request/show_control";

    /**
     * Differs from SHOW_CONTROL only by the _continue suffix, giving a separate request string.
     */
    String SHOW_CONTROL_CONTINUE = "kubus://player/request/show_control_continue";

    String PLAY_VIDEO_WHEN_AD_OVER_TIME = "kubus://player/request/play_video_when_ad_over_time";

    /**
     * This and ON_CHANGE_VIDEO_CUT_MODE use notify_change_ paths, again unlike the on_ pattern.
     */
    String ON_CHANGE_VIDEO_ORIENTATION = "kubus://player/notification/notify_change_video_orientation";

    String ON_CHANGE_VIDEO_CUT_MODE = "kubus://player/notification/notify_change_video_cut_mode";

    /**
     * Its on_change_quality value is distinct from both ON_NOTIFY_CHANGE_VIDEO_QUALITY and
     * ON_VIDEO_QUALITY_CHANGE_SUCCESS.
     */
    String ON_CHANGE_VIDEO_QUALITY = "kubus://player/notification/on_change_quality";

    String ON_CURRENT_POSITION_CHANGE = "kubus://player/notification/on_current_position_change";

    String ON_PLAYER_RELEASE = "kubus://player/notification/on_player_release";

    String ON_CHANGE_LANGUAGE = "kubus://player/notification/on_change_language";

    /**
     * The three screenshot notifications spell the segment as screenshot, one word, while the
     * constants split it as SCREEN_SHOT.
     */
    String ON_SCREEN_SHOT_PROGRESS_UPDATE = "kubus://player/notification/on_screenshot_progress_update";

    String ON_SCREEN_SHOT_FINISHED = "kubus://player/notification/on_screenshot_finished";

    String ON_SCREEN_SHOT_ERROR = "kubus://player/notification/on_screenshot_error";

    /**
     * Pre and post vipad notifications come as start and end pairs, four strings in all.
     */
    String ON_PRE_VIPAD_PLAY_START = "kubus://player/notification/on_pre_vipad_play_start";

    String ON_PRE_VIPAD_PLAY_END = "kubus://player/notification/on_pre_vipad_play_end";

    String ON_POST_VIPAD_PLAY_START = "kubus://player/notification/on_post_vipad_play_start";

    String ON_POST_VIPAD_PLAY_END = "kubus://player/notification/on_post_vipad_play_end";

    String ON_AD_CONNECT_DELAY = "kubus://player/notification/on_ad_connect_delay";

    /**
     * The value uses ad_count_change, dropping the TIME word present in the constant name.
     */
    String ON_AD_TIME_COUNT_CHANGE = "kubus://player/notification/on_ad_count_change";

    String ON_VIDEO_CONNECT_DELAY = "kubus://player/notification/on_video_connect_delay";

    /**
     * The paths ad302 and video302 join the number to the word with no separator.
     */
    String ON_AD_302_DELAY = "kubus://player/notification/on_ad302_delay";

    String ON_VIDEO_302_DELAY = "kubus://player/notification/on_video302_delay";


    /**
     * The two heart notifications differ only in twenty versus sixty before the _interval suffix.
     */
    String ON_PLAY_HEART_TWENTY = "kubus://player/notification/on_play_heart_twenty_interval";

    String ON_PLAY_HEART_SIXTY = "kubus://player/notification/on_play_heart_sixty_interval";

    /**
     * The value show_fullscreen_hotseat shares no words with the constant name, so search by value
     * when tracing it.
     */
    String SHOW_RIGHT_BUTTON_GROUP = "kubus://player/notification/show_fullscreen_hotseat";

    /**
     * Plugin notifications: created, disable and enable use the singular plugin, while the begin
     * and finish pair below use plugins_create_.
     */
    String ON_PLUGIN_CREATED = "kubus://player/notification/on_plugin_created";

    String ON_PLUGIN_DISABLE = "kubus://player/notification/on_plugin_disable";

    String ON_PLUGIN_ENABLE = "kubus://player/notification/on_plugin_enable";

    String ON_PLUGINS_CREATE_BEGIN = "kubus://player/notification/on_plugins_create_begin";

    String ON_PLUGINS_CREATE_FINISH = "kubus://player/notification/on_plugins_create_finish";
}
