/*
 * Implements a word-oriented block compression built from 32-bit words. padMessage extends a byte
 * message with a marker byte, zero fill and a length field to a multiple of 64 bytes. Bytes become
 * words through bytesToInt and turn back through intToBytes, and both reverse the byte order that
 * ByteUtils uses. expandMessage derives the round words from the block words. compressionRounds
 * mixes eight state words with them over 64 rounds, switching its boolean functions after round
 * 15.
 */
package com.veltefen.idocr.digest;

public class BlockDigest {

    public static final byte[] seedBytes;
    public static int[] roundConstants;

    static {
        seedBytes = new byte[]{115, -128, 22, 111, 73, 20, -78, -71, 23,
                36, 66, -41, -38, -118, 6, 0, -87, 111, 48, -68, 22,
                49, 56, -86, -29, -115, -18, 77, -80, -5, 14, 78};
        // Rounds 0 to 15 use one constant and rounds 16 to 63 another; compressionRounds rotates
        // entry j left by j bits.
        roundConstants = new int[64];
        for (int i = 0; i < 16; i++) {
            roundConstants[i] = 2043430169;
        }
        for (int i = 16; i < 64; i++) {
            roundConstants[i] = 2055708042;
        }
    }

    public static int permuteLinear(int x) {
        return x ^ rotateLeft(x, 9) ^ rotateLeft(x, 17);
    }

    public static int rotateLeft(int value, int bits) {
        // The shift is split into whole bytes and leftover bits: 17 moves the bytes 2 places and
        // then shifts 1 bit, and a multiple of 8 skips the bit step.
        int shift = bits % 32;
        byte[] bytes = intToBytes(value);
        int byteShift = shift / 8;
        int bitShift = shift % 8;
        if (byteShift > 0) {
            bytes = rotateBytes(bytes, byteShift);
        }
        return bytesToInt(bitShift > 0 ? shiftBitsLeft(bytes, bitShift) : bytes);
    }

    public static int xorAll(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * Rounds 0 to 15 use plain XOR; any other round number, negatives included, uses majority.
     */
    public static int ffFunction(int x, int y, int z, int round) {
        if (round < 0 || round > 15) {
            return majority(x, y, z);
        }
        return xorAll(x, y, z);
    }

    public static byte[] reverseBytes(byte[] input) {
        int length = input.length;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = input[(length - 1) - i];
        }
        return result;
    }

