/*
 * Builds a name-keyed map of JsInterface-annotated methods from a set of classes and answers
 * lookups for the owning class, the method, or both. Only getMethodNames fills the map on demand;
 * the other lookups return null until registerMethods has run.
 */
package com.didi.onehybrid.jsbridge

import java.lang.reflect.Method
import org.json.JSONArray

internal class UnifyNamespace(val ExportModuleName:String, private val clzSet:Set<Class<*>>) {

    private val methodMap: MutableMap<String, Pair<Class<*>, Method>> = mutableMapOf()

    fun registerMethods(){

        // clz.methods covers only public methods, inherited ones included; a name declared more
        // than once keeps the pair stored last.
        clzSet.forEach {
            clz ->
            clz.methods.forEach {
                method ->
                val methodAnnotation = method.getAnnotation(JsInterface::class.java)
                methodAnnotation?.apply {
                    // every alias declared on the annotation maps to the same class/method pair
                    value.forEach {
                        methodName ->
                        methodMap[methodName] = Pair(clz, method)
                    }
                }
            }
        }

    }

    fun getClassByMethod(methodName:String):Class<*>?{
        return methodMap[methodName]?.first
    }

    fun getMethodNames():JSONArray{
        val arr = JSONArray()
        // An empty map counts as unregistered, so a namespace with no annotated methods rescans
        // its classes on every call.
        if (methodMap.isEmpty()){
            registerMethods()
        }
        methodMap.keys.forEach {
            arr.put(it)
        }

        return arr;

    }

    fun getMethod(methodName:String):Method?{
        return methodMap[methodName]?.second
    }

    fun getMethodEntry(methodName:String):Pair<Class<*>, Method>?{
        return methodMap[methodName]
    }

}
