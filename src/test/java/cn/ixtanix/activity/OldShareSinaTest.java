package cn.ixtanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old Weibo share screen, from its intent; the Weibo API stand-in refuses every post. */
@RunWith(RobolectricTestRunner.class)
public class OldShareSinaTest {

    @Test
    public void messageIsCutTo140KeepingItsTopicAndAPostThatWeiboRefusesShowsItsError() {
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            head.append('演');
        }
        String link = "http://m.ticket.example/download.aspx";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSinaActivity.class)
                .putExtra("title", "茶馆").putExtra("message", head + "#茶馆#" + link)
                .putExtra("producturl", link).putExtra("sinaSharePath", "/sdcard/share.png");
        ShareSinaActivity share = Robolectric.buildActivity(ShareSinaActivity.class, intent).setup().get();
        String text = ((EditText) share.findViewById(R.id.edittext)).getText().toString();
        assertEquals(140, text.length());
        assertTrue(text.endsWith("#茶馆#"));
        assertEquals("0", ((TextView) share.findViewById(R.id.share_mid_tx)).getText().toString());

        share.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("21332"));
        assertTrue(!share.isFinishing());
    }

    @Test
    public void longMessageWithItsTopicFirstIsCutTo140() {
        StringBuilder tail = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            tail.append('演');
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSinaActivity.class)
                .putExtra("title", "茶馆").putExtra("message", "#茶馆#" + tail)
                .putExtra("producturl", "http://m.ticket.example/download.aspx");
        ShareSinaActivity share = Robolectric.buildActivity(ShareSinaActivity.class, intent).setup().get();
        String text = ((EditText) share.findViewById(R.id.edittext)).getText().toString();
        assertEquals(140, text.length());
        assertTrue(text.startsWith("#茶馆#"));
    }
}
