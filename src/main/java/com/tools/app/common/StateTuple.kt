/*
 * An immutable pair whose equality and hash use both values and handle null.
 */
package com.tools.app.common

//状态数组
class StateTuple<A, B>(
    val first: A,
    val second: B,
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateTuple<*, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    /**
     * A null member hashes as 0. Hashes 1 and 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    /**
     * The pair (1, "x") prints as "StateTuple2(a=1, b=x)".
     */
    override fun toString(): String {
        return "StateTuple2(a=$first, b=$second)"
    }
    
}
