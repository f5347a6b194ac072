/*
 * Builds underscore-joined tracking id strings from experiment numbers, and a page key from an
 * object's name and hash code.
 */
package com.alibaba.ut.abtest.internal.util;

public final class TrackUtils {

  /**
   * 生成智能diff埋点追踪的参数信息
   */
  public static String generateIntelligentTrackId(long experimentId, long experimentReleaseId, long experimentBucketId,
      int isBaseLine) {

    return experimentId + "_" + experimentReleaseId + "_" + experimentBucketId + "_" + isBaseLine;
  }

  public static String generateAbTrackId(long experimentReleaseId, long experimentBucketId) {

    // Release 12 and bucket 3 give "aliabtest12_3".
    return "aliabtest" + experimentReleaseId + "_" + experimentBucketId;
  }

  /**
   * 生成uc UTPageObject的唯一KEY
   */
  public static String generateUTPageObjectKey(Object aPageObject) {
    String lPageName = null;
    if (aPageObject instanceof String) {
      lPageName = (String) aPageObject;
    } else {
      // A null argument fails here with NullPointerException.
      lPageName = aPageObject.getClass().getSimpleName();
    }

    int lHashCode = aPageObject.hashCode();
    // "Home" with hash 42 gives "Home42".
    return lPageName + lHashCode;

  }
}
