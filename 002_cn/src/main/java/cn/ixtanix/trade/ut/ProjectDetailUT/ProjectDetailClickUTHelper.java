/*
 * Class with only an empty public constructor and no other behavior.
 */
package cn.ixtanix.trade.ut.ProjectDetailUT;

public class ProjectDetailClickUTHelper {

    public ProjectDetailClickUTHelper(){
    }

}
