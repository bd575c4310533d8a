package com.lanvitix.gpsally.tools;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.Segment;

import dbg.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The file sent to the device for one Strava segment, built from the segment's data after
 * compressStreams. Little-endian throughout:
 *
 * u8 format version (1); i64 segment id; u8 goal (0 = PR time, 1 = KOM time, from
 * getGoalCompare); u8 flags (bit 0 hazardous, bit 1 has a PR date, bit 2 has a KOM date);
 * u8 name length (at most 60 bytes, cut on a character boundary) and the UTF-8 name;
 * f32 distance m; f32 average grade %; f32 elevation gain m; i32 PR time s; f32 PR distance m;
 * i32 KOM time s; f32 KOM distance m; i32 start latitude, start longitude, end latitude, end
 * longitude in degrees x 1e7; u16 polyline length and the encoded polyline (ASCII);
 * then three streams, distance, PR time and KOM time, each as u16 value count, u16 length and the
 * SequencePacker string (ASCII), so the first count values of SequenceUnpacker.decodeString(string,
 * count) are the stream (count 0 and length 0 for a missing stream); last the u16
 * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of every byte before it.
 *
 * saveFile writes it to file(context, segment), where the device client picks it up.
 */
public class PackagedSegment {

    public static final byte FORMAT_VERSION = 1;
    private static final int MAX_NAME_BYTES = 60;
    private static final String FOLDER = "segments";

    private final byte[] data;
    private final short crc;

    private PackagedSegment(byte[] data, short crc) {
        this.data = data;
        this.crc = crc;
    }

    public static PackagedSegment create(Segment segment, Context context) {
        byte[] name = nameBytes(segment.getName());
        byte[] polyline = ascii(segment.getPolylineString());
        String[] streams = {segment.getCompressedStreamDistance(), segment.getCompressedPrStreamTime(), segment.getCompressedKomStreamTime()};

        int length = 1 + 8 + 1 + 1 + 1 + name.length + 4 * 7 + 4 * 4 + 2 + polyline.length + 2;
        for (String stream : streams) {
            length += 4 + ascii(stream).length;
        }

        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(FORMAT_VERSION);
        buffer.putLong(segment.getId());
        buffer.put((byte) segment.getGoalCompare(context));
        int flags = 0;
        if (segment.isHazardous()) flags |= 1;
        if (segment.getPrDate() != null) flags |= 2;
        if (segment.getKomDate() != null) flags |= 4;
        buffer.put((byte) flags);
        buffer.put((byte) name.length);
        buffer.put(name);
        buffer.putFloat(segment.getDistance());
        buffer.putFloat(segment.getAverageGrade());
        buffer.putFloat(segment.getElevationGain());
        buffer.putInt(segment.getPrTimeInSeconds());
        buffer.putFloat(segment.getPrDistance());
        buffer.putInt(segment.getKomTimeInSeconds());
        buffer.putFloat(segment.getKomDistance());
        LatLng start = segment.getStartLocation();
        LatLng end = segment.getEndLocation();
        buffer.putInt(toE7(start.latitude));
        buffer.putInt(toE7(start.longitude));
        buffer.putInt(toE7(end.latitude));
        buffer.putInt(toE7(end.longitude));
        putShortLength(buffer, polyline.length, "polyline");
        buffer.put(polyline);
        for (String stream : streams) {
            byte[] packed = ascii(stream);
            putShortLength(buffer, valueCount(stream), "stream values");
            putShortLength(buffer, packed.length, "stream");
            buffer.put(packed);
        }
        short crc = crc16(buffer.array(), buffer.position());
        buffer.putShort(crc);

        Log.i("Segment", "Packaged segment " + segment.getId() + ": " + length + " bytes, crc " + (crc & 0xFFFF));
        return new PackagedSegment(buffer.array(), crc);
    }

    /**
     * Writes the file where file(context, segment) points and keeps its CRC with the segment's
     * row, so a later sync can tell whether the device already holds this version. A write error
     * leaves no file and the stored CRC unchanged.
     */
    public void saveFile(Context context, Segment segment) {
        File file = file(context, segment);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            Log.e("Segment", "Cannot create " + folder);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e("Segment", "Cannot write " + file, e);
            file.delete();
            return;
        }
        segment.setSegmentCrcValue(context, crc);
    }

    /**
     * The packaged file of a segment: files/segments/<id>.seg.
     */
    public static File file(Context context, Segment segment) {
        return new File(new File(context.getFilesDir(), FOLDER), segment.getId() + ".seg");
    }

    /**
     * Number of values in a packed stream. Reading past the values gives one repeat of the last
     * value before the data ends, so the count is one less than a full read, checked by packing
     * that many values again. A string that packs differently (not made by SequencePacker) keeps
     * the one-less count.
     */
    private static int valueCount(String packed) {
        if (packed == null || packed.length() == 0) return 0;
        ArrayList<Integer> all = SequenceUnpacker.decodeString(packed, Integer.MAX_VALUE);
        int count = all.size() - 1;
        if (count >= 2 && packed.equals(new SequencePacker(toArray(all, count)).pack())) return count;
        if (all.size() > 0 && packed.equals(new SequencePacker(toArray(all, 1)).pack())) return 1;
        Log.w("Segment", "Stream not packed by SequencePacker, assuming " + count + " values");
        return Math.max(count, 0);
    }

    private static int[] toArray(List<Integer> list, int count) {
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    private static byte[] nameBytes(String name) {
        byte[] bytes = name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= MAX_NAME_BYTES) return bytes;
        int length = MAX_NAME_BYTES;
        // step back over continuation bytes (10xxxxxx) so no character is cut in two
        while (length > 0 && (bytes[length] & 0xC0) == 0x80) {
            length--;
        }
        byte[] cut = new byte[length];
        System.arraycopy(bytes, 0, cut, 0, length);
        return cut;
    }

    private static byte[] ascii(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }

    private static void putShortLength(ByteBuffer buffer, int value, String what) {
        if (value > 0xFFFF) {
            throw new IllegalArgumentException(what + " too long for the segment file: " + value);
        }
        buffer.putShort((short) value);
    }

    private static int toE7(double degrees) {
        return (int) Math.round(degrees * 1e7);
    }

    static short crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) (crc & 0xFFFF);
    }
}
