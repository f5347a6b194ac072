package cn.ixtanix.arch;

import static cn.ixtanix.ScreenHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.RequestBuilder;
import com.youku.arch.data.Request;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.page.GenericViewPagerAdapter;
import com.youku.arch.v2.view.AbsModel;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.view.IService;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The component engine's page: a GenericActivity started from its intent loads its tabs, and each
 * tab's GenericFragment loads its page, builds its modules, components and items from the data and
 * binds each item to the view its component config names.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericPageTest {

    static String componentConfig;

    /** A page of the engine, as an app's page subclasses it: its tabs come from one API, each tab's page from another. */
    public static class TabsPage extends GenericActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            load(new HashMap<String, Object>());
        }

        @Override
        public RequestBuilder getRequestBuilder() {
            return request("mtop.test.onearch.tabs", "{}");
        }

        @Override
        protected GenericViewPagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
            return new GenericViewPagerAdapter<JSONObject>(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    final JSONObject tab = mDataset.get(position);
                    GenericFragment fragment = new GenericFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString(GenericFragment.PAGE_NAME, "test_tab_" + tab.getString("id"));
                    arguments.putString(GenericFragment.COMPONENT_CONFIG_FILE, componentConfig);
                    fragment.setArguments(arguments);
                    fragment.setRequestBuilder(request("mtop.test.onearch.page", "{\"tabId\":\"" + tab.getString("id") + "\"}"));
                    return fragment;
                }
            };
        }

        @Override
        protected int getViewPagerResId() {
            return R.id.wallet_detail_vp;
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.wallet_detail_layout;
        }

        @Override
        protected String getPageName() {
            return "test_tabs";
        }

        @Override
        protected List parseTabData(JSONObject tabModel) {
            List<JSONObject> tabs = new ArrayList<>();
            JSONArray array = tabModel.getJSONObject("data").getJSONArray("tabs");
            for (int i = 0; i < array.size(); i++) {
                tabs.add(array.getJSONObject(i));
            }
            return tabs;
        }
    }

    /** Builds a remote request of the API with the data. */
    static RequestBuilder request(final String api, final String data) {
        return new RequestBuilder() {
            @Override
            public void setRequestParams(java.util.Map<String, Object> map) {
            }

            @Override
            public com.youku.arch.io.IRequest build(java.util.Map<String, Object> params) {
                return new Request.Builder().setApiName(api).setVersion("1.0").setData(data).setStrategy(2L).build();
            }
        };
    }

    public static class TitleModel extends AbsModel<IItem> {
        String title;

        @Override
        public void parseModel(IItem item) {
            title = item.getProperty().getRawJson().getJSONObject("data").getString("title");
        }
    }

    public static class TitleView extends AbsView<TitlePresenter> {
        public TitleView(View view) {
            super(view);
        }

        void setTitle(String title) {
            ((TextView) getRenderView()).setText(title);
        }
    }

    public static class TitlePresenter extends AbsPresenter<TitleModel, TitleView, IItem> {
        public TitlePresenter(String model, String view, View rootView, IService service, String config) {
            super(model, view, rootView, service, config);
        }

        @Override
        public void init(IItem item) {
            super.init(item);
            mView.setTitle(mModel.title);
        }
    }

    @Before
    public void backend() throws Exception {
        BackendServer.start();
        BackendServer.mtop("mtop.test.onearch.tabs", r -> JSONObject.parseObject("{\"tabs\":[{\"id\":\"7\",\"title\":\"Shows\"}]}"));
        BackendServer.mtop("mtop.test.onearch.page", r -> JSONObject.parseObject(
                "{\"nodes\":[{\"level\":1,\"type\":1001,\"nodes\":[{\"level\":2,\"type\":2001,\"nodes\":["
                        + "{\"level\":3,\"type\":3001,\"data\":{\"title\":\"Tab " + r.param("tabId") + " first show\"}},"
                        + "{\"level\":3,\"type\":3001,\"data\":{\"title\":\"Tab " + r.param("tabId") + " second show\"}}]}]}]}"));
        File config = File.createTempFile("component_config", ".json");
        Files.write(config.toPath(), ("{\"components\":[{\"type\":2001,\"layout\":{\"layoutType\":\"linear\"},\"items\":[{\"type\":3001,"
                + "\"model\":\"" + TitleModel.class.getName() + "\",\"view\":\"" + TitleView.class.getName() + "\","
                + "\"present\":\"" + TitlePresenter.class.getName() + "\",\"layout\":\"dlg_msg_text\"}]}]}").getBytes(StandardCharsets.UTF_8));
        componentConfig = config.toURI().toString();
    }

    @Test
    public void pageOpensFromItsIntentAndShowsItsTabsItems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabsPage.class);
        TabsPage page = Robolectric.buildActivity(TabsPage.class, intent).setup().get();
        assertFalse(page.isFinishing());
        TextView first = await(page, () -> text(page.getWindow().getDecorView(), "Tab 7 first show"));
        assertTrue(first != null);
        assertEquals(1, page.getViewPagerAdapter().getCount());
        assertTrue(text(page.getWindow().getDecorView(), "Tab 7 second show") != null);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
