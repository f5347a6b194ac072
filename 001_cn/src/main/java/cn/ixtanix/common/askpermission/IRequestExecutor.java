package cn.ixtanix.common.askpermission;

/**
 * Goes on with a request held back for its rationale.
 */
public interface IRequestExecutor {
    void execute();
}
