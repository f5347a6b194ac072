/*
 * Plain artist record with a name, picture, a project count and a long id, not Serializable.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

public class ProjectArtist {
    public String Name;
    public String pic;
    public int projSum;
    public long ArtistID;
}
