/*
 * Holds two HotProject lists, big and small, side by side.
 */
package cn.ixtanix.model;

import java.util.List;

public class HotHuajuProjectList {
	public List<HotProject> big;
	public List<HotProject> small;
}
