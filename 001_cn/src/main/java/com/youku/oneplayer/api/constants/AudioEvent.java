/*
 * Defines audio-mode event names as kubus URI strings under the audio path, each written out in
 * full rather than built from AUDIO_MODE.
 */
package com.youku.oneplayer.api.constants;

import com.youku.arch.event.IEvent;

public interface AudioEvent extends IEvent {

    String AUDIO_MODE = "kubus://audio/";

    String REQUEST_AUDIO_MODE_SHOW = "kubus://audio/request/show";

    String REQUEST_AUDIO_MODE_CHANGE = "kubus://audio/request/change";

    String IS_PLAYER_AUDIO_ENABLE = "kubus://audio/request/is_player_audio_enable";
    /**
     * 是否在播放音频
     */
    String IS_PLAYING_AUDIO = "kubus://audio/request/is_playing_audio";

    /**
     * Despite its ON_ name, this value sits under the request path.
     */
    String ON_AUDIO_MODE_ENABLE = "kubus://audio/request/response_lock_play_change";
}
