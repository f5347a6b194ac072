package cn.ixtanix;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, namespaced by the cn.ixtanix package prefix.
         */
        public static final String MIPUSH_RECEIVE = "cn.ixtanix.permission.MIPUSH_RECEIVE";
    }
}
