/*
 * Serializable wrapper for the list of JuZhao items.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class JuZhaoList implements Serializable {
	public List<JuZhao> list;
}
