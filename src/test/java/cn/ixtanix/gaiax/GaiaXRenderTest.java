package cn.ixtanix.gaiax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.api.bind.IBindData;
import com.youku.gaiax.api.proxy.IProxyApp;
import com.youku.gaiax.api.proxy.IProxyViews;
import com.youku.gaiax.env.EnvProvider;
import com.youku.gaiax.module.data.source.DefaultDataSource;
import com.youku.gaiax.module.data.source.realtime.BaseRealtimeDataSource;
import com.youku.gaiax.module.render.light.LightTemplate;
import com.youku.gaiax.module.render.light.view.LightViewGroup;
import com.youku.gaiax.module.render.view.GFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GaiaX's engine binds a template, given as a host does, into a container with the data's values and the css. */
@RunWith(RobolectricTestRunner.class)
public class GaiaXRenderTest {

    public static class Text extends TextView implements IBindData {
        public Text(Context context) {
            super(context);
        }

        @Override
        public void onBindData(JSONObject data) {
            setText(data.getString("value"));
        }
    }

    @Test
    public void templateBindsDataIntoItsViews() {
        Context app = RuntimeEnvironment.getApplication();
        EnvProvider env = EnvProvider.Companion.getInstance();
        env.setApp(new IProxyApp() {
            @Override public Context applicationContext() { return app; }
            @Override public Resources resources() { return app.getResources(); }
            @Override public boolean isNetworkAvailable() { return true; }
        });
        env.setViews(new IProxyViews() {
            @Override public Class<?> getTemplateViewClass() { return GFrameLayout.class; }
            @Override public Class<?> getViewClass() { return GFrameLayout.class; }
            @Override public Class<?> getTextViewClass() { return Text.class; }
            @Override public Class<?> getRichTextClass() { return Text.class; }
            @Override public Class<?> getImageViewClass() { return null; }
            @Override public Class<?> getRecyclerViewClass() { return null; }
            @Override public Class<?> getLottieViewClass() { return null; }
            @Override public Class<?> getIconFontViewClass() { return null; }
            @Override public Class<?> getShadowLayoutViewClass() { return null; }
        });
        DefaultDataSource source = new DefaultDataSource() {
            @Override public BaseRealtimeDataSource initRealTimeDataSource() { return new BaseRealtimeDataSource(); }
        };
        source.sourceInit();
        env.setSource(source);
        JSONObject template = new JSONObject();
        template.put("index.json", "{\"id\":\"card\",\"type\":\"gaia-template\",\"layers\":[{\"id\":\"title\",\"type\":\"text\"}]}");
        template.put("index.css", "{\"#card\":{\"width\":\"300px\",\"height\":\"60px\"},"
                + "\"#title\":{\"width\":\"200px\",\"height\":\"20px\",\"font-size\":\"14px\",\"color\":\"#ff0000\"}}");
        template.put("index.databinding", "{\"data\":{\"title\":{\"value\":\"$show.name\"}}}");
        source.addSourceToRealTime("shows", "card", template);

        FrameLayout container = new FrameLayout(app);
        GaiaX.Params params = new GaiaX.Params.Builder().templateBiz("shows").templateId("card").container(container)
                .data(JSONObject.parseObject("{\"show\":{\"name\":\"Star Tour\"}}")).mode(LoadType.SYNC_NORMAL).width(300f).build();
        GaiaX.Companion.getInstance().bindView(params);

        TextView title = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Star Tour", title.getText().toString());
        assertEquals(0xffff0000, title.getCurrentTextColor());
    }

    @Test
    public void lightNodeGetsLongClick() {
        boolean[] longClicked = {false};
        LightViewGroup node = new LightViewGroup();
        node.setWidth(100f);
        node.setHeight(100f);
        node.setOnClickListener(v -> { });
        node.setOnLongClickListener(v -> longClicked[0] = true);
        node.build();
        LightTemplate template = new LightTemplate(RuntimeEnvironment.getApplication());
        template.setLightRoot(node, null);

        template.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0));
        SystemClock.sleep(ViewConfiguration.getLongPressTimeout());
        template.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0));
        assertTrue(longClicked[0]);
    }

    @Test
    public void quickTapOnLightNodeClicksOnlyOnce() {
        int[] clicks = {0};
        boolean[] longClicked = {false};
        LightViewGroup node = new LightViewGroup();
        node.setWidth(100f);
        node.setHeight(100f);
        node.setOnClickListener(v -> clicks[0]++);
        node.setOnLongClickListener(v -> longClicked[0] = true);
        node.build();
        LightTemplate template = new LightTemplate(RuntimeEnvironment.getApplication());
        template.setLightRoot(node, null);

        template.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0));
        SystemClock.sleep(100);
        template.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0));
        assertEquals(1, clicks[0]);
        assertFalse(longClicked[0]);
    }
}
