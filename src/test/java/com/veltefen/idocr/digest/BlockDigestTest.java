package com.veltefen.idocr.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class BlockDigestTest {

    /** SM3 of "abc", the standard's first example: one padded block compressed from the seed. */
    @Test
    public void abcGivesTheStandardDigest() {
        byte[] block = BlockDigest.padMessage("abc".getBytes(StandardCharsets.US_ASCII), 0);
        assertEquals(64, block.length);
        byte[] digest = BlockDigest.compress(BlockDigest.seedBytes, block);
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                String.format("%064x", new BigInteger(1, digest)));
    }
}
