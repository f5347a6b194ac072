/*
 * Outer wrapper whose resp field holds the ArtistNews payload.
 */
package cn.ixtanix.model;

public class ArtistNewsModelData {

	public ArtistNews resp;
}
