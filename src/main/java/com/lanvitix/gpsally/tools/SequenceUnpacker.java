/*
 * Decodes a Base64 string into a list of ints. The bytes are read as little-endian 32-bit words
 * and consumed as one bit stream: first a full 32-bit start value, then signed deltas of a
 * variable width that are subtracted from a running value. decodeString builds an instance and
 * runs unpack, which pulls every field through getBits. getBits advances the shared bitCount
 * cursor and sets done once a read runs past the data, which ends the loop.
 */
package com.lanvitix.gpsally.tools;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/*
  Base64 + delta encoding of integer arrays
 */
public class SequenceUnpacker {

    ByteBuffer decompressed;
    int bitCount = 0;
    int numberOfBytes;
    boolean done = false;

    private int count = 0;
    private ArrayList<Integer> original = new ArrayList<Integer>();

    private SequenceUnpacker(String compressedString, int count) {
        if (compressedString == null) return;
        byte[] value = Base64.decode(compressedString, 0);
        this.decompressed = ByteBuffer.wrap(value);
        decompressed.order(ByteOrder.LITTLE_ENDIAN);
        this.count = count;
        this.numberOfBytes = value.length;
    }

    public int getBits(int size) {

        // offset is the bit position inside the current 32-bit word and firstPos is the word
        // index; for example, bitCount 35 gives word 1 and offset 3.
        int offset = bitCount & 0x1F;
        int firstPos = bitCount >> 5; // divide by 32

        if (firstPos > numberOfBytes >> 2) {
            done = true;
        }

        bitCount += size;
        int result;

        try {
            result = decompressed.getInt(firstPos * 4);
        } catch (IndexOutOfBoundsException e) {
            done = true;
            return 0;
        }

        result = result >> offset;

        int start = 32 - offset; // bit count
        // The field spans two words, so the low start bits of this word are joined with the bits
        // of the next word shifted above them; for example, offset 30 and size 5 give start 2, and
        // 3 bits come from the next word.
        if (size > start) { // load next word
            int i = (result & (-1 >>> (32 - start)));
            int v;
            try {
                v = decompressed.getInt((firstPos + 1) * 4);
            } catch (IndexOutOfBoundsException e) {
                done = true;
                return 0;
            }
            v &= (-1 >>> (32 - (size - start)));
            i |= (v << start);
            result = i;
        }

        // sign extend (size != 32)
        int end = 32 - size;
        // This sign-extends from size bits: a 5-bit field 0b11111 becomes -1, while size 32 gives
        // end 0 and leaves the value as it is.
        result = (result << end) >> end;
        return result;
    }


    public static ArrayList<Integer> decodeString(String inp, int count) {
        if (inp == null) return new ArrayList<>();
        SequenceUnpacker sp = new SequenceUnpacker(inp, count);
        sp.unpack();
        return sp.original;
    }

    private void unpack() {
        int current = getBits(32);
        original.add(current);
        // The 3-bit width code plus 2 gives delta widths from 2 to 9 bits.
        int currentSize = (getBits(3) & 0x7) + 2;
        // A count of 1 or less stops after the first value; otherwise the check runs after each add.
        if (original.size() >= count) return;
        do {
            int next = getBits(currentSize);
            // this marker value announces a new element bit size
            int all = Integer.MIN_VALUE >> (32 - currentSize);
            if (next == all) {
                currentSize = (getBits(3) & 0x7) + 2;
                next = getBits(currentSize);
            }
            // Deltas are subtracted, so current 100 followed by a delta of 3 yields 97.
            current -= next;
            original.add(current);
        } while (original.size() != count && !done);
    }
}
