/*
 * A list of UserTrip entries whose four string fields UserTripListAdapter puts straight into each
 * row's text views.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;
import java.util.List;

public class UserTripData implements Serializable{
    public List<UserTrip> list;
    public static class UserTrip implements Serializable{
      public String projName;
      public String date;
      public String venueName;
      public String cityName;
    }
}
