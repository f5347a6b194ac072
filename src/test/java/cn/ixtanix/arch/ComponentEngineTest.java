package cn.ixtanix.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.responsive.ResponsiveManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.adapter.YKConfig;
import com.youku.responsive.page.ResponsiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The component engine's pages: the responsive page starts from its intent and sets up the layout's adapters. */
@RunWith(RobolectricTestRunner.class)
public class ComponentEngineTest {

    @Test
    public void responsivePageStartsWithTheAppsLayoutConfig() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResponsiveActivity.class);
        ResponsiveActivity page = Robolectric.buildActivity(ResponsiveActivity.class, intent).setup().get();

        assertFalse(page.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication(), AppInfoProviderProxy.getApplication());
        assertTrue(ResponsiveManager.getInstance().getConfig() instanceof YKConfig);
        // a phone screen: no responsive layout, so no data process is set up
        assertEquals(null, ResponsiveManager.getInstance().getDataProcess());
    }
}
