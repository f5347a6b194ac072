package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/**
 * The AliMe service token that DamaiService.getAliMeToken answers with. No caller reads a field
 * yet; it serves only as a type.
 */
public class AliMeTokenInfo implements Serializable {
}
