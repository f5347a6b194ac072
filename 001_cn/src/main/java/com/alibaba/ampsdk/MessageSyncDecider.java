/*
 * Works out how long to wait before each manual message sync, doubling the wait from one minute up
 * to a thirty-minute cap. It saves the latest value to preferences and runs the sync through the
 * AmpManager's sync service; the starter runnable calls the two in that order.
 */
package com.alibaba.ampsdk;

import android.widget.Filter;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.taobao.tao.amp.AmpManager;

/**
 * 管理MessageSync延时和频率的决策器
 * 
 */
public class MessageSyncDecider
{
	/**
	 * The value is in milliseconds and starts at zero, so the first decision always gives 60000.
	 */
	private long manualMessageSyncDelay; // 手动拉取消息延时
	Filter manualMessageSyncFilter;
	private AmpManager ampManager;

	public MessageSyncDecider(AmpManager ampManager) {
		this.ampManager = ampManager;
	}

	final long decideSyncDelay() {
		// Trace from zero: 60000, 120000, 240000, 480000, 960000, then doubling would give
		// 1920000, so the value is capped at 1800000 and stays there.
		if(manualMessageSyncDelay>0&&manualMessageSyncDelay>=60000L)
			if(manualMessageSyncDelay<1800000L&&(2*manualMessageSyncDelay)<1800000L){
				manualMessageSyncDelay = 2*manualMessageSyncDelay;
			}
			else{
				manualMessageSyncDelay = 1800000L;
			}
		else
			manualMessageSyncDelay = 60000L;
		IMPrefsTools.setLongPrefs(IMChannel.getApplication(), "LAST_MANUAL_MESSAGE_SYNCDELAY", manualMessageSyncDelay);
		return manualMessageSyncDelay;
	}

	
	final void manualMessageSync(){
		WxLog.d("MessageSyncDecider", "manualMessageSync");
		ampManager.getSyncService().manualMessageSync(-1L, -1L);
	}
}
