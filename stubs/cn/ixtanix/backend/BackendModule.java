// Backend stand-in (not part of the app): a set of handlers. A data file under
// cn/ixtanix/backend/data/ names its modules in "modules"; each is created once at start and
// registers its mtop APIs and REST paths on BackendServer.
package cn.ixtanix.backend;

public interface BackendModule {
    void register();
}
