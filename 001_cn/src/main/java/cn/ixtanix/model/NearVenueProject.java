/*
 * Plain holder of a project's Name, int catId and long ProjectID.
 */
package cn.ixtanix.model;

public class NearVenueProject {

   public String Name;
   public int catId;
   public long ProjectID;
}
