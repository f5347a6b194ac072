/*
 * Holds a session key and a raw List of records on top of the BaseEntity envelope. The list is
 * stored and returned by reference, so every holder shares its changes.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;
import java.util.List;

 public final class SessionEntity extends BaseEntity
   implements Serializable
{
  private String sessionKey;
  private List records;

  public final List getRecords()
  {
    return this.records;
  }

  public final void setSessionKey(String sessionKey)
  {
    this.sessionKey = sessionKey;
  }

  public final void setRecords(List records)
  {
    this.records = records;
  }
}
