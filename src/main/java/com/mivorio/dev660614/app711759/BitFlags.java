/*
 * Tests the bit worth 8: 12 & 8 = 8 gives true, and 7 & 8 = 0 gives false.
 */
package com.mivorio.dev660614.app711759;

public final class BitFlags {

    public static boolean isBitEightSet(int bitMask) {
        int bit8mask = 1 << 3;
        int newFlags = bitMask & bit8mask;
        return newFlags != 0;
    }
}
