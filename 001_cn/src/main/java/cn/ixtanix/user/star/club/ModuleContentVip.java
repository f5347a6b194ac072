/*
 * Uses ModuleDefault's layout and data handling unchanged, under a separate type.
 */
package cn.ixtanix.user.star.club;

public class ModuleContentVip extends ModuleDefault {
    public ModuleContentVip(MultiTypePool typePool, int top) {
        super(typePool, top);
    }
}
