/*
 * Artist project list in ls, with status fields and a numeric usercode.
 */
package cn.ixtanix.mine.model;

import cn.ixtanix.model.ArtistProjectList;

public class ArtistColList {

	public boolean os;

	public String error;
	public boolean bindsina;

	public long usercode;

	public ArtistProjectList ls;

}
