/*
 * Pairs a batch id with an untyped List of items. setItems stores the list reference and getItems
 * returns that same reference, so callers share the list and see each other's changes.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;
import java.util.List;

 public final class BatchEntity extends BaseEntity
  implements Serializable
{
  private String batchId;
  private List items;

  public final List getItems()
  {
    return this.items;
  }

  public final void setBatchId(String batchId)
  {
    this.batchId = batchId;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }
}
