/*
 * Serializable promotion entry whose natural ordering comes from ProductTypeId through compareTo.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class ProjPromotions implements Serializable,Comparable<ProjPromotions> {

	

	public int policyId;

	public String policyName;

	public String policyDesc;
    public int ProductTypeId ;
	/**
	 * Sorts ascending by ProductTypeId. For example, 3 against 1 gives 1, equal ids give 0, and a
	 * smaller id or a null argument gives -1.
	 */
	@Override
	public int compareTo(ProjPromotions another) {
		if(another!=null){
		if(this.ProductTypeId>another.ProductTypeId){
		return 1;}
		if(this.ProductTypeId==another.ProductTypeId){
		return 0;
		}
		}
		return -1;
	}

}
