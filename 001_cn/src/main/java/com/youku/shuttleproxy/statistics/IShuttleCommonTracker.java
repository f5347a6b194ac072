/*
 * Tracker interface whose methods all take a pointer tag. Two boolean queries check whether a tag
 * is enabled or already bound. The binding, value-adding and reporting methods return
 * IShuttleCommonTracker, so calls can be chained.
 */
package com.youku.shuttleproxy.statistics;

import java.util.Map;

public abstract interface IShuttleCommonTracker
{
  public abstract boolean checkNewTrackerPointerEnable(String pointerTag);
  
  public abstract boolean hasBindPointer(String pointerTag);
  
  public abstract IShuttleCommonTracker bindUniqueIDWithPointerTag(String uniqueId, String pointerTag);
  
  public abstract IShuttleCommonTracker addNewMeasureValue(String pointerTag, String name, double value);
  
  /**
   * The map form takes measure values as strings, while the single-value form takes a double.
   */
  public abstract IShuttleCommonTracker addNewMeasureValues(String pointerTag, Map<String, String> values);
  
  public abstract IShuttleCommonTracker addNewDimensionValue(String pointerTag, String name, String value);
  
  public abstract IShuttleCommonTracker addNewDimensionValues(String pointerTag, Map<String, String> values);
  
  public abstract IShuttleCommonTracker reportShuttleVPM(String pointerTag);
  
  public abstract IShuttleCommonTracker reportAlarmVPM(String pointerTag, Map<String, String> values);
}
