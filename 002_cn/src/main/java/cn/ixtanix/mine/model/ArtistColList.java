package cn.ixtanix.mine.model;

/**
 * Collected artist response. The project list arrives in ls.
 */
public class ArtistColList {

	public boolean os;

	public String error;
	public boolean bindsina;

	public long usercode;

	public ArtistProjectList ls;

}
