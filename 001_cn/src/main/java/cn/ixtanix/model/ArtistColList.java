/*
 * Artist collection response that repeats the login fields inline and wraps an ArtistProjectList
 * in ls.
 */
package cn.ixtanix.model;

public class ArtistColList {
	public boolean os;
	public long usercode;
	public String error;
	public boolean bindsina;
	public ArtistProjectList ls;
}
