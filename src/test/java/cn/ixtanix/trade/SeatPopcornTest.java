package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity;
import cn.ixtanix.trade.popcorn.activity.SeatPopcornActivity;
import cn.ixtanix.trade.popcorn.fragment.SVGFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.CompressSwitch;

/** The seat test screen (SeatPopcornActivity): opening a show's seat page by item id, and previewing an SVG map. */
@RunWith(RobolectricTestRunner.class)
public class SeatPopcornTest {

    @Test
    public void anItemIdOpensItsSeatPageThroughTheSeatChain() throws Exception {
        BackendServer.start();
        SeatPopcornActivity screen = Robolectric.buildActivity(SeatPopcornActivity.class, new Intent()).setup().get();
        GridView grid = await(screen, () -> (GridView) screen.findViewById(R.id.seat_task_grid));
        TextView title = (TextView) screen.findViewById(R.id.seat_refactor_title);
        assertEquals("当前使用选座页取决于Orange 开关", title.getText().toString());
        screen.findViewById(R.id.seat_refactor_switch).performClick();
        assertEquals("当前使用新麒麟选座页-TbSeatActivity", title.getText().toString());
        grid.getChildAt(0).performClick();
        EditText input = await(screen, () -> (EditText) screen.findViewById(R.id.item_id_input));
        input.setText("101");
        screen.findViewById(R.id.submit_btn).performClick();
        Intent seatPage = await(screen, () -> shadowOf(screen).getNextStartedActivity());
        CompressSwitch.setMode(0);
        assertEquals(TbSeatActivity.class.getName(), seatPage.getComponent().getClassName());
        TbParams params = seatPage.getParcelableExtra("ZWSeatActivity_EXTRA");
        assertEquals(101, params.itemId);
        assertEquals(852, params.cityId);
        assertTrue(params.performId > 0);
    }

    @Test
    public void aPickedSvgFileShowsItsMapAndCounts() throws Exception {
        SeatPopcornActivity screen = Robolectric.buildActivity(SeatPopcornActivity.class, new Intent()).setup().get();
        GridView grid = await(screen, () -> (GridView) screen.findViewById(R.id.seat_task_grid));
        grid.getChildAt(1).performClick();
        View local = await(screen, () -> screen.findViewById(R.id.test_seat_local));
        local.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File svg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.svg");
        try (FileOutputStream out = new FileOutputStream(svg)) {
            out.write(("<svg width=\"200\" height=\"100\"><rect x=\"0\" y=\"0\" width=\"200\" height=\"100\" fill=\"#EEEEEE\" floorId=\"1\"/>"
                    + "<polygon id=\"A1\" points=\"10,10 90,10 90,90 10,90\" fill=\"#FF6600\"/><path id=\"B2\" d=\"M110 10 h80 v80 h-80 z\" fill=\"#3366FF\"/></svg>").getBytes("UTF-8"));
        }
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.test_seat_fg_container);
        SVGFragment svgPage = (SVGFragment) host.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        svgPage.onActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(svg)));
        String stats = ((TextView) screen.findViewById(R.id.test_seat_svg_tag)).getText().toString();
        assertEquals("scale=1.0\nwidth=200\nheight=100\nregionCount=2\nshapeCount=3\n", stats);
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.svg_view_container)).getChildCount());
        screen.findViewById(R.id.test_seat_region_bound).performClick();
        screen.findViewById(R.id.test_seat_region_fill_color).performClick();
        await(screen, () -> screen);
    }
}
