/*
 * News response holding an infoCode plus PageData and PageInfo objects, wrapped by
 * ArtistNewsModelData.
 */
package cn.ixtanix.model;

public class ArtistNews {
	public int infoCode;
	public PageData pageData;
	public PageInfo pageInfo;;
}