    // Shifts the whole array left by the given bit count, wrapping bits from the next byte.
    public static byte[] shiftBitsLeft(byte[] input, int bits) {
        int length = input.length;
        byte[] result = new byte[length];
        // Example with bits 1: bytes 0x80, 0x01 become 0x00, 0x03, because the last byte takes the
        // top bit of byte 0.
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (((input[i] & 0xff) << bits) | ((input[(i + 1) % length] & 0xff) >> (8 - bits)));
        }
        return result;
    }

    public static byte[] compress(byte[] message, byte[] key) {
        // The first argument becomes the eight-word state and the second the block words; the
        // result is the round output XORed with that state, turned back into bytes.
        return intsToBytes(compressionRounds(bytesToInts(message), bytesToInts(key)));
    }

    public static byte[] intsToBytes(int[] ints) {
        byte[] result = new byte[ints.length * 4];
        for (int i = 0; i < ints.length; i++) {
            System.arraycopy(intToBytes(ints[i]), 0, result, i * 4, 4);
        }
        return result;
    }

    public static int[] compressionRounds(int[] vState, int[] vMessage) {
        int a = vState[0];
        int b = vState[1];
        int c = vState[2];
        int d = vState[3];
        int e = vState[4];
        int f = vState[5];
        int g = vState[6];
        int h = vState[7];

        int[][] expanded = expandMessage(vMessage);
        int[] W = expanded[0];
        int[] Wp = expanded[1];

        for (int j = 0; j < 64; j++) {
            int rotA12 = rotateLeft(a, 12);
            int ss1 = rotateLeft(rotA12 + e + rotateLeft(roundConstants[j], j), 7);
            int ss2 = rotA12 ^ ss1;
            int ff = ffFunction(a, b, c, j) + d + ss2 + Wp[j];
            int gg = ggFunction(e, f, g, j) + h + ss1 + W[j];

            int tmp_b = rotateLeft(b, 9);
            int tmp_c = rotateLeft(f, 19);

            // Both halves shift down one place per round: c and g take rotated copies of the old b
            // and f, and a and e take the new mixed values.
            h = g;
            g = tmp_c;
            f = e;
            e = permuteLinear(gg);

            d = c;
            c = tmp_b;
            b = a;
            a = ff;
        }

        // Each output word is XORed with the matching input state word.
        return new int[]{
                a ^ vState[0],
                b ^ vState[1],
                c ^ vState[2],
                d ^ vState[3],
                e ^ vState[4],
                f ^ vState[5],
                g ^ vState[6],
                h ^ vState[7]
        };
    }

    public static int p1Permute(int x) {
        return rotateLeft(x, 23) ^ (rotateLeft(x, 15) ^ x);
    }

    public static int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    public static int ggFunction(int e, int f, int g, int j) {
        if (j < 0 || j > 15) {
            return choose(e, f, g);
        }
        return parity(e, f, g);
    }

    public static int bytesToInt(byte[] bytes) {
        return ByteUtils.toInt(reverseBytes(bytes));
    }

    public static byte[] rotateBytes(byte[] input, int count) {
        // count must lie between 0 and the array length; for count 1, bytes A B C D become B C D
        // A.
        byte[] result = new byte[input.length];
        System.arraycopy(input, count, result, 0, input.length - count);
        System.arraycopy(input, 0, result, input.length - count, count);
        return result;
    }

    public static int[][] expandMessage(int[] vMessage) {
        int[] W = new int[68];
        int[] Wp = new int[64];
        for (int j = 0; j < vMessage.length; j++) {
            W[j] = vMessage[j];
        }
        for (int j = 16; j < 68; j++) {
            // Each new word uses the words 3, 6, 9, 13 and 16 places back. Entries of vMessage
            // past index 15 are overwritten, and missing ones stay zero.
            W[j] = p1Permute((W[j - 9] ^ W[j - 16]) ^ rotateLeft(W[j - 3], 15)) ^ rotateLeft(W[j - 13], 7) ^ W[j - 6];
        }
        for (int j = 0; j < 64; j++) {
            // Wp reads W up to index 67, which is why W holds 68 words for 64 rounds.
            Wp[j] = W[j] ^ W[j + 4];
        }
        return new int[][]{W, Wp};
    }

    public static int parity(int x, int y, int z) {
        return (x ^ y) ^ z;
    }

    public static byte[] intToBytes(int x) {
        return reverseBytes(ByteUtils.fromInt(x));
    }

    public static byte[] padMessage(byte[] oriBytes, int paddingHash) {
        // Example: 3 bytes give k = 448 - 25 = 423, which means 53 fill bytes and 64 bytes in all.
        // For 56 bytes the first formula is negative, so k = 960 - 449 = 511 and the result is 128
        // bytes.
        int k = 448 - (((oriBytes.length * 8) + 1) % 512);
        if (k < 0) {
            k = 960 - (((oriBytes.length * 8) + 1) % 512);
        }
        // k + 1 is always a multiple of 8, because the message length in bits is.
        byte[] tmp = new byte[(k + 1) / 8];
        // -128 is 0x80, so only the top bit of the first fill byte is set.
        tmp[0] = -128;
        // Example: 3 bytes with paddingHash 2 encode a length of 24 + 1024 = 1048.
        long paddingSize = (oriBytes.length * 8) + (paddingHash * 512);

        byte[] retBytes = new byte[oriBytes.length + tmp.length + 8];
        System.arraycopy(oriBytes, 0, retBytes, 0, oriBytes.length);
        System.arraycopy(tmp, 0, retBytes, oriBytes.length, tmp.length);
        byte[] tmpBytes = reverseBytes(ByteUtils.fromLong(paddingSize));
        System.arraycopy(tmpBytes, 0, retBytes, oriBytes.length + tmp.length, tmpBytes.length);
        return retBytes;
    }

    public static int choose(int x, int y, int z) {
        return (x & y) | ((~x) & z);
    }

    public static int[] bytesToInts(byte[] bytes) {
        // The length is expected to be a multiple of 4; a trailing partial group makes the last
        // arraycopy read past the end and throw.
        int[] result = new int[bytes.length / 4];
        byte[] word = new byte[4];
        for (int i = 0; i < bytes.length; i += 4) {
            System.arraycopy(bytes, i, word, 0, 4);
            result[i / 4] = bytesToInt(word);
        }
        return result;
    }
}
