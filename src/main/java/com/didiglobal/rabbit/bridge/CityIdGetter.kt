/*
 * Interface whose getId returns an Int id.
 */
package com.didiglobal.rabbit.bridge

interface CityIdGetter {
    fun getId(): Int
}
