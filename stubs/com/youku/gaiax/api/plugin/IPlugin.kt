/* Stand-in for the GaiaX render core's plug-in type (com.youku.gaiax.api.plugin.IPlugin). */
package com.youku.gaiax.api.plugin

interface IPlugin
