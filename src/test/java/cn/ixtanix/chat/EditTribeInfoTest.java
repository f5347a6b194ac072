package cn.ixtanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.tribeinfo.ui.EditTribeInfoActivity;
import com.alibaba.mobileim.utility.UserContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The IM SDK's page that renames a group or the user's nickname in it. */
@RunWith(RobolectricTestRunner.class)
public class EditTribeInfoTest {

    @Test
    public void renamingAGroupSavesTheNewNameAndHandsItBack() {
        YWIMKit kit = (YWIMKit) YWAPI.getIMKitInstance("1", "23015524");
        kit.getTribeChattingFragment(501L);
        Intent intent = new Intent().putExtra("tribe_id", 501L).putExtra("tribe_op", "edit_tribe_name")
                .putExtra("user_context", new UserContext(1, "23015524", "1"));
        Activity page = Robolectric.buildActivity(EditTribeInfoActivity.class, intent).setup().get();
        assertEquals("编辑群名称", ((TextView) ((android.view.ViewGroup) page.findViewById(R.id.cotitle)).getChildAt(0)).getText().toString());
        ((EditText) page.findViewById(R.id.tribe_name)).setText("周末看剧群");
        assertEquals("5/20", ((TextView) page.findViewById(R.id.count)).getText().toString());
        TextView save = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.cotitle)).getChildAt(1);
        assertTrue(save.isEnabled());
        save.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("周末看剧群", shadowOf(page).getResultIntent().getStringExtra("edit_tribe_name"));
        assertEquals("周末看剧群", kit.getTribe(501L).getTribeName());
    }

    @Test
    public void anUnknownGroupClosesThePage() {
        Intent intent = new Intent().putExtra("tribe_id", 999L).putExtra("tribe_op", "edit_my_nick")
                .putExtra("user_context", new UserContext(1, "23015524", "2"));
        assertTrue(Robolectric.buildActivity(EditTribeInfoActivity.class, intent).setup().get().isFinishing());
    }
}
