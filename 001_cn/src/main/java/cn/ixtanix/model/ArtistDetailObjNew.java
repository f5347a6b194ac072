/*
 * Pairs one ArtistDetailObj with a list of CollectionProject entries in projList.
 */
package cn.ixtanix.model;

import java.util.List;

public class ArtistDetailObjNew {

	public ArtistDetailObj artist;
	public List<CollectionProject> projList;
}
