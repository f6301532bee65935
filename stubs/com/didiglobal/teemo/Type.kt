// Stand-in for the Teemo weak-network SDK: the network quality it reports.
package com.didiglobal.teemo

enum class Type { NORMAL, WEAK, NONE }
