package com.didiglobal.carrot

import com.didiglobal.carrot.util.NetUtil
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The scheme switch of the http/https modules changes the url's own scheme only.
 */
class NetUtilTest {
    @Test
    fun aUrlInTheQueryKeepsItsScheme() {
        assertEquals("https://a.test/go?next=http://b.test/", NetUtil.upgradeToHttps("http://a.test/go?next=http://b.test/"))
        assertEquals("http://a.test/go?next=https://b.test/", NetUtil.downgradeToHttp("https://a.test/go?next=https://b.test/"))
    }
}
