/*
 * Holds a structured training (name, sport, provider, id and sections of steps with target ranges)
 * and turns it into a compact little-endian byte image. binary() regroups sections into headers,
 * merging a section into the previous header when it has the same interval metric and the same set
 * of data types. FTP, MaxHR, Cadence, Speed and Invalid are dropped unless the supplied order
 * lists them. It then writes a name block, each header with its steps, and a trailer.
 * totalDuration and totalDistance sum step intervals by header metric. A per-user list of
 * trainings is cached on disk by Java serialization, and a cache file written on an earlier day
 * counts as stale.
 */
package com.lanvitix.gpsally.ui.training;

import android.content.Context;

import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.UnitConverter;

import dbg.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.joda.time.DateTime;

public class TrainingFile implements Serializable {
    //Training params
    public String name;
    public TrainingActivityType activityType;
    public TrainingProvider provider;
    public long updateTime;
    public int trainingId;
    public ArrayList<Header> sections;
    public ArrayList<TrainingDataType> dataTypes;


    /**
     * Cache is per username, in the file username plus ".t". Returns null when the file was last
     * written on another day, or when it is missing or unreadable.
     */
    public static ArrayList<TrainingFile> getTrainingFiles(Context context) {
        Settings settings = new Settings(context);
        // The same username plus ".t" name is used by openFileInput below and by
        // saveTrainingFiles, so all three refer to one file in the app's files directory.
        File file = new File(context.getFilesDir(), settings.username()+".t");
        // A missing file skips the date check and makes openFileInput throw FileNotFoundException,
        // an IOException, so the method returns null.
        if(file.exists()) {
            DateTime fileDate = new DateTime(file.lastModified());
            DateTime nowDate = DateTime.now();
            // Compares local calendar dates, not elapsed time: a file written at 23:50 is already
            // stale at 00:10 the next day.
            if (!fileDate.toLocalDate().equals(nowDate.toLocalDate()))
                return null;
        }
        try (FileInputStream fis = context.openFileInput(settings.username()+".t");
             ObjectInputStream is = new ObjectInputStream(fis)) {
            ArrayList<TrainingFile> list = (ArrayList<TrainingFile>) is.readObject();
            is.close();
            fis.close();
            return list;
        } catch (IOException|ClassNotFoundException e) {
            return null;
        }
    }

