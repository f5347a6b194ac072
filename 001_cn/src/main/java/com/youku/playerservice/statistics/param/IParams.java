/*
 * Generic parameter container that can be read as a map, as a string or per key, and merged from
 * another container.
 */
package com.youku.playerservice.statistics.param;

import java.util.Map;

public abstract interface IParams<K, V>
{
  public abstract Map<K, V> getData();
  
  public abstract String getString();
  
  public abstract String getValue(String key);
  
  public abstract void putAll(IParams params);
}
