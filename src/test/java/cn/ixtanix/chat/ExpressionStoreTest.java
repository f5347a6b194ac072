package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import com.alibaba.mobileim.expressionpkg.expressionpkgstore.ExpressionPkgStoreFragment;
import com.alibaba.mobileim.expressionpkg.expressionpkgstore.ExpressionPkgsPresenter;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The IM SDK's expression store page: lists the store's packages, downloads one from its button. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionStoreTest {
    private RecyclerView list;

    @Before
    public void openStore() throws Exception {
        BackendServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExpressionPkgStoreFragment store = ExpressionPkgStoreFragment.newInstance();
        new ExpressionPkgsPresenter(store, new Account("cntaobao_u1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        list = host.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
    }

    private Button button(int row) {
        return (Button) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
    }

    @Test
    public void downloadingAPackageMarksItDownloadedAndRoamsIt() throws Exception {
        assertEquals("看剧小熊", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("下载", button(0).getText().toString());
        button(0).performClick();
        waitFor(() -> "已下载".equals(button(0).getText().toString()));
        waitFor(() -> BackendServer.store().where("im_roam_pkgs", "pid", "shop_3001").size() == 1);
        assertTrue(BackendServer.store().where("im_roam_pkgs", "pid", "shop_3001").get(0).getString("pack").contains("看剧小熊"));
        assertEquals("下载", button(1).getText().toString());
    }

    @Test
    public void aPackageGoneFromTheStoreFailsWithAToastAndCanBeTriedAgain() throws Exception {
        BackendServer.store().delete("im_expression_pkgs", "shopId", 3002);
        button(1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("表情包下载失败(1)", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", button(1).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