    public static void saveTrainingFiles(Context context, ArrayList<TrainingFile> list) {
        Settings settings = new Settings(context);
        // openFileOutput with MODE_PRIVATE replaces any existing cache file, and the new write
        // also resets its last-modified date used by getTrainingFiles.
        try (FileOutputStream fos = context.openFileOutput(settings.username()+".t", Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(list);
        } catch (IOException e) {
        }
    }

    /**
     * dataTypeOrder sets both the order of values inside each step and which reserved types may
     * appear at all; the returned array is trimmed to the bytes actually written.
     */
    public byte[] binary(final ArrayList<TrainingDataType> dataTypeOrder) {
        ArrayList<Header> createdHeaders = new ArrayList<Header>();
        ArrayList<TrainingDataType> lanvitixReserved=new ArrayList<TrainingDataType>();
        lanvitixReserved.add(TrainingDataType.FTP);
        lanvitixReserved.add(TrainingDataType.MaxHR);
        lanvitixReserved.add(TrainingDataType.Cadence);
        lanvitixReserved.add(TrainingDataType.Speed);
        lanvitixReserved.add(TrainingDataType.Invalid);
        // Example: an order of [FTP, MaxHR] leaves Cadence, Speed and Invalid here, and those are
        // then removed from every section's types.
        lanvitixReserved.removeAll(dataTypeOrder);

        Header currHeader = null;
        for (int i = 0; i < sections.size(); i++) {
            Log.i("Train", " Header with "+sections.get(i).dataTypes.toString() +"   "+ sections.get(i).intervalMetric.toString());
            ArrayList<TrainingDataType> validDataTypes = new ArrayList<TrainingDataType>(sections.get(i).dataTypes);
            validDataTypes.removeAll(lanvitixReserved);

            // The first section always opens a header. Later sections append their steps to the
            // current header until the metric or the type set changes.
            if (currHeader == null) {
                currHeader = new Header();
                createdHeaders.add(currHeader);
                currHeader.dataTypes = validDataTypes;
                // Types missing from dataTypeOrder get index 1000 and sort after listed ones. With
                // order [MaxHR, FTP], types [FTP, MaxHR] become [MaxHR, FTP].
                Collections.sort(currHeader.dataTypes, new Comparator<TrainingDataType>() {
                    @Override
                    public int compare(TrainingDataType left, TrainingDataType right) {
                        int leftIndex = dataTypeOrder.indexOf(left);
                        if (leftIndex == -1)
                            leftIndex = 1000;
                        int rightIndex = dataTypeOrder.indexOf(right);
                        if (rightIndex == -1)
                            rightIndex = 1000;
                        return leftIndex - rightIndex;
                    }
                });

                currHeader.steps = new ArrayList<Step>();
                currHeader.intervalMetric = sections.get(i).intervalMetric;
            } else if (currHeader.intervalMetric != sections.get(i).intervalMetric || !(new HashSet(validDataTypes).equals(new HashSet(currHeader.dataTypes)))) {
                currHeader = new Header();
                createdHeaders.add(currHeader);
                currHeader.steps = new ArrayList<Step>();
                currHeader.intervalMetric = sections.get(i).intervalMetric;
                // Checks the section's unfiltered list, so a rest-duration section containing
                // MaxHR gets a header with only MaxHR, even when dataTypeOrder omits it.
                if (sections.get(i).dataTypes.contains(TrainingDataType.MaxHR)&&currHeader.intervalMetric==TrainingIntervalMetric.RestDuration) {
                    currHeader.dataTypes=new ArrayList<TrainingDataType>();
                    currHeader.dataTypes.add(TrainingDataType.MaxHR);
                } else
                    currHeader.dataTypes = validDataTypes;
                Collections.sort(currHeader.dataTypes, new Comparator<TrainingDataType>() {
                    @Override
                    public int compare(TrainingDataType left, TrainingDataType right) {
                        int leftIndex = dataTypeOrder.indexOf(left);
                        if (leftIndex == -1)
                            leftIndex = 1000;
                        int rightIndex = dataTypeOrder.indexOf(right);
                        if (rightIndex == -1)
                            rightIndex = 1000;
                        return leftIndex - rightIndex;
                    }
                });

            }
            Log.i("Train", " Using  "+ currHeader.dataTypes.toString());

            // Each copied step keeps only the ranges for the header's types; the other range
            // fields stay null, so the write loop never reads them.
            for (Step curr : sections.get(i).steps) {
                Step newStep = new Step();
                newStep.name = curr.name;
                newStep.interval = curr.interval;
                for (TrainingDataType dataType : currHeader.dataTypes) {
                    switch (dataType) {
                        case MaxHR:
                            newStep.maxHR = curr.maxHR;
                            break;
                        case FTP:
                            newStep.ftp = curr.ftp;
                            break;
                        case Speed:
                            newStep.speed = curr.speed;
                            break;
                        case Cadence:
                            newStep.cadence = curr.cadence;
                            break;
                    }
                }
                currHeader.steps.add(newStep);
            }

        }
        // Fixed 5700-byte buffer: a training whose encoding exceeds this makes a put throw
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[5700]);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Layout starts with the constant byte 1, then a name length byte and at most 90 UTF-8
        // name bytes.
        buffer.put((byte) 1);
        byte[] bytes;
        try {
            bytes = name.getBytes("UTF-8");
            int length = bytes.length;
            if (length > 90)
                length = 90;
            buffer.put((byte) length);
            buffer.put(bytes, 0, length);
            int numSteps=0;
            for (int i = 0; i < createdHeaders.size(); i++) {
                Header headerCurr = createdHeaders.get(i);
                Log.i("Train", "New Header" + headerCurr.dataTypes.toString());
                // Header block: type count, a flag that is 1 only on the last header, metric byte,
                // step count as a short, then one byte per type.
                buffer.put((byte) headerCurr.dataTypes.size());
                if (i == createdHeaders.size() - 1) {
                    buffer.put((byte) 1);
                } else {
                    buffer.put((byte) 0);
                }
                buffer.put(headerCurr.intervalMetric.byteValue());
                buffer.putShort((short) headerCurr.steps.size());
                for (TrainingDataType type : headerCurr.dataTypes) {
                    buffer.put(type.byteValue());
                }

                for (Step step : headerCurr.steps) {
                    numSteps++;
                    Log.i("Train", "    Step "+headerCurr.dataTypes.toString());
                    // Step block: 4-byte interval, a lo/high pair of shorts per header type in
                    // header order, then a name length byte and up to 45 default-charset bytes.
                    // Example: types [MaxHR, FTP] and name "Warm" take 4+4+4+1+4 = 17 bytes.
                    buffer.putInt(step.interval);
                    for (TrainingDataType type : headerCurr.dataTypes) {
                        switch (type) {
                            case FTP:
                                buffer.putShort(step.ftp.lo);
                                buffer.putShort(step.ftp.high);
                                break;
                            case Speed:
                                buffer.putShort(step.speed.lo);
                                buffer.putShort(step.speed.high);
                                break;
                            case Cadence:
                                buffer.putShort(step.cadence.lo);
                                buffer.putShort(step.cadence.high);
                                break;
                            case MaxHR:
                                buffer.putShort(step.maxHR.lo);
                                buffer.putShort(step.maxHR.high);
                                break;
                        }
                    }
                    if (step.name == null || step.name.length() == 0)
                        buffer.put((byte) 0);
                    else {
                        byte[] stepNameBytes = step.name.getBytes();
                        int stepNameLength = stepNameBytes.length;
                        if (stepNameLength > 45)
                            stepNameLength = 45;
                        buffer.put((byte) stepNameLength);
                        buffer.put(stepNameBytes, 0, stepNameLength);
                    }
                }
            }

            // Trailer: provider byte, 4-byte trainingId, total step count over all headers, the
            // offset where this short starts (the byte count before it), then the constant short
            // 1.
            buffer.put(provider.byteValue());
            buffer.putInt(trainingId);
            buffer.putShort((short)numSteps);
            buffer.putShort((short) buffer.position());
            buffer.putShort((short) 1);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so getBytes("UTF-8") does not
            // throw and this branch is not reached.
            buffer.put((byte) 0);
        }
        // Copies only the written prefix, so the unused tail of the 5700-byte buffer is not
        // returned.
        byte[] src = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, src, 0, buffer.position());
        return src;

    }

    /**
     * Only duration-type metrics are summed, and intervals are read as milliseconds: steps of
     * 60000 and 30000 give 90 seconds before formatting.
     */
    public String totalDuration(Context context) {
        int totalTime = 0;
        for (Header header : sections) {
            for (Step step : header.steps) {
                switch (header.intervalMetric) {
                    case Duration:
                    case RestDuration:
                    case MainIntervalDuration:
                        totalTime += step.interval;
                        break;
                }
            }
        }

        return UnitConverter.secondsToInterval(totalTime/1000.0f,false);
    }

    /**
     * Sums distance-type intervals as meters, despite the variable name, and localizes the total
     * through UnitConverter.
     */
    String totalDistance(Context context) {
        int totalTime = 0;
        for (Header header : sections) {
            for (Step step : header.steps) {
                switch (header.intervalMetric) {
                    case Distance:
                    case MainIntervalDistance:
                        totalTime += step.interval;
                        break;
                }
            }
        }
        return new UnitConverter(context).localizeRideDistanceFromMeters(totalTime,false).toString();
    }


    /**
     * A target range whose lo and high are written by binary as two little-endian shorts.
     */
    public static class SensorRange implements Serializable {

        public short lo;
        public short high;

        public SensorRange() {

        }

        /**
         * Values are parsed with NumberTool and then narrowed to short, so anything outside
         * -32768..32767 wraps: 40000 becomes -25536.
         */
        public SensorRange(String lo,String high) {
            int loInt=NumberTool.parseInt(lo);
            int highInt=NumberTool.parseInt(high);
            this.lo=(short)loInt;
            this.high=(short)highInt;
        }

    }

    /**
     * The unit of interval depends on the owning header's metric: milliseconds for duration
     * metrics and meters for distance metrics, going by the totals methods.
     */
    public static class Step implements Serializable {
        public int interval;
        public String name;

        public SensorRange ftp;
        public SensorRange maxHR;
        public SensorRange speed;
        public SensorRange cadence;


    }

    /**
     * Groups steps that share one interval metric and one set of data types; binary writes one
     * block per header.
     */
    public static class Header implements Serializable {
        public TrainingIntervalMetric intervalMetric;
        public ArrayList<TrainingDataType> dataTypes;
        public ArrayList<Step> steps;

    }



}
