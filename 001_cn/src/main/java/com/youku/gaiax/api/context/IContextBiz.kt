/*
 * Exposes one read-only name string for implementing business contexts.
 */
package com.youku.gaiax.api.context

interface IContextBiz {

    val name: String
}
