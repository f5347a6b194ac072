/*
 * Keeps request and memory counters as static fields shared across the process, and derives the
 * other figures when they are read. Completed requests are the sum of successful, cancelled and
 * failed requests. Outstanding requests are started requests minus completed ones.
 */
package cn.ixtanix.common.cache.performance;

public class PerfListener {
    private static long mSumOfWaitTime = 0L;
    private static long mStartedRequests = 0L;
    private static long mSuccessfulRequests = 0L;
    private static long mCancelledRequests = 0L;
    private static long mFailedRequests = 0L;
    private static long mMaxMemorySize =0;
    private static long mUsedMemorySize =0L;



	public static long getmMaxMemorySize() {
		return mMaxMemorySize;
	}

	public static void setmMaxMemorySize(long mMaxMemorySize) {
		PerfListener.mMaxMemorySize = mMaxMemorySize;
	}

	public static long getmUsedMemorySize() {
		return mUsedMemorySize;
	}

	public static void setmUsedMemorySize(long mUsedMemorySize) {
		PerfListener.mUsedMemorySize = mUsedMemorySize;
	}

	public static long getAverageWaitTime() {
        long completed = getCompletedRequests();
        // With no completed requests the method returns 0 rather than dividing by zero. Otherwise
        // integer division truncates, so a wait sum of 1000 over 3 requests gives 333.
        return completed > 0 ? mSumOfWaitTime / completed : 0;
    }

    public static long getOutstandingRequests() {
        // Recomputed on every call from the current counters, so there is no separate total to
        // keep in step.
        return mStartedRequests - getCompletedRequests();
    }

    public static long getCancelledRequests() {
        return mCancelledRequests;
    }

    public static long getCompletedRequests() {
        return mSuccessfulRequests + mCancelledRequests + mFailedRequests;
    }
}
