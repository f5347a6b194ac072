package cn.ixtanix.commonbusiness.model;

/**
 * Declares no fields of its own, only the empty nested type.
 */
public class AdviseNewPane {

    public class SportProject {
    }
}
