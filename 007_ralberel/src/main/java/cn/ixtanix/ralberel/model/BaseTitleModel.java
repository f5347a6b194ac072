/*
 * Mutable holder with one public title string and no accessors.
 */
package cn.ixtanix.ralberel.model;

public class BaseTitleModel{
public String title;
}
