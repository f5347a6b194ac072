/* Stand-in for the GaiaX render core's expression engine (com.youku.gaiax.module.data.template.
 * GExpression and GBinding): a template binds a view to "$a.b[0].c" paths into the data, or to
 * literal values; an object of such expressions gives an object of their values. No operators
 * are evaluated. */
package com.youku.gaiax.module.data.template

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

sealed class GExpression {
    object Undefined : GExpression()
    class GBool(val value: Boolean) : GExpression()
    class GValue(val value: Any?) : GExpression()
    class GPath(val path: String) : GExpression()
    class GObject(val fields: Map<String, GExpression>) : GExpression()

    fun doCopy(): GExpression = this

    fun desireData(rawJson: Any?): Any? = when (this) {
        is Undefined -> null
        is GBool -> value
        is GValue -> value
        is GPath -> read(rawJson, path)
        is GObject -> JSONObject().also { result -> fields.forEach { (key, exp) -> result[key] = exp.desireData(rawJson) } }
    }

    companion object {
        fun create(expression: Any?): GExpression = when (expression) {
            null -> Undefined
            is GExpression -> expression
            is Boolean -> GBool(expression)
            is JSONObject -> GObject(expression.mapValues { create(it.value) })
            is String -> when {
                expression == "\$\$" -> GPath("")
                expression.startsWith("$") -> GPath(expression.substring(1))
                expression == "true" || expression == "false" -> GBool(expression == "true")
                else -> GValue(expression.toIntOrNull() ?: expression)
            }
            else -> GValue(expression)
        }

        /** Follows a path such as "a.b[0].c" through objects and arrays; null where it breaks. */
        fun read(data: Any?, path: String): Any? {
            var current: Any? = data
            if (path.isEmpty()) return current
            for (part in path.split('.')) {
                val name = part.substringBefore('[')
                if (name.isNotEmpty()) current = (current as? JSONObject)?.get(name)
                Regex("\\[(\\d+)]").findAll(part).forEach { index ->
                    current = (current as? JSONArray)?.getOrNull(index.groupValues[1].toInt())
                }
                if (current == null) return null
            }
            return current
        }
    }
}

sealed class GBinding {
    object Undefined : GBinding()

    /** value, accessibilityDesc and the like map to expressions; extend holds css overrides. */
    class ValueBinding(
        val fields: MutableMap<String, GExpression> = mutableMapOf(),
        val extend: MutableMap<String, GExpression> = mutableMapOf(),
        val container: GExpression = GExpression.Undefined
    ) : GBinding() {
        fun desireData(rawJson: Any?): JSONObject =
            JSONObject().also { result -> fields.forEach { (key, exp) -> exp.desireData(rawJson)?.let { result[key] = it } } }

        fun desireExtendData(rawJson: Any?): JSONObject? =
            if (extend.isEmpty()) null else JSONObject().also { result -> extend.forEach { (key, exp) -> result[key] = exp.desireData(rawJson) } }

        fun desireContainerData(rawJson: Any?): JSON? = (container.desireData(rawJson) ?: fields["value"]?.desireData(rawJson)) as? JSON
    }

    fun resetCache() {}

    companion object {
        fun create(json: JSONObject?): GBinding {
            if (json == null) return Undefined
            val binding = ValueBinding(container = GExpression.create(json["virtualContainer"] ?: json["containerData"]))
            json.forEach { (key, value) ->
                if (key == "extend" && value is JSONObject) value.forEach { binding.extend[it.key] = GExpression.create(it.value) }
                else if (key != "event" && key != "track" && key != "animation") binding.fields[key] = GExpression.create(value)
            }
            return binding
        }
    }
}

/** The data bindings of a template by layer id. */
class GDataBinding(val value: Map<String, GBinding>, val raw: JSONObject?) {
    companion object {
        fun create(json: JSONObject): GDataBinding =
            GDataBinding((json.getJSONObject("data") ?: JSONObject()).mapValues { GBinding.create(it.value as? JSONObject) }, json)
    }
}
