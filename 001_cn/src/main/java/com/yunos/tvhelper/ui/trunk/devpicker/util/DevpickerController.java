package com.yunos.tvhelper.ui.trunk.devpicker.util;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;

import java.util.Properties;

/**
 * Keeps what the device picker ends with: the device selected and from where, whether help was
 * asked for, and how long the picker showed; each choice is tracked.
 */
public class DevpickerController {
    private final UiAppDef.DevpickerResult mResult = new UiAppDef.DevpickerResult();
    private final TimeUtil.TickCounter mShowTick = new TimeUtil.TickCounter();

    public void resume() {
        mShowTick.start();
    }

    public void pause() {
        mShowTick.stop();
        mResult.mShowMillis += mShowTick.elapsedMilliseconds();
    }

    public UiAppDef.DevpickerResult getResult() {
        return mResult;
    }

    public void selectDevice(Client dev, UiApiDef.DevpickerSource source, String from) {
        mResult.mDev = dev;
        mResult.mFrom = from;
        Properties prop = dev.toUtProp(new Properties(), "dev_info");
        prop.setProperty("devpicker_source", source.name());
        prop.setProperty("devpicker_from", from);
        SupportApi.api().ut().commitEvt("tp_devpicker_select", prop);
    }

    public void onHelpClicked() {
        mResult.mHelpClicked = true;
        SupportApi.api().ut().commitEvt("tp_devpicker_help", new Properties());
    }
}
