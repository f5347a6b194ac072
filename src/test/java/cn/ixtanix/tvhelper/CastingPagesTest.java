package cn.ixtanix.tvhelper;

import static cn.ixtanix.ScreenHelper.open;
import static cn.ixtanix.ScreenHelper.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_imgbtn;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.activities.DebugActivity;
import com.yunos.tvhelper.ui.trunk.activities.DevpickerActivity;

import java.io.File;
import java.io.FileOutputStream;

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

    @Test
    public void anImageButtonShowsTheImageAtItsUrl() throws Exception {
        File file = File.createTempFile("btn", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TitleElem_imgbtn button = new TitleElem_imgbtn();
        button.setImg("file://" + file.getAbsolutePath(), 0, 0);
        ((PageFragment) debug.getSupportFragmentManager().findFragmentById(android.R.id.content)).titlebar()
                .setElemAt(button, UiAppDef.TitlebarRoomId.RIGHT_1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) ((ViewGroup) button.getView()).getChildAt(0);
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
    }
}
