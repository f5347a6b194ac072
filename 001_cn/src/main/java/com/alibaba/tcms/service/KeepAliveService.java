/*
 * A scheduled job that restarts TCMSService when it is not found running. onStartJob scans the
 * running services for one in this package whose class is TCMSService and whose process name
 * contains ":TcmsService". If none matches, it starts the service and ignores any failure, then
 * reports the job as finished.
 */
package com.alibaba.tcms.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

@TargetApi(value = 21)
public class KeepAliveService extends JobService {
	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}


	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		if (!isServiceRunning(this, TCMSService.class.getName())){
			Intent intent = new Intent(this,TCMSService.class);
            try {
				startService(intent);
			} catch (Throwable e){

			}
		}
		// Returning false tells the job scheduler that no work continues on another thread, so the
		// job ends at once.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// Returning false means the job is not rescheduled when the system stops it.
		return false;
	}

	private boolean isServiceRunning(Context context, String name){
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if(am == null) {
			return false;
		}
		// Integer.MAX_VALUE asks for every running service, so the limit cuts none off.
		List<ActivityManager.RunningServiceInfo> serviceInfoList = am.getRunningServices(Integer.MAX_VALUE);
		if(serviceInfoList == null || serviceInfoList.size() == 0) {
			return false;
		}
		for(ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
			// A pid of 0 marks a service record with no live process, so such entries do not count
			// as running.
			if(serviceInfo.service != null && serviceInfo.pid != 0 && TextUtils.equals(serviceInfo.service.getPackageName(), context.getPackageName())) {
				// The process name is matched as well as the class, so an instance running in
				// another process of the package does not count.
				if( TextUtils.equals(name, serviceInfo.service.getClassName())&&serviceInfo.process.contains(":TcmsService")){
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}



}
