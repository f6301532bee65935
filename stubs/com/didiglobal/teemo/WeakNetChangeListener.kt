// Stand-in for the Teemo weak-network SDK: told when the network quality changes.
package com.didiglobal.teemo

interface WeakNetChangeListener {
    /** onWeakNetChange(type) */
    fun a(type: Type)
}
