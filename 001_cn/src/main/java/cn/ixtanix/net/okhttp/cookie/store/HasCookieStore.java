/*
 * Marks an object that can hand out its CookieStore.
 */
package cn.ixtanix.net.okhttp.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
