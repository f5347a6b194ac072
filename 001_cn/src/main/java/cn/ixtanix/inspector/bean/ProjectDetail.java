/*
 * An empty class with no fields or methods.
 */
package cn.ixtanix.inspector.bean;

public class ProjectDetail {
}
