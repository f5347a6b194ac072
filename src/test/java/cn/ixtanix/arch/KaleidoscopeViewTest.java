package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.alibaba.kaleidoscope.view.KaleidoscopeView;
import com.alibaba.kaleidoscope.view.OnLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import tb.RenderPlugin;

/** A Kaleidoscope view with no plugin for its configs' template types reports the render failed. */
@RunWith(RobolectricTestRunner.class)
public class KaleidoscopeViewTest {

    @Test
    public void configWithoutPluginReportsRenderFailed() {
        KaleidoscopeView<Object, KaleidoscopeConfigDTO> view = new KaleidoscopeView<>(RuntimeEnvironment.getApplication());
        KaleidoscopeConfigDTO config = new KaleidoscopeConfigDTO();
        config.type = "12060";
        ArrayList<KaleidoscopeConfigDTO> configs = new ArrayList<>();
        configs.add(config);
        view.setModuleName("home");
        view.setContext(RuntimeEnvironment.getApplication());
        view.setConfigs(configs);
        KaleidoscopeError[] failed = new KaleidoscopeError[1];
        View[] failedView = new View[1];
        view.setOnLoadListener(new OnLoadListener() {
            public void onRenderStart(RenderPlugin renderPlugin, View v) {}
            public void onRenderFailed(RenderPlugin renderPlugin, View v, KaleidoscopeError error) {
                failed[0] = error;
                failedView[0] = v;
            }
            public void onRenderSuccess(RenderPlugin renderPlugin, View v, int width, int height) {}
            public void onRenderSuccess(RenderPlugin renderPlugin, Fragment fragment, int width, int height) {}
            public void onKSDestroy() {}
            public void onLayoutChange(RenderPlugin renderPlugin, View v, int width, int height) {}
            public void onRenderDowngrade(RenderPlugin outRenderPlugin, RenderPlugin renderPlugin, View v, KaleidoscopeError error) {}
            public void onReceiveEvent(RenderPlugin renderPlugin, View v, String eventName, Map<String, Object> params) {}
        });

        view.creatView();

        assertEquals(4, failed[0].code);
        assertNull(failed[0].message);
        assertEquals(view, failedView[0]);
    }
}
