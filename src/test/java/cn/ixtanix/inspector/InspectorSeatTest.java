package cn.ixtanix.inspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.inspector.activity.SeatPopcornActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inspector's seat test screen: started from its intent, its grid opens a show's seat page by item id. */
@RunWith(RobolectricTestRunner.class)
public class InspectorSeatTest {

    @Test
    public void itsGridOpensASeatPageByItemIdAndKeepsTheSvgCodecPicked() throws Exception {
        BackendServer.start();
        Intent intent = new Intent().setData(Uri.parse("damai://seat_test"));
        SeatPopcornActivity screen = Robolectric.buildActivity(SeatPopcornActivity.class, intent).setup().get();
        GridView grid = await(screen, () -> (GridView) screen.findViewById(R.id.seat_task_grid));
        assertEquals(2, grid.getChildCount());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_svg_codec_orange)).isChecked());
        ((RadioButton) screen.findViewById(R.id.rb_svg_codec_css)).performClick();
        assertEquals("damai_svg_codec_type_css_support", AppConfig2.getString("damai_svg_codec_type"));
        grid.getChildAt(0).performClick();
        EditText input = await(screen, () -> (EditText) screen.findViewById(R.id.item_id_input));
        input.setText("101");
        screen.findViewById(R.id.submit_btn).performClick();
        Intent seatPage = await(screen, () -> shadowOf(screen).getNextStartedActivity());
        TbParams params = seatPage.getParcelableExtra("ZWSeatActivity_EXTRA");
        assertEquals(101, params.itemId);
        assertTrue(params.performId > 0);
    }

    /** Idles until the screen, laid out, gives an answer. */
    private static <T> T await(Activity activity, Callable<T> answer) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            T result = answer.call();
            if (result != null || System.currentTimeMillis() > end) {
                return result;
            }
            Thread.sleep(20);
        }
    }
}
