// Backend stand-in (not part of the app): a set of handlers.
//
// How a part adds its calls:
//  1. Data: add stubs/cn/ixtanix/backend/data/<NNN_part>.json = {"modules": ["cn.ixtanix.backend.<Part>Apis"],
//     "tables": {"<table>": [rows...]}}. Rows of a table named in several files are merged; the
//     core file (001_core.json) holds cities, categories, venues, projects (shows), performs
//     (sessions), prices, banners, hotWords, splash, users (loginKey "lk-demo-1"), orders, ...
//  2. Handlers: add stubs/cn/ixtanix/backend/<Part>Apis.java implementing this interface; in
//     register() call BackendServer.mtop("mtop.api.name", r -> ...) for an mtop API (the returned
//     object becomes the envelope's "data"; wrap it with BackendServer.result(x) for the APIs
//     whose callers read data.result) and BackendServer.rest("/Path/Name.aspx", r -> ...) for a
//     REST path (the returned object is the whole body; '*' matches one path segment). Compute the
//     answer from the request (r.param("cityId"), r.longParam("id", 0), CoreApis.page(r) ...) and
//     the tables (BackendServer.store().where/find/insert/delete); keep writes in the store.
//     Throw BackendError(code, msg) for a business failure; any other exception is a server
//     error (HTTP 500, FAIL_SYS_SERVICE_INNER_FAULT).
package cn.ixtanix.backend;

public interface BackendModule {
    void register();
}
