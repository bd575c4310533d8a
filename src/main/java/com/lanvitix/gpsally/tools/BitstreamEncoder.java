/*
 * Packs bit fields of up to 32 bits each, least significant bit first, into consecutive 32-bit
 * words, then turns the written bits into a little-endian byte array rounded up to whole bytes.
 */
package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitstreamEncoder {

    int[] compressed_U;
    int bitCount = 0;

    public BitstreamEncoder(int size) {
        compressed_U = new int[size / 4 + 1];
    }

    public void putBits(int bits, int count)
    {
        // Keeps only the low count bits; a count of 32 keeps all of them.
        bits = bits & (0xFFFFFFFF >>> (32 - count));

        int m = bitCount % 32;

        int idx = bitCount >> 5;
        bitCount += count;

        compressed_U[idx] |= bits << m;

        // Bits that don't fit spill into the next word: 4 bits at offset 30 put 2 bits in word 0
        // and bits >>> 2 in word 1. When m is 0, r is never positive, which avoids a shift by 32.
        int r = count - (32 - m);

        if(r > 0)
            compressed_U[idx + 1] = bits >>> (32 - m);
    }

    public byte[] bytes()
    {
        int byteCount = (bitCount + 7) >> 3;
        int iterCount = bitCount >> 5;

        byte[] byteArray = new byte[byteCount];

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        int n = 0;
        for(int i = 0; i < iterCount; i++) {
            byteBuffer.putInt(compressed_U[i]);
            n += 4;
        }

        if(n < byteCount) {
            int r = byteCount - n;

            int v = compressed_U[iterCount];
            switch(r) {
                case 4:
                    byteBuffer.put(n + 3, (byte)((v >> 24) & 0xFF));
                case 3:
                    byteBuffer.put(n + 2, (byte)((v >> 16) & 0xFF));
                case 2:
                    byteBuffer.put(n + 1, (byte)((v >> 8) & 0xFF));
                case 1:
                    byteBuffer.put(n, (byte)(v & 0xFF));
                    break;
                default:
                    throw new IllegalStateException("Invalid number of bytes remaining");
            }

        }

        return byteArray;
    }
}
