/*
 * Coordinates an app update. checkUpdate swaps in the main fragment, then starts an UpdateThread
 * that is given this manager. updateHandler acts on message codes: 1 copies the progress field
 * into the progress views, 2 installs the saved apk, and 3 shows a failure toast. The static
 * accessors expose the private fields through a manager argument, and getUpdateHandler hands out
 * the handler.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.MainFragmentViewPage;
import cn.ixtanix.view.fragment.StartAnimaFragment;

import java.io.File;

import unnamed.UpdateThread;

public class UpdateManager {
	
	
	private boolean cancelled = false;
	
	
	private ProgressBar progressBar;
	private TextView progressText;
	
	

	
	private String savePath;
	private int progress;
	private Context context;
	
	public static void setSavePath(UpdateManager updateManager ,String  Path) {
		updateManager.savePath = Path;
	}

	public static String getSavePath(UpdateManager updateManager) {
		return updateManager.savePath;
	}

	public static void setProgress(UpdateManager updateManager ,int progress) {
		updateManager.progress = progress;
	}

	public static int getProgress(UpdateManager updateManager) {
		return updateManager.progress;
	}

	public UpdateManager(Context context) {
		this.context = context;
	}
	
	public static boolean isCancelled(UpdateManager updateManager) {
		return updateManager.cancelled;
	}


	public static ProgressBar getProgressBar(UpdateManager updateManager) {
		return updateManager.progressBar;
	}

	
	public static TextView getProgressText(UpdateManager updateManager) {
		return updateManager.progressText;
	}


	public static Handler getUpdateHandler(UpdateManager updateManager) {
		return updateManager.updateHandler;
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs it. An UpdateManager
	 * must therefore be created on a thread that has a Looper, normally the main thread, or
	 * construction throws.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once cancelled is true, every message is dropped, including the install and failure
			// messages.
			if(UpdateManager.isCancelled(UpdateManager.this)) 
			return;
			
			switch (msg.what) {
			// Reads the progress field when the message is handled, so setProgress must be called
			// before sending it. A progress of 42 sets the bar to 42 and the text to "42%"; each
			// view is updated only when it is non-null.
			case 1:
				if (UpdateManager.getProgressBar(UpdateManager.this) != null)
				UpdateManager.getProgressBar(UpdateManager.this).setProgress(
						UpdateManager.getProgress(UpdateManager.this));
				if (UpdateManager.getProgressText(UpdateManager.this) != null)
				UpdateManager.getProgressText(UpdateManager.this).setText(
						UpdateManager.getProgress(UpdateManager.this) + "%");
				break;
			case 2:
				UpdateManager.installApk(UpdateManager.this);
				break;
			case 3:
				Toast.makeText(context, "Open Failure",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void checkUpdate() {
		showMainFragment();
		new UpdateThread(this, (byte) 0).start();
	}

	public static void installApk(UpdateManager updateManager) {
		// Expects the download at savePath/damai.apk. If that file is absent nothing happens, not
		// even the fragment switch.
		File apkFile = new File(getSavePath(updateManager), "damai.apk");
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			updateManager.context.startActivity(intent);
			showMainFragment();
		}
	}



	private static void showMainFragment(){
		// Pops the top back-stack entry of the static StartAnimaFragment.fragmentManager, then
		// adds MainFragmentViewPage tagged "main" to the back stack. That manager must already be
		// set when this runs.
		StartAnimaFragment.fragmentManager.popBackStack();
		FragmentTransaction fragmentTransaction = StartAnimaFragment.fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(fragmentTransaction);
		fragmentTransaction.add(R.id.container, new MainFragmentViewPage(), "main");
		fragmentTransaction.addToBackStack("main");
		fragmentTransaction.commit();
	}
}
