/*
 * Pulls an integer error code from a JSON object string by scanning its top-level names for
 * "errno" or "error_no". Null, empty, malformed or code-less input gives Int.MAX_VALUE.
 */
package com.didiglobal.carrot.util

import android.util.JsonReader

import java.io.ByteArrayInputStream
import java.io.InputStreamReader

import kotlin.text.Charsets

object CarrotNetUtil {

    const val DEFAULT_ERROR_CODE = Int.MAX_VALUE

    fun parseErrorNo(string: String?): Int {
        if (string == null || string.isEmpty()) {
            return DEFAULT_ERROR_CODE;
        } else {
            val reader = JsonReader(InputStreamReader(ByteArrayInputStream(string.toByteArray(Charsets.UTF_8))))
            var errorNo: Int? = null
            try {
                reader.beginObject()
                while (reader.hasNext()) {
                    // For {"msg":"x","errno":3}, "msg" is skipped and 3 is returned.
                    when (reader.nextName()) {
                        "errno", "error_no" -> {
                            // A value that nextInt cannot read throws, errorNo stays null, and the
                            // default is returned.
                            errorNo = reader.nextInt()
                            break
                        }
                        else -> reader.skipValue()
                    }
                }
                // endObject runs only when no code was found, and its result is unused.
                errorNo ?: reader.endObject()
            } catch (th: Throwable) {

            }
            // Closed in its own try, after parsing, so a parse failure never skips the close.
            try {
                reader.close()
            } catch (th: Throwable) {

            }
            return errorNo ?: DEFAULT_ERROR_CODE
        }
    }

}
