/*
 * Job service that only logs when the system starts or stops a job. Returning false from
 * onStartJob marks the job finished at once, and returning false from onStopJob asks for no
 * reschedule.
 */
package cn.ixtanix.homepage.floatingad;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class FloatingJobService extends JobService {
    private static final String TAG = "FloatingJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob() called with: params = [" + params + "]");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob() called with: params = [" + params + "]");
        return false;
    }
}
