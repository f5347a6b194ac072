package cn.ixtanix.tvhelper;

import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.activities.DebugActivity;
import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The casting module's pages that nothing in the app opens, started from their intents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastingPagesTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void debugPageOpensTheBoosterPageWhoseButtonOpensTheDevicePicker() throws Exception {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        debug.findViewById(R.id.debug_proj_booster_normal).performClick();

        Intent intent = shadowOf(debug).getNextStartedActivity();
        Activity booster = open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = (TextView) booster.findViewById(R.id.proj_booster_btn);
        assertEquals("ProjBooster", button.getText().toString());
        save(booster.getWindow().getDecorView(), "proj_booster");

        button.performClick();
        assertEquals(DevpickerActivity.class.getName(), shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlPanelWithNoProjectionShowsItsRemoteAndBackClosesIt() throws Exception {
        Activity panel = Robolectric.buildActivity(ControlPanelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_control_center).getVisibility());
        save(panel.getWindow().getDecorView(), "control_panel");

        panel.findViewById(R.id.iv_back).performClick();
        assertTrue(panel.isFinishing());
    }

}
