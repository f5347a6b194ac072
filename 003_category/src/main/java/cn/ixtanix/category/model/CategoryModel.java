/*
 * Empty model that fills the category contract's Model role.
 */
package cn.ixtanix.category.model;

import cn.ixtanix.category.contract.CategoryContract;

public class CategoryModel implements CategoryContract.Model {



}
