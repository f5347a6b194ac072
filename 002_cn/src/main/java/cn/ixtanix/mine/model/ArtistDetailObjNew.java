/*
 * Pairs one ArtistDetailObj with a list of CollectionProject entries.
 */
package cn.ixtanix.mine.model;

import java.util.List;

public class ArtistDetailObjNew {

	public ArtistDetailObj artist;

	public List<CollectionProject> projList;


}
