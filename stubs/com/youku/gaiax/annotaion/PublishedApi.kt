/* Stand-in for the GaiaX render core's marker of its public API (com.youku.gaiax.annotaion). */
package com.youku.gaiax.annotaion

@Retention(AnnotationRetention.BINARY)
annotation class PublishedApi
