/*
 * Installs a Filter on the decider and sends it one tagged request. The Filter's background worker
 * sleeps for the backed-off delay and then starts the manual sync.
 */
package com.alibaba.ampsdk;

import android.text.TextUtils;
import android.widget.Filter;

import com.alibaba.mobileim.channel.util.WxLog;

class MessageSyncDeciderManualSyncStarter implements Runnable {
	MessageSyncDecider decider;
	
	MessageSyncDeciderManualSyncStarter(MessageSyncDecider decider) {
		super();
		this.decider = decider;
	}
	
	@Override
	public void run() {
		decider.manualMessageSyncFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Any constraint other than this tag does nothing.
				if (TextUtils.equals("ManualMessageSyncTag", constraint))
				{//串行处理
					WxLog.d("MessageSyncDecider", "controlManualMessageSync");
					
					try {
						// Android's Filter runs performFiltering off the main thread, so this
						// sleep blocks only that worker. An interrupt is logged and the sync still
						// runs.
						Thread.sleep(decider.decideSyncDelay());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 此有sleep耗时过程，不可在handler线程调用

					decider.manualMessageSync();
				}
				
				return null;
		    }
			
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				
			}
		};
		decider.manualMessageSyncFilter.filter("ManualMessageSyncTag");
	}
}
