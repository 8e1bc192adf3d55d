/*
 * Holds a flat array of alternating keys and values. Pair pos is read from indexes 2*pos and
 * 2*pos+1.
 */
package com.bytedance.sdk.component.net.core;

public final class StringPairs
{
    private final String[] values;
    
    public StringPairs(final String[] items) {
        this.values = items;
    }
    
    public int size() {
        // Integer division drops a trailing unpaired item, so 5 items give 2 pairs.
        return this.values.length / 2;
    }
    
    public String getValue(final int pos) {
        return this.values[pos * 2 + 1];
    }
    
    public String getKey(final int pos) {
        return this.values[pos * 2];
    }
    
    /**
     * Each char is XORed with its index, so applying the method twice restores the input.
     */
    public static String xorDecode(final String encode) {
        final char[] result = encode.toCharArray();
        for (int i = 0; i < result.length; ++i) {
            result[i] = (char)(result[i] ^ i);
        }
        return new String(result);
    }
}
