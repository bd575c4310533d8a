package com.lanvitix.gpsally.tools;

import android.util.Base64;

/*
  Base64 + delta encoding of integer arrays: the packing side of SequenceUnpacker
 */
public class SequencePacker {

    private static final int FIRST_VALUE_BITS = 32;
    private static final int SIZE_FIELD_BITS = 3;
    private static final int MIN_SIZE = 2;
    private static final int MAX_SIZE = 9;
    private static final int SIZES = MAX_SIZE - MIN_SIZE + 1;
    private static final long NOT_POSSIBLE = Long.MAX_VALUE / 4;

    private final int[] values;

    public SequencePacker(int[] values) {
        this.values = values;
    }

    /**
     * Layout, as SequenceUnpacker reads it, LSB first in little-endian 32-bit words: the first
     * value in 32 bits, a 3-bit element size (size - 2, so 2 to 9 bits), then one field per later
     * value holding previous minus current in the current size. A field holding the size's most
     * negative value is a marker: a new 3-bit size follows, then the value in that size. So a step
     * may be at most 255 either way; a larger one throws IllegalArgumentException.
     *
     * The unpacker can only read whole words, so the bits are padded to a word. The padding is
     * filled so that a reader asking for more values than were packed gets exactly one extra
     * (a repeat of the last value) and then stops: for two or more values,
     * SequenceUnpacker.decodeString(s, n) gives the n values and any larger count gives n + 1.
     * An empty array gives "".
     */
    public String pack() {
        int n = values == null ? 0 : values.length;
        if (n == 0) return "";

        int[] need = new int[n];
        for (int i = 1; i < n; i++) {
            need[i] = sizeFor(values[i - 1] - values[i], i);
        }

        // cost[i][s]: fewest bits that carry values 0..i and leave size s current, from[i][s]:
        // the size current before value i (a marker is written when the size changes).
        long[][] cost = new long[n][SIZES];
        int[][] from = new int[n][SIZES];
        for (int s = 0; s < SIZES; s++) {
            cost[0][s] = FIRST_VALUE_BITS + SIZE_FIELD_BITS;
        }
        for (int i = 1; i < n; i++) {
            for (int s = 0; s < SIZES; s++) {
                int size = s + MIN_SIZE;
                cost[i][s] = NOT_POSSIBLE;
                if (size < need[i]) continue;
                long best = cost[i - 1][s] + size;
                int bestFrom = s;
                for (int p = 0; p < SIZES; p++) {
                    if (p == s) continue;
                    long viaMarker = cost[i - 1][p] + p + MIN_SIZE + SIZE_FIELD_BITS + size;
                    if (viaMarker < best) {
                        best = viaMarker;
                        bestFrom = p;
                    }
                }
                cost[i][s] = best;
                from[i][s] = bestFrom;
            }
        }

        // The cheapest plan first; if its padding cannot end the stream cleanly, the last one or
        // two values are moved to 9-bit fields behind a marker, which shifts the end of the data.
        // One of the last two plans always ends cleanly (they differ by 12 bits).
        Plan plan = cheapest(cost, from, n - 1);
        if (!endsCleanly(plan) && n >= 2) {
            plan = withForcedMarkers(cost, from, n, 1, false);
            if (!endsCleanly(plan) && n >= 3) {
                plan = withForcedMarkers(cost, from, n, 2, false);
                if (!endsCleanly(plan)) {
                    plan = withForcedMarkers(cost, from, n, 2, true);
                }
            }
        }

        int bits = plan.bits();
        int paddedBits = (bits + 31) & ~31;
        BitstreamEncoder encoder = new BitstreamEncoder(paddedBits / 8);
        encoder.putBits(values[0], FIRST_VALUE_BITS);
        encoder.putBits(plan.sizes[0] - MIN_SIZE, SIZE_FIELD_BITS);
        for (int i = 1; i < n; i++) {
            if (plan.marker[i]) {
                encoder.putBits(marker(plan.sizes[i - 1]), plan.sizes[i - 1]);
                encoder.putBits(plan.sizes[i] - MIN_SIZE, SIZE_FIELD_BITS);
            }
            encoder.putBits(values[i - 1] - values[i], plan.sizes[i]);
        }

        // Padding: a marker and the largest size where they fit, so the next read runs past the
        // last word, then zeros.
        int left = paddedBits - bits;
        int size = plan.sizes[n - 1];
        if (left >= size) {
            encoder.putBits(marker(size), size);
            left -= size;
            if (left >= SIZE_FIELD_BITS) {
                encoder.putBits(MAX_SIZE - MIN_SIZE, SIZE_FIELD_BITS);
                left -= SIZE_FIELD_BITS;
            }
        }
        while (left > 0) {
            int chunk = Math.min(left, 32);
            encoder.putBits(0, chunk);
            left -= chunk;
        }

        return Base64.encodeToString(encoder.bytes(), Base64.NO_WRAP);
    }

