package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/**
 * The AliMe service token that DamaiService.getAliMeToken answers with.
 */
public class AliMeTokenInfo implements Serializable {
    public String token;
}
