/*
 * Maps a plugin config to a new plugin instance by name. The create method switches on the
 * config's name over eighteen fixed names and builds the matching plugin class, handing it the
 * same player context and config it received. Each call builds a fresh object with no caching, so
 * two calls with the same config give two distinct plugins. Any name outside the table yields
 * null, so callers must check the result before using it.
 */
package com.youku.openplayerbase.plugin;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.openplayerbase.plugin.resume.ResumeStrategyPlugin;
import com.youku.player2.plugin.changequality.QualitySettingsPlugin;
import com.youku.player2.plugin.changequalitytip.ChangeQualityTipPlugin;
import com.youku.player2.plugin.dlna.DlnaPlugin;
import com.youku.player2.plugin.dlnadevicepicker.DlnaDevicePickerPlugin;
import com.youku.player2.plugin.orientation.OrientationControlPlugin;
import com.youku.player2.plugin.player3gTip.Data3gTipPlugin;
import com.youku.player2.plugin.player3gTip.Tip3gPlugin;
import com.youku.player2.plugin.playerbottom.PlayerSmallControlPlugin;
import com.youku.player2.plugin.playercontrolmanager.PlayerControlManagerPlugin;
import com.youku.player2.plugin.seekthumbnail.ThumbnailPlugin;
import com.youku.player2.plugin.systemui.SystemUiPlugin;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

import tb.AudioProcessorPlugin;
import tb.BackPlugin;
import tb.FullScreenTopPlugin;
import tb.GesturePlugin;
import tb.PlayerPlugin;
import tb.PluginConfig;

@NoProguard
public class OpenPlayerBaseDefaultCreator implements IPluginCreator {

    @Override
    public IPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        // Stays null unless a case below matches; the declared type is AbsPlugin, so every branch
        // must construct an AbsPlugin subclass, which is returned as IPlugin.
        AbsPlugin absPlugin = null;
        // A String switch compares with equals, so matching is exact and case-sensitive, and a
        // null name throws NullPointerException before any case is tried. For example, a config
        // named player_back reaches the last case and returns a new BackPlugin, while Player_Back
        // falls through to default.
        switch (pluginConfig.getName()) {
            case "player":
                absPlugin = new PlayerPlugin(playerContext, pluginConfig);
                break;
            // Case strings do not follow class names, such as resume_strategy for
            // ResumeStrategyPlugin or audio_processer for AudioProcessorPlugin, so renaming a case
            // string changes which config names it accepts.
            case "resume_strategy":
                absPlugin = new ResumeStrategyPlugin(playerContext, pluginConfig);
                break;
            case "audio_processer":
                absPlugin = new AudioProcessorPlugin(playerContext, pluginConfig);
                break;
            case "player_small_control":
                absPlugin = new PlayerSmallControlPlugin(playerContext, pluginConfig);
                break;
            case "player_full_screen_top":
                absPlugin = new FullScreenTopPlugin(playerContext, pluginConfig);
                break;
            case "player_gesture":
                absPlugin = new GesturePlugin(playerContext, pluginConfig);
                break;
            case "player_control_manager":
                absPlugin = new PlayerControlManagerPlugin(playerContext, pluginConfig);
                break;
            case "player_system_ui":
                absPlugin = new SystemUiPlugin(playerContext, pluginConfig);
                break;
            case "orientation_control":
                absPlugin = new OrientationControlPlugin(playerContext, pluginConfig);
                break;
            case "thumb_nail":
                absPlugin = new ThumbnailPlugin(playerContext, pluginConfig);
                break;
            case "player_quality_settings":
                absPlugin = new QualitySettingsPlugin(playerContext, pluginConfig);
                break;
            case "player_change_quality_tip":
                absPlugin = new ChangeQualityTipPlugin(playerContext, pluginConfig);
                break;
            case "player_water_mark":
                absPlugin = new WaterMarkPlugin(playerContext, pluginConfig);
                break;
            case "player_dlna":
                absPlugin = new DlnaPlugin(playerContext, pluginConfig);
                break;
            case "dlna_device_picker":
                absPlugin = new DlnaDevicePickerPlugin(playerContext, pluginConfig);
                break;
            // The two 3g names are distinct: player_3g_data_tip builds Data3gTipPlugin and
            // player_3g_tip builds Tip3gPlugin.
            case "player_3g_data_tip":
                absPlugin = new Data3gTipPlugin(playerContext, pluginConfig);
                break;
            case "player_3g_tip":
                absPlugin = new Tip3gPlugin(playerContext, pluginConfig);
                break;
            case "player_back":
                absPlugin = new BackPlugin(playerContext, pluginConfig);
                break;
            // An unknown name is not an error here; the method returns null and leaves handling to
            // the caller.
            default:
                break;
        }
        return absPlugin;
    }
}
