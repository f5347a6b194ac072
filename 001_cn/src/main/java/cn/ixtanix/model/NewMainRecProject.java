/*
 * Plain holder pairing a temp string with a long ProjectID.
 */
package cn.ixtanix.model;

public class NewMainRecProject {
    public String temp;
    public long ProjectID;
}
