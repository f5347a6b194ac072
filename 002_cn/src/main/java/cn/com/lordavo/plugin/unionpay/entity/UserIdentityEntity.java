/*
 * Holds a person's identity document data: ID type and number, expiry, nationality and user name.
 * It neither extends BaseEntity nor implements Serializable, so writing it directly with
 * ObjectOutputStream throws NotSerializableException. Its values are stored as given.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class UserIdentityEntity
{
  private String idType;
  private String userName;
  private String nationality;
  private String idExpiry;
  private String idNo;

  public final String getUserName()
  {
    return this.userName;
  }

  public final void setUserName(String userName)
  {
    this.userName = userName;
  }

  public final String getIdType()
  {
    return this.idType;
  }

  public final void setIdNo(String idNo)
  {
    this.idNo = idNo;
  }

  public final String getIdExpiry()
  {
    return this.idExpiry;
  }

  public final void setIdType(String idType)
  {
    this.idType = idType;
  }

  public final void setIdExpiry(String idExpiry)
  {
    this.idExpiry = idExpiry;
  }

  public final void setNationality(String nationality)
  {
    this.nationality = nationality;
  }
}
