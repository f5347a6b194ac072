/*
 * Holds a policy's id, name, type and value as strings on top of the BaseEntity envelope. The
 * value is stored as text, and nothing here converts it according to policyType.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class PolicyEntity extends BaseEntity
{
  private String policyId;
  private String policyName;
  private String policyType;
  private String policyValue;

  public final void setPolicyId(String policyId)
  {
    this.policyId = policyId;
  }

  public final void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public final void setPolicyType(String policyType)
  {
    this.policyType = policyType;
  }

  public final void setPolicyValue(String policyValue)
  {
    this.policyValue = policyValue;
  }
}
