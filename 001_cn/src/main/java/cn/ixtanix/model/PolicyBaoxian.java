/*
 * Serializable holder of attachInsuranceId and a float policyAmount.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class PolicyBaoxian implements Serializable {

	public int attachInsuranceId;
	public float policyAmount;
    
}
