/*
 * Runs blocks of work, optionally labelled, and records no timing. The constructors, addSplit,
 * logOnceTiming and dumpToLog do nothing, and addSplit returns the same watcher so calls can be
 * chained.
 */
package cn.ixtanix.util;

import android.util.Log;
import android.util.TimingLogger;

import java.util.concurrent.Callable;

/**
 * 
 * Timing watch，Use on TimingLogger.
 * 
 *  
 */
public class TimingWatcher {

  public static final String TAG = "TimingWatcher";

  private static final String DEFAULT_SPLIT_LABEL = "doing work";

  private static final boolean enable = false;

  private TimingLogger timings;

  public TimingWatcher(String logTag) {
  }

  public TimingWatcher(String logTag, String methodName) {
  }


  public TimingWatcher addSplit() {
    return this;
  }

  public void logOnceTiming() {
  }

  public TimingWatcher addSplit(String subLabel) {

    return this;
  }

  public void dumpToLog() {

  }


  public static void watch(String tag, String subLabel, Runnable doWork) {

    doWork.run();
  }

  public static <T> T watch(String tag, String subLabel, Callable<T> doWork) {

    T result = null;

    try {
      // Exceptions from the callable are logged with subLabel as the log tag, and null is returned
      // in their place.
      result = doWork.call();
    } catch (Exception e) {
      Log.e(subLabel, "Call routine code exception", e);
    }

    return result;
  }

  public static void watch(String subLabel, Runnable doWork) {
    // The forms without a tag pass TAG.
    watch(TAG, subLabel, doWork);
  }

  public static <T> T watch(String subLabel, Callable<T> doWork) {
    return watch(TAG, subLabel, doWork);
  }
}