    /**
     * Smallest field size that holds the step without being the marker value.
     */
    private static int sizeFor(int step, int index) {
        for (int size = MIN_SIZE; size <= MAX_SIZE; size++) {
            int limit = (1 << (size - 1)) - 1;
            if (step >= -limit && step <= limit) return size;
        }
        throw new IllegalArgumentException("value " + index + " differs from the one before by " + (-step)
                + "; the packed format holds steps of at most " + ((1 << (MAX_SIZE - 1)) - 1));
    }

    private static int marker(int size) {
        return Integer.MIN_VALUE >> (32 - size);
    }

    /**
     * True when the reader, after the last value, hits the end of the data before it can read
     * another value from the padding.
     */
    private static boolean endsCleanly(Plan plan) {
        int left = (32 - (plan.bits() & 31)) & 31;
        return left < plan.sizes[plan.sizes.length - 1] + SIZE_FIELD_BITS + MAX_SIZE;
    }

    private static Plan cheapest(long[][] cost, int[][] from, int last) {
        int end = 0;
        for (int s = 1; s < SIZES; s++) {
            if (cost[last][s] < cost[last][end]) end = s;
        }
        Plan plan = new Plan(last + 1);
        trace(from, last, end, plan);
        return plan;
    }

    /**
     * The cheapest plan for the values before the last `forced`, then those in 9-bit fields: the
     * first of them behind a marker, the second behind one too when secondMarker is set.
     */
    private static Plan withForcedMarkers(long[][] cost, int[][] from, int n, int forced, boolean secondMarker) {
        int prefixLast = n - 1 - forced;
        int end = 0;
        for (int s = 1; s < SIZES; s++) {
            if (cost[prefixLast][s] + s < cost[prefixLast][end] + end) end = s;
        }
        Plan plan = new Plan(n);
        trace(from, prefixLast, end, plan);
        for (int i = prefixLast + 1; i < n; i++) {
            plan.sizes[i] = MAX_SIZE;
            plan.marker[i] = (i == prefixLast + 1) || secondMarker;
        }
        return plan;
    }

    private static void trace(int[][] from, int last, int end, Plan plan) {
        int s = end;
        for (int i = last; i >= 1; i--) {
            plan.sizes[i] = s + MIN_SIZE;
            int p = from[i][s];
            plan.marker[i] = p != s;
            s = p;
        }
        plan.sizes[0] = s + MIN_SIZE;
    }

    /**
     * Field size of each value (index 0: the size written after the first value) and whether a
     * marker comes before it.
     */
    private static final class Plan {
        final int[] sizes;
        final boolean[] marker;

        Plan(int count) {
            sizes = new int[count];
            marker = new boolean[count];
        }

        int bits() {
            int bits = FIRST_VALUE_BITS + SIZE_FIELD_BITS;
            for (int i = 1; i < sizes.length; i++) {
                if (marker[i]) bits += sizes[i - 1] + SIZE_FIELD_BITS;
                bits += sizes[i];
            }
            return bits;
        }
    }
}
