package cn.ixtanix.inspector;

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
import android.widget.TextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.AppConfig2;
import cn.ixtanix.inspector.activity.SeatPopcornActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inspector's seat test screen: started from its intent, its grid opens a show's seat page by item id and an SVG map preview. */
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

    @Test
    public void aStartWithoutDataShowsTheTestGrid() throws Exception {
        SeatPopcornActivity screen = Robolectric.buildActivity(SeatPopcornActivity.class, new Intent()).setup().get();
        assertEquals(2, await(screen, () -> (GridView) screen.findViewById(R.id.seat_task_grid)).getChildCount());
    }

    @Test
    public void aPickedSvgFileShowsItsMapAndCounts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SeatPopcornActivity screen = Robolectric.buildActivity(SeatPopcornActivity.class, new Intent().setData(Uri.parse("damai://seat_test"))).setup().get();
        GridView grid = await(screen, () -> (GridView) screen.findViewById(R.id.seat_task_grid));
        grid.getChildAt(1).performClick();
        await(screen, () -> screen.findViewById(R.id.test_seat_local));
        File svg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.svg");
        try (FileOutputStream out = new FileOutputStream(svg)) {
            out.write(("<svg width=\"200\" height=\"100\"><rect x=\"0\" y=\"0\" width=\"200\" height=\"100\" fill=\"#EEEEEE\" floorId=\"1\"/>"
                    + "<polygon id=\"A1\" points=\"10,10 90,10 90,90 10,90\" fill=\"#FF6600\"/></svg>").getBytes("UTF-8"));
        }
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.test_seat_fg_container);
        Fragment svgPage = host.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        svgPage.onActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(svg)));
        String stats = await(screen, () -> ((TextView) screen.findViewById(R.id.test_seat_svg_tag)).getText().toString());
        assertTrue(stats, stats.contains("width=200\nheight=100\nregionCount=1"));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.svg_view_container)).getChildCount());
        screen.findViewById(R.id.test_seat_region_fill_color).performClick();
    }
}
