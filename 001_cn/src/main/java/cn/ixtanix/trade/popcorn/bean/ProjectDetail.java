/*
 * Declares an empty public class with no fields or methods of its own.
 */
package cn.ixtanix.trade.popcorn.bean;

public class ProjectDetail {}
