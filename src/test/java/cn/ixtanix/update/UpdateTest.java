package cn.ixtanix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.update.UIConfirmImpl;
import cn.ixtanix.commonbusiness.update.UpdateExecuter;

import com.alibaba.android.update4mtl.Update4MTL;
import com.alibaba.fastjson.JSON;
import com.taobao.update.adapter.UserAction;
import com.taobao.update.cmd.CmdAction;
import com.taobao.update.lightapk.BundleDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update check's answer handler and the update runtime's confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void manualCheckWithNoNewVersionEndsInTheLatestVersionAnswer() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder said = new StringBuilder();
        Update4MTL.a().a(screen, null, new UpdateExecuter(true, false, false, new UpdateExecuter.UpdateListener() {
            public void updateCancel() { said.append("cancel "); }
            public void doUpdate() { said.append("update "); }
            public void newest() { said.append("newest"); }
        }));
        assertEquals("cancel newest", said.toString());
    }

    @Test
    public void confirmDialogWaitsForTheNextScreenAndAnswersTheUsersChoice() {
        final StringBuilder said = new StringBuilder();
        new UIConfirmImpl().alertForConfirm("淘宝有新版本", new UserAction() {
            public String getConfirmText() { return "升级"; }
            public String getCancelText() { return ""; }
            public void onConfirm() { said.append("confirm"); }
            public void onCancel() { said.append("cancel"); }
        });
        assertEquals(null, ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(Activity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("票务有新版本", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_comfirm).performClick();
        assertEquals("confirm", said.toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void bundleDownloadDialogTurnsIntoAProgressBarOnceTheDownloadStarts() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final BundleDownloadDialog prompt = new BundleDownloadDialog(screen);
        prompt.setTitle("下载新功能");
        prompt.setSubTitle("1.2M");
        prompt.setBody("该功能需要下载后使用");
        prompt.setOnPositiveClicked(new View.OnClickListener() {
            public void onClick(View v) {
                prompt.startDownload();
                prompt.publishProgress(40);
            }
        });
        prompt.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("下载新功能", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        shown.findViewById(R.id.position).performClick();
        assertEquals("请稍后", ((TextView) shown.findViewById(R.id.position)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.negative).getVisibility());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.body).getVisibility());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) shown.findViewById(R.id.fl_body_container)).getChildAt(1).getVisibility());
        prompt.dismiss();
        assertTrue(!shown.isShowing());
    }

    @Test
    public void aResetCommandWipesTheAppsFilesWhenItGoesToTheBackground() throws Exception {
        java.io.File kept = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "bundle.cache");
        assertTrue(kept.createNewFile());
        CmdAction cmd = new CmdAction();
        cmd.onUpdate(true, JSON.parseObject("{\"cmds\":[{\"name\":\"clean\",\"action\":\"noop\"}]}"), "1");
        cmd.onBackground();
        assertTrue(kept.exists());
        cmd.onUpdate(true, JSON.parseObject("{\"cmds\":[{\"name\":\"clean\",\"action\":\"reset\"}]}"), "1");
        cmd.onBackground();
        assertTrue(!kept.exists());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
