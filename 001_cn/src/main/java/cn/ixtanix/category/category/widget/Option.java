/*
 * Serializable value holding an index, an id and a title in public mutable fields.
 */
package cn.ixtanix.category.category.widget;

import java.io.Serializable;

public class Option implements Serializable {
	private static final long serialVersionUID = -3068722218862041668L;
	public int index;
    public int id;
    public String title;
}
