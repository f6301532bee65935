/*
 * Wraps a single mutable string id.
 */
package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/**
 * id is non-null, so the caller must always supply it.
 */
data class ExpGroupId constructor(var id: String
): Serializable {

}
