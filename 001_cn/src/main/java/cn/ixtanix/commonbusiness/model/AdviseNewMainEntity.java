package cn.ixtanix.commonbusiness.model;

/**
 * Declares no fields; it serves only as a type.
 */
public class AdviseNewMainEntity {
}
