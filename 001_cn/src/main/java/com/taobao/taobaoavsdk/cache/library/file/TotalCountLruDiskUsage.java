package com.taobao.taobaoavsdk.cache.library.file;

import java.io.File;

/**
 * Accepts cache files while their total count stays within the defined limit.
 */
public class TotalCountLruDiskUsage extends LruDiskUsage {

  private final int maxCount;

  public TotalCountLruDiskUsage(int maxCount) {
    if (maxCount <= 0) {
      throw new IllegalArgumentException("Max count must be positive number!");
    }
    this.maxCount = maxCount;
  }

  /**
   * A count equal to maxCount is still accepted; only exceeding it rejects.
   */
  @Override protected boolean accept(File file, long totalSize, int totalCount) {
    return totalCount <= maxCount;
  }
}
