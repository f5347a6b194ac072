package com.yunos.tvhelper.ui.api;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.Properties;

/**
 * The UI module's api definitions: the device picker's options, source and listener, the control
 * panel's listener and callbacks, the projection booster's parameters.
 */
public class UiApiDef {
    public enum DevpickerSource { NORMAL, UNKNOWN }

    public static class DevpickerOpt {
        public boolean mUseLastDevIfAvailable;
    }

    /** Told once when the device picker closes; dev is null when nothing was picked. */
    public interface IDevpickerListener {
        void onDevsSelected(@Nullable Client dev, DevpickerSource emSource);
    }

    public interface IActionCallback {
        void onSpeedSelected(int speed);
        void onLanSelected(String language);
        void onDefinitonSelected(String definition);
        void onSeriesSelected(String definition);
    }

    public interface IControlPanelListener {
        void onExit();
        void onShowDeviceList(Activity activity);
        void showQuality(Activity activity);
        void showSeries(Activity activity);
        void showSpeed(Activity activity);
        void showLanguage(Activity activity);
        void setActionCallback(IActionCallback callback);
    }

    public static class ProjBoosterParam {
        public String url;
        public String btnText;
        public String btnColorBg;
        public String btnColorFg;
        public DlnaPublic.DlnaProjMode projMode;
        public String vid;

        public Properties toUtProp(Properties prop) {
            if (projMode != null) {
                prop.setProperty("booster_proj_mode", projMode.name());
            }
            if (vid != null) {
                prop.setProperty("booster_vid", vid);
            }
            return prop;
        }
    }

    public static class CibnInstallerOpt {
    }
}
