/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

public class ProjectDetailsArtist {
}
