package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of artists: the artists of the page and how many there are in all.
 */
public class ArtistProjectList implements Serializable {
	public List<Artist> ListArtist;
	public int totalCount;
}
