/*
 * Integer codes used for following: the kind of target, whether an operation follows or unfollows,
 * and the follow state of a target. Each group is a nested holder of constants with no behaviour.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.constants;

public final class Follow {

    public static final class TargetType {

        /**
         * 用户
         */
        public static final int TYPE_USER = 1;

        /**
         * 演出人
         */
        public static final int TYPE_ARTIST = 2;

        /**
         * 场馆
         */
        public static final int TYPE_VENUE = 3;

        /**
         * 品牌
         */
        public static final int TYPE_BRAND = 4;

        /**
         * 剧目
         */
        public static final int TYPE_REPERTOIRE = 5;

        /**
         * 项目旧的
         */
        public static final int TYPE_PROJECT = 6;
        /**
         * At 101, this sits far outside the 1 to 8 run of the other target types.
         */
        public static final int TYPE_ACTIVITY = 101;

        /**
         * 项目新的
         */
        public static final int TYPE_PROJECT_NEW = 7;

        /**
         * Its value is 8, one above TYPE_PROJECT_NEW.
         */
        public static final int TYPE_PROJECT_NEW_SKU = 8;

    }

    /**
     * Following is 1 and unfollowing is 0, the reverse of a plain ordering by name.
     */
    public static final class OperationType {
        // 关注
        public static final int TYPE_FOLLOW = 1;
        // 取消关注
        public static final int TYPE_UN_FOLLOW = 0;
    }

    public static final class TargetStatus {
        /**
         * The states run from 0 for not followed, to 1 for followed, to 2 for followed both ways.
         */
        public static final int UN_FOLLOWED = 0;
        public static final int FOLLOWED = 1;
        public static final int FOLLOWED_EACH_OTHER = 2;
    }

}
