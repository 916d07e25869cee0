/*
 * Gives a runtime ParameterizedType for a list of elementClazz. MutableList::class.java resolves
 * to java.util.List, and the type has no owner.
 */
package com.tools.app.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListTypeImpl(private val elementClazz: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementClazz)
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }
}
