/*
 * Decodes standard Base64 text into bytes. A static initializer builds a 128-entry table that maps
 * each alphabet character to its 6-bit value and every other character to -1. decode strips
 * whitespace, checks the length, trims trailing '=' padding, then packs each group of four codes
 * into up to three bytes.
 */
package com.garrovo.my2c2psdk.utils;

public final class Base64Decoder {

    private static final char[] ALPHABET = new char[64];
    private static final byte[] DECODE_TABLE;
    private static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * A null input throws NullPointerException at s.length(). An empty or all-whitespace input
     * gives an empty array.
     */
    public static byte[] decode(String s) {
        char inDat[] = new char[s.length()];

        int j = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                inDat[j] = c;
                j++;
            }
        }

        // The check runs on the length without whitespace but before padding is trimmed, so padded
        // input passes.
        if (j % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }

        while (j > 0 && inDat[j - 1] == '=') {
            j--;
        }

        // Example: eight characters ending in two '=' leave j = 6, so olen = 18 / 4 = 4. The last
        // group has j - i = 2, so it reads two codes and writes one byte.
        final int olen = (j * 3) / 4;
        final byte[] outBuffer = new byte[olen];

        int k = 0;
        int i = 0;
        while (i < j) {
            // 24 bits, not fully initialized when less 3 bytes remaining.
            int triplet = 0;

            // Base64 character code.
            int code;

            // At least two characters of every group are always read.
            final int nbrOfBytes = (i + 4 <= j ? 4 : Math.max(j - i, 2)) - 1;
            for (int n = 0; n < 4; n++) {
                if (n <= nbrOfBytes) {
                    code = inDat[i++];

                    // Codes above 127 are rejected before indexing, so the 128-entry table is
                    // never overrun. An '=' left inside the data maps to -1 and is rejected below.
                    if (code > 127) {
                        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                    }

                    code = DECODE_TABLE[code];

                    if (code < 0) {
                        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                    }
                } else {
                    code = 0;
                }

                triplet <<= 6;
                triplet |= code;
            }

            outBuffer[k++] = (byte) (0x0000ff & (triplet >>> 16));

            // These guards stop a partial final group from writing its zero-filled low bytes past
            // olen.
            if (k < olen) {
                outBuffer[k++] = (byte) (0x0000ff & (triplet >>> 8));
            }

            if (k < olen) {
                outBuffer[k++] = (byte) (0x0000ff & (triplet));
            }
        }

        return outBuffer;
    }

    static {
        int i = 0;

        for (char c = 'A'; c <= 'Z'; c++) {
            ALPHABET[i++] = c;
        }

        for (char c = 'a'; c <= 'z'; c++) {
            ALPHABET[i++] = c;
        }

        for (char c = '0'; c <= '9'; c++) {
            ALPHABET[i++] = c;
        }

        ALPHABET[i++] = '+';
        ALPHABET[i] = '/';

        DECODE_TABLE = new byte[128];

        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }
}
