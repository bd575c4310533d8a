package com.lanvitix.gpsally.services;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.Segment;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.requests.liveTracking.EndLiveSession;
import com.lanvitix.gpsally.api.requests.liveTracking.PostLiveSessionData;
import com.lanvitix.gpsally.api.requests.liveTracking.StartLiveSession;
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener;
import com.lanvitix.gpsally.broadcasts.MapFileUploadProgressReceiver;
import com.lanvitix.gpsally.tools.BrideTraRerouteListener;
import com.lanvitix.gpsally.tools.LanvitixApiRerouteListener;
import com.lanvitix.gpsally.tools.NavigationRouteCreator;
import com.lanvitix.gpsally.tools.PackagedSegment;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.tools.RoutePathListManeuver;
import com.lanvitix.gpsally.tools.RoutingProfile;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.tools.StravaSegmentSyncStatus;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMap;

import dbg.Log;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The app's BLE client for the GPS bike computer. One instance per BluetoothLeService; it is
 * reused across reconnects. Every GATT callback is moved to the main looper, so all state below
 * is touched from the main thread only (outgoingMessageQue is also locked, as the service reads
 * it).
 *
 * <h3>Link</h3>
 * One primary service {@link #serviceUuid} 4c564e58-0001-4a7e-8d0b-2f6c1e9a5b37 (advertised, the
 * service's scan filters on it) with two characteristics:
 * <ul>
 * <li>COMMAND 4c564e58-0002-4a7e-8d0b-2f6c1e9a5b37, property WRITE: app to device, one frame per
 * write (WRITE_TYPE_DEFAULT); the app waits for onCharacteristicWrite before the next write.</li>
 * <li>NOTIFY 4c564e58-0003-4a7e-8d0b-2f6c1e9a5b37, property NOTIFY, with the Client
 * Characteristic Configuration descriptor 00002902-0000-1000-8000-00805f9b34fb: device to app, one
 * frame per notification.</li>
 * </ul>
 * Setup, in order: connectGatt(autoConnect=false, TRANSPORT_LE); on STATE_CONNECTED
 * discoverServices; setCharacteristicNotification(NOTIFY) and write ENABLE_NOTIFICATION_VALUE to
 * its CCC descriptor; on onDescriptorWrite requestMtu(247), unless Settings.doNotSentMtuUpdate; on
 * onMtuChanged (or at once without the MTU step) write Hello; the device answers DeviceInfo and the
 * link is up (service.onConnect), after which the app writes PhoneStatus. The whole setup must
 * finish within 30 s, otherwise the app closes the GATT and the service's auto reconnect tries
 * again. A link that drops before DeviceInfo counts in suspiciousDisconnectsAboutResetIsNecessary.
 *
 * <h3>Frames</h3>
 * A frame is [opcode u8][payload], at most MTU-3 bytes (20 before an MTU exchange), in both
 * directions. All multi-byte numbers are little-endian. Times are FIT seconds: seconds since
 * 1989-12-31T00:00:00Z (= unix seconds - 631065600). Positions are semicircles (degrees *
 * 2^31/180).
 *
 * <h3>App to device (COMMAND)</h3>
 * <pre>
 * 0x01 Hello               [protocolVersion u8 = 1][phoneTime u32]            -> DeviceInfo
 * 0x02 PhoneStatus         [phoneTime u32][utcOffset i16 minutes][phoneBattery u8 %]
 *                          [flags u8: bit0 live tracking on, bit1 phone notifications on]
 * 0x10 FileListRequest     []                                  -> stream of file list records
 * 0x11 FileDownloadRequest [fileId u32]                        -> stream of the file's bytes
 * 0x12 FileDeleteRequest   [fileId u32]                        -> Ack
 * 0x13 SettingsRequest     [category u8] x n (SettingsParser.SettingCategory values)
 *                                                              -> stream of settings records
 * 0x14 MapListRequest      [includeBundledMaps u8 0/1]         -> stream of map records
 *                          (0: records with the bundled bit are left out)
 * 0x15 MapDeleteRequest    [mapName 10 bytes]                  -> Ack
 * 0x16 NavigationCancel    []  no answer; stops navigating and drops a partly received route
 * 0x17 SegmentSyncCancel   []  no answer; drops a partly received segments upload
 * </pre>
 * Requests 0x10..0x15 are strictly one at a time: the next one is written only after the previous
 * was answered (its stream complete, or its Ack). A request gets no answer when 10 s pass after
 * its write, or between two of its stream frames, without a frame for it. A stream request the
 * device cannot serve is answered Ack[op][status != 0] instead of a stream. Frames that are not requests (Hello, PhoneStatus, cancels,
 * uploads) may be interleaved with a request and its answer.
 * <p>
 * Uploads: kind X has Begin 0xX1 [totalSize u32][header] followed by Data 0xX0 [bytes] frames
 * (each up to MTU-4 bytes) until totalSize body bytes were sent; the frames of one upload are
 * contiguous. After the last body byte (at once for totalSize 0) the device answers
 * Ack[0xX1][status]; no Ack within 15 s of the last frame's write counts as failed (for a
 * settings write the service only hears of a failure; it assumes success after a delay). Notifications
 * are sent only when DeviceInfo has the phone notifications feature.
 * <pre>
 * 0x21/0x20 settings write  no header; body: settings records
 * 0x31/0x30 map (.lzm)      header [crc16 u16][swLat i16][swLon i16][neLat i16][neLon i16] (1/100 deg);
 *                           body: the map file
 * 0x41/0x40 route           no header; body: route file
 * 0x51/0x50 training file   no header; body: the training file bytes as given
 * 0x61/0x60 segments        no header; body: [count u16] then per segment [fileLength u32][segment file]
 * 0x71/0x70 notification    no header; body: [type u8 NotificationMessageType byte]
 *                           [titleLen u8][title UTF-8][textLen u16][text UTF-8]
 * </pre>
 *
 * <h3>Device to app (NOTIFY)</h3>
 * <pre>
 * 0x80 DeviceInfo  [model u8 (ModeGPS_Model numbering, see GpsDeviceModel)][fwMajor u8][fwMinor u8]
 *                  [status u8: bit0 recording, bit1 navigating]
 *                  [features u8: bit0 phone notifications, bit1 segments, bit2 turn-by-turn
 *                   navigation, bit3 lifestyle watch (no navigation at all)]
 *                  answer to Hello; sent again whenever status changes (a route Ack'ed with
 *                  "start now" sets navigating; navigating going 1 -> 0 tells the app the
 *                  navigation ended)
 * 0x81 Ack         [op u8][status u8: 0 ok, 1 not found, 2 busy, 3 rejected]
 * 0x82 StreamBegin [requestOp u8][totalSize u32]  starts the answer to request requestOp
 * 0x83 StreamData  [bytes]  appended until totalSize bytes arrived (that ends the stream)
 * 0x90 LiveSession [state u8: 1 started, 2 ended]  (a dropped link also ends it on the app side)
 * 0x91 LiveLocation [time u32][lat i32][lon i32][distance u32 m][speed u16 cm/s]
 * 0x92 LiveSensors [heartRate u8][cadence u8][power u16][temperature i8 deg C]
 *                  (0xFF, 0xFF, 0xFFFF, 0x7F = no value); applies to the following locations
 * 0x93 RerouteRequest [lat i32][lon i32]  the rider left the route here: the app answers with a
 *                  route upload (0x41/0x40, flags reroute and start now) from there to the
 *                  destination of the route it sent; no answer when it sent none or finds no route
 * </pre>
 *
 * <h3>Records</h3>
 * <pre>
 * file list record, 528 bytes: [fileId u32][size u32][name 520 bytes UTF-16LE, zero padded]
 *     fileId = start time in FIT seconds; name "YY-MM-DD-hh-mm-ss.fit"
 * map record, 21 bytes: [slot u8, bit7 = bundled map][name 10 bytes][swLat i16][swLon i16]
 *     [neLat i16][neLon i16] (1/100 deg)[gridCount1 i8][gridCount2 i8]
 * settings record: [len u8 = whole record][category u8][id u8][value, len-3 bytes]
 *     as SettingsParser.packChangedSettings writes and writeAllSettings reads them
 * route file: [flags u8: bit0 start now, bit1 reroute][destLat i32][destLon i32][distance u32 m]
 *     [ascent u16 m][pointCount u16][polylineLen u32][polyline: MapTool.encodeBinaryPolyline of
 *     RoutePathList.decodePolyline()][maneuverCount u16] then per maneuver
 *     [pointIndex u16][lat i32][lon i32][type u8 RoutePathListManeuver.Maneuver][nameLen u8][name UTF-8]
 * segment file (tools.PackagedSegment, one per starred segment, kept in the app's files/segments/<id>.seg):
 *     [version u8 = 1][id i64][goal u8: 0 PR time, 1 KOM time][flags u8: bit0 hazardous, bit1 has a PR
 *     date, bit2 has a KOM date][nameLen u8][name UTF-8, at most 60 bytes][distance f32 m]
 *     [averageGrade f32 %][elevationGain f32 m][prTime i32 s][prDistance f32 m][komTime i32 s]
 *     [komDistance f32 m][startLat i32][startLon i32][endLat i32][endLon i32] (degrees * 1e7)
 *     [polylineLen u16][Google encoded polyline] then the distance, PR time and KOM time streams, each
 *     [valueCount u16][len u16][tools.SequencePacker string, ASCII] (the first valueCount values of
 *     SequenceUnpacker.decodeString; 0, 0 for a missing stream); last [crc u16] CRC-16/CCITT-FALSE
 *     (polynomial 0x1021, start 0xFFFF) of every byte before it
 * </pre>
 */
@SuppressLint("MissingPermission")
public class LanvitixCycleComputerDevice {

    public static final UUID serviceUuid = UUID.fromString("4c564e58-0001-4a7e-8d0b-2f6c1e9a5b37");
    public static final UUID commandCharacteristicUuid = UUID.fromString("4c564e58-0002-4a7e-8d0b-2f6c1e9a5b37");
    public static final UUID notifyCharacteristicUuid = UUID.fromString("4c564e58-0003-4a7e-8d0b-2f6c1e9a5b37");
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static final int PROTOCOL_VERSION = 1;
    static final int DEFAULT_MTU = 23;
    static final int REQUESTED_MTU = 247;
    static final long FIT_EPOCH_UNIX_SECONDS = 631065600L;
    static final int FILE_LIST_RECORD_SIZE = 528;
    static final int FILE_NAME_BYTES = 520;
    static final int MAP_RECORD_SIZE = 21;
    static final int MAP_NAME_BYTES = 10;
    static final long SETUP_TIMEOUT_MS = 30000;
    static final long REQUEST_TIMEOUT_MS = 10000;
    static final long UPLOAD_ACK_TIMEOUT_MS = 15000;
    static final int LIVE_SAMPLES_PER_POST = 10;

    // device to app
    static final byte IN_DEVICE_INFO = (byte) 0x80;
    static final byte IN_ACK = (byte) 0x81;
    static final byte IN_STREAM_BEGIN = (byte) 0x82;
    static final byte IN_STREAM_DATA = (byte) 0x83;
    static final byte IN_LIVE_SESSION = (byte) 0x90;
    static final byte IN_LIVE_LOCATION = (byte) 0x91;
    static final byte IN_LIVE_SENSORS = (byte) 0x92;
    static final byte IN_REROUTE_REQUEST = (byte) 0x93;

    static final int ACK_OK = 0;

    static final int FEATURE_NOTIFICATIONS = 0x01;
    static final int FEATURE_SEGMENTS = 0x02;
    static final int FEATURE_TURN_BY_TURN = 0x04;
    static final int FEATURE_LIFESTYLE_WATCH = 0x08;

    /**
     * App to device opcodes (first byte of every frame in outgoingMessageQue).
     */
    public enum OutgoingCommands {
        Hello(0x01),
        PhoneStatus(0x02),
        FileListRequest(0x10),
        FileDownloadRequest(0x11),
        FileDeleteRequest(0x12),
        SettingsRequest(0x13),
        MapListRequest(0x14),
        MapDeleteRequest(0x15),
        NavigationCancel(0x16),
        SegmentSyncCancel(0x17),
        SettingsWriteData(0x20),
        SettingsWriteBegin(0x21),
        MapFileUploadData(0x30),
        MapFileUploadBegin(0x31),
        NavFileUploadData(0x40),
        NavFileUploadBegin(0x41),
        TrainingFileUploadData(0x50),
        TrainingFileUploadBegin(0x51),
        SegmentUploadData(0x60),
        SegmentUploadBegin(0x61),
        NotificationData(0x70),
        NotificationBegin(0x71);

        private final byte value;

        OutgoingCommands(int value) {
            this.value = (byte) value;
        }

        public byte byteValue() {
            return value;
        }
    }

    public enum GattState {
        DISCONNECTED,
        TRYING_TO_CONNECT,
        CONNECTED
    }

    public enum DataState {
        DISCONNECTED,
        HANDSHAKING,
        CONNECTED
    }

    /**
     * The device's live position feed: IDLE once the link is up, STREAMING while a live session
     * sends locations.
     */
    public enum LocationServiceState {
        DISCONNECTED,
        IDLE,
        STREAMING
    }

    public enum LiveSessionState {
        invalid,
        start,
        data,
        end
    }

    /**
     * What navigation the connected device offers, from its DeviceInfo features.
     */
    public enum GpsNavigationState {
        Unknown,
        LifestyleWatch,
        DirectionalOnly,
        TurnByTurn
    }

    /**
     * The ordinal is the model number the device reports (ModeGPS_Model; 61..74 are the same
     * models with 60 added). Menus and DataPageFields switch on ordinals, so the order is fixed;
     * the Reserved constants only hold numbers no model uses, and fromInt never returns them.
     */
    public enum GpsDeviceModel {
        Reserved0,
        Reserved1,
        Reserved2,
        Y10Macro,
        Y10Super,
        Y10Micro,
        Y10MicroColor,
        Y10MicroWatch,
        Y10WatchColor,
        Y10Mini,
        Reserved10,
        Y12Mega,
        Y12MegaColor,
        Y13Super,
        Y13Macro;

        /**
         * Null for numbers no model uses.
         */
        public static GpsDeviceModel fromInt(byte modelNumber) {
            int number = modelNumber & 0xFF;
            if (number > 60) {
                number -= 60;
            }
            if (number >= values().length) {
                return null;
            }
            GpsDeviceModel model = values()[number];
            if (model.name().startsWith("Reserved")) {
                return null;
            }
            return model;
        }
    }

    public static class GpsDeviceInfo {
        public GpsDeviceModel model;
        public int majorVer;
        public int minorVer;
        public boolean isRecording;
        /**
         * Link speed in the unit OfflineMapPicker's estimate assumes: 1.0 moves a megabyte in 35
         * minutes (about 476 bytes/s, 20-byte frames). Estimated from the MTU, then measured on
         * each file download.
         */
        public float bleSpeed = 1.0f;

        public GpsDeviceInfo() {
        }

        public GpsDeviceInfo(SettingsParser settingsParser) {
            setModelFromSettings(settingsParser);
        }

        public void setModelFromSettings(SettingsParser settingsParser) {
            model = GpsDeviceModel.fromInt(settingsParser.systemConstants.ModeGPS_Model);
        }

        public boolean supportsMaps() {
            return model == GpsDeviceModel.Y12Mega || model == GpsDeviceModel.Y12MegaColor
                    || model == GpsDeviceModel.Y13Super || model == GpsDeviceModel.Y13Macro;
        }

        public boolean supportsLandscape() {
            return model == GpsDeviceModel.Y12Mega || model == GpsDeviceModel.Y13Super || model == GpsDeviceModel.Y13Macro;
        }
    }

    /**
     * One live tracking point as PostLiveSessionData sends it: unix seconds, degrees, metres,
     * m/s, deg C; null sensor values are left out.
     */
    public static class LiveSessionSample {
        public long timestamp;
        public double latitude;
        public double longitude;
        public Integer heartRate;
        public Integer cadence;
        public Integer power;
        public int temperature;
        public int distance;
        public float speed;
    }

    public static class ConnectionState {
        public GattState gattState = GattState.DISCONNECTED;
        public DataState dataState = DataState.DISCONNECTED;
        public LocationServiceState locationServiceState = LocationServiceState.DISCONNECTED;
    }

    /**
     * A request (0x10..0x15) and the answer collected for it.
     */
    private static final class Request {
        final OutgoingCommands command;
        final byte[] frame;
        BleFitFile file;
        OfflineMap map;
        boolean written;
        int expectedSize = -1;
        int receivedSize;
        ByteBuffer buffer;
        FileOutputStream fileStream;
        File outputFile;
        long streamStartTime;
        int lastPercent = -1;

        Request(OutgoingCommands command, byte[] frame) {
            this.command = command;
            this.frame = frame;
        }
    }

    /**
     * An upload waiting for its frames to be written and for the device's Ack.
     */
    private static final class Upload {
        final OutgoingCommands begin;
        final OutgoingCommands data;
        final int totalBytes;
        int unsentBytes;
        boolean beginWritten;
        OfflineMap map;
        boolean startNavigation;
        int segmentCount;
        long startTime;
        int lastPercent = -1;
        Runnable ackTimeout;

        Upload(OutgoingCommands begin, OutgoingCommands data, int totalBytes) {
            this.begin = begin;
            this.data = data;
            this.totalBytes = totalBytes;
            this.unsentBytes = totalBytes;
        }
    }

    public BluetoothDevice bluetoothDevice;
    public String address;
    public final ConnectionState currentConnectionState = new ConnectionState();
    public final GpsDeviceInfo gpsDeviceInfo = new GpsDeviceInfo();
    public GpsNavigationState gpsNavigationState = GpsNavigationState.Unknown;
    public LiveSessionState liveSessionState = LiveSessionState.invalid;
    public ArrayList<BleFitFile> currentFileList = new ArrayList<>();
    /**
     * Frames waiting to be written, head first; the head stays in the list until its write is
     * confirmed.
     */
    public final ArrayList<byte[]> outgoingMessageQue = new ArrayList<>();
    public OfflineMap currentMapUpload;
    public RoutePathList lastRouteFile;
    public RoutePathList lastReroute;
    /**
     * Links that came up but dropped before the device answered; reset by a good connect.
     */
    public int suspiciousDisconnectsAboutResetIsNecessary = 0;

    /**
     * Posted on the service's taskHandler (which also removes it) while a connect is set up.
     */
    public final Runnable discoverServicesTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnected() && currentConnectionState.gattState != GattState.DISCONNECTED) {
                Log.e("Btle", "Connection setup timed out in state " + currentConnectionState.gattState + "/" + currentConnectionState.dataState);
                abortConnection();
            }
        }
    };

    private final BluetoothLeService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic commandCharacteristic;
    private int mtu = DEFAULT_MTU;
    private int features;
    private boolean navigating;
    private boolean writeInFlight;
    private byte[] inFlightFrame;
    private int writeRetries;
    private final ArrayDeque<Request> requests = new ArrayDeque<>();
    private Request activeRequest;
    private final ArrayList<Upload> uploads = new ArrayList<>();
    private final ArrayList<LiveSessionSample> liveSamples = new ArrayList<>();
    private Integer liveHeartRate;
    private Integer liveCadence;
    private Integer livePower;
    private int liveTemperature;

    private final Runnable sendNextRunnable = new Runnable() {
        @Override
        public void run() {
            sendNext();
        }
    };

    private final Runnable requestTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Request request = activeRequest;
            if (request != null) {
                Log.e("Btle", "No answer to " + request.command);
                activeRequest = null;
                failRequest(request, false);
                startNextRequest();
            }
        }
    };

    public LanvitixCycleComputerDevice(BluetoothLeService service) {
        this.service = service;
    }

    /* ---------------------------- connection ---------------------------- */

    public void connect(BluetoothDevice device) {
        if (gatt != null) {
            closeGatt();
        }
        failEverything(true);

        bluetoothDevice = device;
        address = device.getAddress();
        mtu = DEFAULT_MTU;
        currentConnectionState.gattState = GattState.TRYING_TO_CONNECT;
        currentConnectionState.dataState = DataState.DISCONNECTED;
        currentConnectionState.locationServiceState = LocationServiceState.DISCONNECTED;

        Log.i("Btle", "connectGatt " + address);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(service, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(service, false, gattCallback);
        }
        service.bluetoothGatt = gatt;

        if (gatt == null) {
            Log.e("Btle", "connectGatt failed");
            handleDisconnected();
            return;
        }
        armSetupTimeout();
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return currentConnectionState.gattState == GattState.CONNECTED && currentConnectionState.dataState == DataState.CONNECTED;
    }

    /**
     * Connected, no request outstanding or queued and nothing left to write.
     */
    public boolean isWaiting() {
        if (!isConnected() || activeRequest != null || !requests.isEmpty()) {
            return false;
        }
        synchronized (outgoingMessageQue) {
            return outgoingMessageQue.isEmpty();
        }
    }

    public void onAclConnected(BluetoothDevice device) {
        if (currentConnectionState.gattState == GattState.DISCONNECTED) {
            Log.i("Btle", "ACL up, reconnecting GATT");
            connect(device);
        }
    }

    public void onDisconnectEvent() {
        if (gatt != null) {
            Log.i("Btle", "ACL down");
            handleDisconnected();
        }
    }

    public void onBluetoothBonded() {
        if (gatt != null && currentConnectionState.gattState == GattState.CONNECTED && currentConnectionState.dataState != DataState.CONNECTED) {
            // encryption may have held the setup back; start it over on the same link
            if (!gatt.discoverServices()) {
                abortConnection();
            }
        } else if (currentConnectionState.gattState == GattState.DISCONNECTED && bluetoothDevice != null) {
            connect(bluetoothDevice);
        }
    }

    private void armSetupTimeout() {
        service.taskHandler.removeCallbacks(discoverServicesTimeoutRunnable);
        service.taskHandler.postDelayed(discoverServicesTimeoutRunnable, SETUP_TIMEOUT_MS);
    }

    private void abortConnection() {
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (RuntimeException e) {
                Log.e("Btle", "disconnect failed " + e.getMessage());
            }
        }
        handleDisconnected();
    }

    private void closeGatt() {
        if (gatt == null) {
            return;
        }
        try {
            gatt.close();
        } catch (RuntimeException e) {
            Log.e("Btle", "close failed " + e.getMessage());
        }
        if (service.bluetoothGatt == gatt) {
            service.bluetoothGatt = null;
        }
        gatt = null;
        commandCharacteristic = null;
    }

    private void handleDisconnected() {
        if (currentConnectionState.gattState == GattState.CONNECTED && currentConnectionState.dataState != DataState.CONNECTED) {
            suspiciousDisconnectsAboutResetIsNecessary++;
        }
        currentConnectionState.gattState = GattState.DISCONNECTED;
        currentConnectionState.dataState = DataState.DISCONNECTED;
        currentConnectionState.locationServiceState = LocationServiceState.DISCONNECTED;
        service.taskHandler.removeCallbacks(discoverServicesTimeoutRunnable);
        closeGatt();
        failEverything(true);
        endLiveSession();
        navigating = false;
        service.onDisconnect();
    }

    private void failEverything(boolean linkLost) {
        handler.removeCallbacks(requestTimeoutRunnable);
        synchronized (outgoingMessageQue) {
            outgoingMessageQue.clear();
        }
        writeInFlight = false;
        inFlightFrame = null;
        writeRetries = 0;

        ArrayList<Request> pending = new ArrayList<>();
        if (activeRequest != null) {
            pending.add(activeRequest);
            activeRequest = null;
        }
        pending.addAll(requests);
        requests.clear();
        for (Request request : pending) {
            failRequest(request, linkLost);
        }
        for (Upload upload : new ArrayList<>(uploads)) {
            finishUpload(upload, false, linkLost);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> handleConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> handleServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> handleDescriptorWritten(g, status));
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, final int newMtu, final int status) {
            handler.post(() -> handleMtuChanged(g, newMtu, status));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(() -> onFrameWritten(g, status));
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] frame = value == null ? null : value.clone();
            handler.post(() -> handleFrame(g, frame));
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            final byte[] frame = value == null ? null : value.clone();
            handler.post(() -> handleFrame(g, frame));
        }
    };

    private void handleConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        Log.i("Btle", "Connection state " + newState + " status " + status);
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            currentConnectionState.gattState = GattState.CONNECTED;
            currentConnectionState.dataState = DataState.DISCONNECTED;
            BluetoothConnectionStateListener.broadcastConnectingStatus(service, BluetoothConnectionStateListener.ConnectingStatus.DiscoveringServices, deviceName(), 15000);
            armSetupTimeout();
            if (!g.discoverServices()) {
                Log.e("Btle", "discoverServices not started");
                abortConnection();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            handleDisconnected();
        }
    }

    private void handleServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        BluetoothGattService gattService = status == BluetoothGatt.GATT_SUCCESS ? g.getService(serviceUuid) : null;
        BluetoothGattCharacteristic notify = gattService == null ? null : gattService.getCharacteristic(notifyCharacteristicUuid);
        commandCharacteristic = gattService == null ? null : gattService.getCharacteristic(commandCharacteristicUuid);
        BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (commandCharacteristic == null || config == null) {
            Log.e("Btle", "Device lacks the GPS service (status " + status + ")");
            abortConnection();
            return;
        }
        BluetoothConnectionStateListener.broadcastConnectingStatus(service, BluetoothConnectionStateListener.ConnectingStatus.ServicesDiscovered, deviceName(), 15000);

        if (!g.setCharacteristicNotification(notify, true)) {
            Log.w("Btle", "setCharacteristicNotification refused");
        }
        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = g.writeDescriptor(config, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS;
        } else {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            started = g.writeDescriptor(config);
        }
        if (!started) {
            Log.e("Btle", "Could not enable notifications");
            abortConnection();
        }
    }

    private void handleDescriptorWritten(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.e("Btle", "Enabling notifications failed " + status);
            abortConnection();
            return;
        }
        BluetoothConnectionStateListener.broadcastConnectingStatus(service, BluetoothConnectionStateListener.ConnectingStatus.ServicesConnected, deviceName(), 15000);
        if (service.settings.getDoNotSentMtuUpdate() || !g.requestMtu(REQUESTED_MTU)) {
            startHandshake();
        }
    }

    private void handleMtuChanged(BluetoothGatt g, int newMtu, int status) {
        if (g != gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newMtu >= DEFAULT_MTU) {
            mtu = newMtu;
            gpsDeviceInfo.bleSpeed = (mtu - 3) / 20.0f;
        }
        Log.i("Btle", "MTU " + mtu);
        startHandshake();
    }

    private void startHandshake() {
        if (currentConnectionState.dataState != DataState.DISCONNECTED) {
            return;
        }
        currentConnectionState.dataState = DataState.HANDSHAKING;
        enqueueFrame(frame(OutgoingCommands.Hello, 5).put((byte) PROTOCOL_VERSION).putInt((int) fitTimeNow()).array());
    }

    private void onHandshakeDone() {
        currentConnectionState.dataState = DataState.CONNECTED;
        currentConnectionState.locationServiceState = LocationServiceState.IDLE;
        suspiciousDisconnectsAboutResetIsNecessary = 0;
        service.taskHandler.removeCallbacks(discoverServicesTimeoutRunnable);
        Log.i("Btle", "Connected to " + gpsDeviceInfo.model + " " + gpsDeviceInfo.majorVer + "." + gpsDeviceInfo.minorVer);

        service.settings.setNeedsFirmwareUpdate(gpsDeviceInfo);
        service.onConnect();
        sendPhoneStatusPacket();
        startNextRequest();
    }

    private String deviceName() {
        return bluetoothDevice == null ? "" : bluetoothDevice.getName();
    }

    /* ---------------------------- writing frames ---------------------------- */

    private static ByteBuffer frame(OutgoingCommands command, int payloadBytes) {
        ByteBuffer buffer = ByteBuffer.allocate(1 + payloadBytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(command.byteValue());
        return buffer;
    }

    private void enqueueFrame(byte[] frame) {
        synchronized (outgoingMessageQue) {
            outgoingMessageQue.add(frame);
        }
        handler.post(sendNextRunnable);
    }

    private void sendNext() {
        if (writeInFlight || gatt == null || commandCharacteristic == null) {
            return;
        }
        byte[] frame = null;
        synchronized (outgoingMessageQue) {
            if (!outgoingMessageQue.isEmpty()) {
                frame = outgoingMessageQue.get(0);
            }
        }
        if (frame == null) {
            recoverDroppedFrames();
            return;
        }
        // set first: some stacks report the write before writeCharacteristic returns
        writeInFlight = true;
        inFlightFrame = frame;
        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = gatt.writeCharacteristic(commandCharacteristic, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
        } else {
            commandCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            commandCharacteristic.setValue(frame);
            started = gatt.writeCharacteristic(commandCharacteristic);
        }
        if (!started) {
            writeInFlight = false;
            retryWrite();
        }
    }

    private void retryWrite() {
        writeRetries++;
        if (writeRetries > 5) {
            Log.e("Btle", "Writes keep failing, dropping the link");
            abortConnection();
        } else {
            handler.postDelayed(sendNextRunnable, 100L * writeRetries);
        }
    }

    private void onFrameWritten(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        writeInFlight = false;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.w("Btle", "Write failed " + status);
            retryWrite();
            return;
        }
        writeRetries = 0;
        byte[] frame = inFlightFrame;
        inFlightFrame = null;
        synchronized (outgoingMessageQue) {
            if (!outgoingMessageQue.isEmpty() && outgoingMessageQue.get(0) == frame) {
                outgoingMessageQue.remove(0);
            }
        }
        if (frame != null) {
            accountWrittenFrame(frame);
        }
        sendNext();
    }

    private void accountWrittenFrame(byte[] frame) {
        if (activeRequest != null && frame == activeRequest.frame) {
            activeRequest.written = true;
            armRequestTimeout();
            return;
        }
        for (Upload upload : uploads) {
            if (frame[0] == upload.begin.byteValue() && !upload.beginWritten) {
                upload.beginWritten = true;
                if (upload.totalBytes == 0) {
                    handler.postDelayed(upload.ackTimeout, UPLOAD_ACK_TIMEOUT_MS);
                }
                return;
            }
            if (frame[0] == upload.data.byteValue() && upload.unsentBytes > 0) {
                upload.unsentBytes -= frame.length - 1;
                if (upload.map != null) {
                    int sent = upload.totalBytes - upload.unsentBytes;
                    int percent = (int) (sent * 100L / upload.totalBytes);
                    if (percent != upload.lastPercent) {
                        upload.lastPercent = percent;
                        int seconds = (int) ((SystemClock.elapsedRealtime() - upload.startTime) / 1000);
                        MapFileUploadProgressReceiver.postMapFileUploadProgress(service, percent, sent, seconds);
                    }
                }
                if (upload.unsentBytes <= 0) {
                    handler.postDelayed(upload.ackTimeout, UPLOAD_ACK_TIMEOUT_MS);
                }
                return;
            }
        }
    }

    /**
     * The service clears outgoingMessageQue to unstick a busy device: the active request is asked
     * again, uploads that lost frames fail.
     */
    private void recoverDroppedFrames() {
        if (activeRequest != null && !activeRequest.written && activeRequest.expectedSize < 0) {
            enqueueFrame(activeRequest.frame);
        }
        for (Upload upload : new ArrayList<>(uploads)) {
            if (!upload.beginWritten || upload.unsentBytes > 0) {
                finishUpload(upload, false, false);
            }
        }
    }

    /**
     * Removes queued frames with these opcodes, but not a head frame that is being written.
     */
    private void dropQueuedFrames(OutgoingCommands begin, OutgoingCommands data) {
        synchronized (outgoingMessageQue) {
            Iterator<byte[]> iterator = outgoingMessageQue.iterator();
            boolean first = true;
            while (iterator.hasNext()) {
                byte[] frame = iterator.next();
                if (!(first && writeInFlight) && (frame[0] == begin.byteValue() || frame[0] == data.byteValue())) {
                    iterator.remove();
                }
                first = false;
            }
        }
        for (Upload upload : new ArrayList<>(uploads)) {
            if (upload.begin == begin) {
                uploads.remove(upload);
                handler.removeCallbacks(upload.ackTimeout);
            }
        }
    }

    /* ---------------------------- uploads ---------------------------- */

    /**
     * Queues Begin and Data frames for one upload; returns the number of frames.
     */
    private int startUpload(Upload upload, byte[] header, byte[] body) {
        if (!isConnected()) {
            finishUpload(upload, false, true);
            return 0;
        }
        final Upload pending = upload;
        upload.ackTimeout = new Runnable() {
            @Override
            public void run() {
                Log.e("Btle", "No Ack for " + pending.begin);
                finishUpload(pending, false, false);
            }
        };
        upload.startTime = SystemClock.elapsedRealtime();

        ArrayList<byte[]> frames = new ArrayList<>();
        frames.add(frame(upload.begin, 4 + header.length).putInt(body.length).put(header).array());
        int chunk = mtu - 4;
        for (int offset = 0; offset < body.length; offset += chunk) {
            int length = Math.min(chunk, body.length - offset);
            frames.add(frame(upload.data, length).put(body, offset, length).array());
        }
        uploads.add(upload);
        synchronized (outgoingMessageQue) {
            outgoingMessageQue.addAll(frames);
        }
        handler.post(sendNextRunnable);
        return frames.size();
    }

    /**
     * Reports an upload once; one refused before it started (no ackTimeout yet) is reported too.
     */
    private void finishUpload(Upload upload, boolean succeeded, boolean linkLost) {
        boolean wasPending = uploads.remove(upload);
        if (upload.ackTimeout != null) {
            if (!wasPending) {
                return;
            }
            handler.removeCallbacks(upload.ackTimeout);
        }
        Log.i("Btle", upload.begin + (succeeded ? " done" : " failed"));
        switch (upload.begin) {
            case SettingsWriteBegin:
                if (!succeeded && !linkLost) {
                    service.onSettingsSendError();
                }
                break;
            case MapFileUploadBegin:
                currentMapUpload = null;
                if (succeeded) {
                    MapFileUploadProgressReceiver.postMapFileUploadFinished(service);
                } else {
                    MapFileUploadProgressReceiver.postFileUploadFailed(service);
                }
                break;
            case NavFileUploadBegin:
                if (succeeded) {
                    if (upload.startNavigation) {
                        navigating = true;
                    }
                    BluetoothNavigationProgressReceiver.postRouteSendingComplete(service);
                } else {
                    BluetoothNavigationProgressReceiver.postNavigationTransmitFail(service);
                }
                break;
            case SegmentUploadBegin:
                saveSegmentSyncState(succeeded ? StravaSegmentSyncStatus.SegmentSyncState.syncSuccees
                        : StravaSegmentSyncStatus.SegmentSyncState.syncFailBtle, succeeded ? upload.segmentCount : 0);
                if (succeeded) {
                    service.onSegmentSyncDone();
                } else {
                    service.onSegmentSyncFailed();
                }
                break;
            default:
                break;
        }
    }

    public void writeSettings(ByteBuffer writeData) {
        byte[] body = Arrays.copyOf(writeData.array(), writeData.position());
        startUpload(new Upload(OutgoingCommands.SettingsWriteBegin, OutgoingCommands.SettingsWriteData, body.length), new byte[0], body);
    }

    public void uploadMapFile(OfflineMap mapFile) {
        byte[] body = readFile(mapFile.getLocalLzmFile());
        if (currentMapUpload != null || body == null) {
            Log.e("Btle", currentMapUpload != null ? "A map upload is already running" : "Map file not readable");
            MapFileUploadProgressReceiver.postFileUploadFailed(service);
            return;
        }
        LatLngBounds bounds = mapFile.bounds();
        byte[] header = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) mapFile.getLzmFileCrc16())
                .putShort((short) Math.round(bounds.southwest.latitude * 100))
                .putShort((short) Math.round(bounds.southwest.longitude * 100))
                .putShort((short) Math.round(bounds.northeast.latitude * 100))
                .putShort((short) Math.round(bounds.northeast.longitude * 100))
                .array();
        Upload upload = new Upload(OutgoingCommands.MapFileUploadBegin, OutgoingCommands.MapFileUploadData, body.length);
        upload.map = mapFile;
        currentMapUpload = mapFile;
        startUpload(upload, header, body);
    }

    public void sendNavigationDirections(RoutePathList directions, boolean startImmediately) {
        if (directions == null) {
            cancelNavigationDirections();
            return;
        }
        byte[] body = routeFile(directions, startImmediately);
        Upload upload = new Upload(OutgoingCommands.NavFileUploadBegin, OutgoingCommands.NavFileUploadData, body.length);
        upload.startNavigation = startImmediately;

        if (directions.isReroute) {
            lastReroute = directions;
            BluetoothNavigationProgressReceiver.postRerouteStarted(service);
        } else {
            lastRouteFile = directions;
            lastReroute = null;
            BluetoothNavigationProgressReceiver.setTransmittingRouteFile(true);
        }
        startUpload(upload, new byte[0], body);
    }

    public void cancelNavigationDirections() {
        dropQueuedFrames(OutgoingCommands.NavFileUploadBegin, OutgoingCommands.NavFileUploadData);
        if (isConnected()) {
            enqueueFrame(frame(OutgoingCommands.NavigationCancel, 0).array());
        }
        navigating = false;
        lastRouteFile = null;
        lastReroute = null;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public boolean canDoTurnByTurnNavigation() {
        return gpsNavigationState == GpsNavigationState.TurnByTurn;
    }

    public boolean canHandleNotifications() {
        return (features & FEATURE_NOTIFICATIONS) != 0;
    }

    public boolean canSyncSegments() {
        return (features & FEATURE_SEGMENTS) != 0;
    }

    public int sendTrainingFile(byte[] fileData, int length) {
        byte[] body = Arrays.copyOf(fileData, length);
        return startUpload(new Upload(OutgoingCommands.TrainingFileUploadBegin, OutgoingCommands.TrainingFileUploadData, body.length), new byte[0], body);
    }

    /**
     * Sends the files PackagedSegment.saveFile wrote for these segments in one upload (a segment
     * whose file is missing is left out); the sync state goes to syncBtle, then to syncSuccees or
     * syncFailBtle with the device's Ack.
     */
    public void sendSegments(ArrayList<Segment> segments) {
        ByteArrayOutputStream files = new ByteArrayOutputStream();
        int count = 0;
        for (Segment segment : segments) {
            byte[] file = readFile(PackagedSegment.file(service, segment));
            if (file == null) {
                continue;
            }
            files.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(file.length).array(), 0, 4);
            files.write(file, 0, file.length);
            count++;
        }
        byte[] body = ByteBuffer.allocate(2 + files.size()).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) count).put(files.toByteArray()).array();
        Upload upload = new Upload(OutgoingCommands.SegmentUploadBegin, OutgoingCommands.SegmentUploadData, body.length);
        upload.segmentCount = count;
        saveSegmentSyncState(StravaSegmentSyncStatus.SegmentSyncState.syncBtle, 0);
        startUpload(upload, new byte[0], body);
    }

    private void saveSegmentSyncState(StravaSegmentSyncStatus.SegmentSyncState state, int syncedSegments) {
        StravaSegmentSyncStatus status = new StravaSegmentSyncStatus();
        status.state = state;
        status.date = System.currentTimeMillis();
        status.numberOfSyncedSegments = syncedSegments;
        StravaSegmentSyncStatus.saveSyncState(service, status);
    }

    public void cancelSegmentSync() {
        dropQueuedFrames(OutgoingCommands.SegmentUploadBegin, OutgoingCommands.SegmentUploadData);
        if (isConnected()) {
            enqueueFrame(frame(OutgoingCommands.SegmentSyncCancel, 0).array());
        }
    }

    public void postNotification(NotificationMessageType messageType, CharSequence title, CharSequence body) {
        if (!canHandleNotifications()) {
            return;
        }
        byte[] titleBytes = utf8(title, 64);
        byte[] textBytes = utf8(body, 512);
        byte[] payload = ByteBuffer.allocate(4 + titleBytes.length + textBytes.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(messageType.byteValue())
                .put((byte) titleBytes.length).put(titleBytes)
                .putShort((short) textBytes.length).put(textBytes)
                .array();
        startUpload(new Upload(OutgoingCommands.NotificationBegin, OutgoingCommands.NotificationData, payload.length), new byte[0], payload);
    }

    public void sendPhoneStatusPacket() {
        if (!isConnected()) {
            return;
        }
        long now = System.currentTimeMillis();
        int battery = 0;
        BatteryManager batteryManager = (BatteryManager) service.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            battery = Math.max(0, Math.min(100, batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        }
        int flags = (service.settings.isLiveTrackingEnabled() ? 1 : 0) | (service.settings.getSendNotifications() ? 2 : 0);
        enqueueFrame(frame(OutgoingCommands.PhoneStatus, 8)
                .putInt((int) fitTimeNow())
                .putShort((short) (TimeZone.getDefault().getOffset(now) / 60000))
                .put((byte) battery)
                .put((byte) flags)
                .array());
    }

    /* ---------------------------- requests ---------------------------- */

    private void submit(Request request) {
        if (!isConnected()) {
            failRequest(request, true);
            return;
        }
        requests.add(request);
        startNextRequest();
    }

    private void startNextRequest() {
        if (activeRequest != null || requests.isEmpty() || !isConnected()) {
            return;
        }
        activeRequest = requests.poll();
        // the answer is timed from the write, as the frame may wait behind an upload
        enqueueFrame(activeRequest.frame);
    }

    private void armRequestTimeout() {
        handler.removeCallbacks(requestTimeoutRunnable);
        handler.postDelayed(requestTimeoutRunnable, REQUEST_TIMEOUT_MS);
    }

    /**
     * Ends the active request; the next one is started before the caller reports the result.
     */
    private Request finishActiveRequest() {
        Request request = activeRequest;
        handler.removeCallbacks(requestTimeoutRunnable);
        activeRequest = null;
        startNextRequest();
        return request;
    }

    private void failRequest(Request request, boolean linkLost) {
        Log.w("Btle", request.command + " failed" + (linkLost ? " (no link)" : ""));
        switch (request.command) {
            case FileListRequest:
                service.onFileListingError();
                break;
            case FileDownloadRequest:
                closeDownload(request, false);
                request.file.hadErrorDownloading = true;
                BluetoothFileDownloadProgressReceiver.Companion.postFileDownloadFailed(service, request.file.fileName);
                if (!linkLost) {
                    service.onFileDownloadComplete(request.file, request.receivedSize);
                }
                break;
            case FileDeleteRequest:
                BluetoothFileInteractor.postDeviceErrorMessage(service);
                break;
            case SettingsRequest:
                if (!linkLost) {
                    service.onSettingsFileDownloaded(ByteBuffer.allocate(0), 0);
                }
                break;
            case MapListRequest:
                service.onMapFileListDownloaded(false);
                break;
            case MapDeleteRequest:
                service.onMapFileDeleted(request.map, false);
                break;
            default:
                break;
        }
    }

    public void requestFileList() {
        submit(new Request(OutgoingCommands.FileListRequest, frame(OutgoingCommands.FileListRequest, 0).array()));
    }

    public ArrayList<BleFitFile> currentDeviceFiles() {
        return currentFileList;
    }

    public void downloadFile(BleFitFile file) {
        Request request = new Request(OutgoingCommands.FileDownloadRequest, frame(OutgoingCommands.FileDownloadRequest, 4).putInt(file.fileId).array());
        request.file = file;
        submit(request);
    }

    /**
     * The file being downloaded, else the next one asked for, else null.
     */
    public BleFitFile currentDownload() {
        if (activeRequest != null && activeRequest.command == OutgoingCommands.FileDownloadRequest) {
            return activeRequest.file;
        }
        for (Request request : requests) {
            if (request.command == OutgoingCommands.FileDownloadRequest) {
                return request.file;
            }
        }
        return null;
    }

    public boolean isDownloading() {
        return currentDownload() != null;
    }

    public void deleteFile(BleFitFile file) {
        Request request = new Request(OutgoingCommands.FileDeleteRequest, frame(OutgoingCommands.FileDeleteRequest, 4).putInt(file.fileId).array());
        request.file = file;
        submit(request);
    }

    public void requestSettings(SettingsParser.SettingCategory[] categories) {
        ByteBuffer frame = frame(OutgoingCommands.SettingsRequest, categories.length);
        for (SettingsParser.SettingCategory category : categories) {
            frame.put(category.byteValue());
        }
        submit(new Request(OutgoingCommands.SettingsRequest, frame.array()));
    }

    public void getMapFileList(boolean listBundleMaps) {
        submit(new Request(OutgoingCommands.MapListRequest, frame(OutgoingCommands.MapListRequest, 1).put((byte) (listBundleMaps ? 1 : 0)).array()));
    }

    public void deleteMapFile(OfflineMap mapToDelete) {
        Request request = new Request(OutgoingCommands.MapDeleteRequest,
                frame(OutgoingCommands.MapDeleteRequest, MAP_NAME_BYTES).put(mapToDelete.getDeviceNameOnGps(), 0, MAP_NAME_BYTES).array());
        request.map = mapToDelete;
        submit(request);
    }

    /* ---------------------------- incoming frames ---------------------------- */

    private void handleFrame(BluetoothGatt g, byte[] frame) {
        if (g != gatt || frame == null || frame.length == 0) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        in.get();
        try {
            switch (frame[0]) {
                case IN_DEVICE_INFO:
                    onDeviceInfo(in);
                    break;
                case IN_ACK:
                    onAck(in.get(), in.get() & 0xFF);
                    break;
                case IN_STREAM_BEGIN:
                    onStreamBegin(in.get(), in.getInt());
                    break;
                case IN_STREAM_DATA:
                    onStreamData(frame);
                    break;
                case IN_LIVE_SESSION:
                    onLiveSession(in.get());
                    break;
                case IN_LIVE_LOCATION:
                    onLiveLocation(in);
                    break;
                case IN_LIVE_SENSORS:
                    onLiveSensors(in);
                    break;
                case IN_REROUTE_REQUEST:
                    onRerouteRequest(in);
                    break;
                default:
                    Log.w("Btle", "Unknown frame " + String.format("%02X", frame[0]));
                    break;
            }
        } catch (BufferUnderflowException e) {
            Log.e("Btle", "Short frame " + String.format("%02X", frame[0]) + " length " + frame.length);
        }
    }

    /**
     * A route from the device's position to the destination of the route being navigated, with
     * the route's profile: from the offline map engine when a map is loaded (the listeners fall
     * back to the server), else from the server. It goes to the device as a reroute.
     */
    private void onRerouteRequest(ByteBuffer in) {
        if (lastRouteFile == null) {
            Log.w("Btle", "Reroute asked without a route");
            return;
        }
        NavigationRouteCreator.RouteRequest request = new NavigationRouteCreator.RouteRequest();
        request.start = new LatLng(degrees(in.getInt()), degrees(in.getInt()));
        request.end = lastRouteFile.destination();
        RoutingProfile profile = lastRouteFile.routingProfile;
        NavigationRouteCreator creator = NavigationRouteCreator.instance(service);
        NavigationRouteCreator.RouteResultListener toDevice = new NavigationRouteCreator.RouteResultListener() {
            @Override
            public void onNewRoute(RoutePathList route) {
                BluetoothLeService.postNewNavigationDirections(service, route, true);
            }

            @Override
            public void onError() {
                Log.e("Btle", "No reroute found");
            }
        };
        if (creator.brideTra != null) {
            creator.getRerouteFromBrideTra(gpsDeviceInfo, request, profile, true, new BrideTraRerouteListener(
                    new LanvitixApiRerouteListener(toDevice, creator, gpsDeviceInfo, request, profile), creator, gpsDeviceInfo, request));
        } else {
            creator.getRerouteFromLanvitixApi(gpsDeviceInfo, request, profile, toDevice);
        }
    }

    private void onDeviceInfo(ByteBuffer in) {
        gpsDeviceInfo.model = GpsDeviceModel.fromInt(in.get());
        gpsDeviceInfo.majorVer = in.get() & 0xFF;
        gpsDeviceInfo.minorVer = in.get() & 0xFF;
        int status = in.get() & 0xFF;
        features = in.get() & 0xFF;

        gpsDeviceInfo.isRecording = (status & 0x01) != 0;
        boolean nowNavigating = (status & 0x02) != 0;
        if ((features & FEATURE_TURN_BY_TURN) != 0) {
            gpsNavigationState = GpsNavigationState.TurnByTurn;
        } else if ((features & FEATURE_LIFESTYLE_WATCH) != 0) {
            gpsNavigationState = GpsNavigationState.LifestyleWatch;
        } else {
            gpsNavigationState = GpsNavigationState.DirectionalOnly;
        }

        if (navigating && !nowNavigating && isConnected()) {
            BluetoothNavigationProgressReceiver.postNavigationEnded(service);
        }
        navigating = nowNavigating;

        if (currentConnectionState.dataState == DataState.HANDSHAKING) {
            onHandshakeDone();
        }
    }

    private void onAck(byte op, int status) {
        Request request = activeRequest;
        if (request != null && request.command.byteValue() == op) {
            finishActiveRequest();
            if (status != ACK_OK) {
                failRequest(request, false);
            } else if (request.command == OutgoingCommands.FileDeleteRequest) {
                service.onFileDeleteComplete(request.file);
            } else if (request.command == OutgoingCommands.MapDeleteRequest) {
                service.onMapFileDeleted(request.map, true);
            } else {
                // a stream request answered without a stream
                failRequest(request, false);
            }
            return;
        }
        for (Upload upload : uploads) {
            if (upload.begin.byteValue() == op) {
                finishUpload(upload, status == ACK_OK, false);
                return;
            }
        }
        Log.w("Btle", "Ack for nothing pending: " + String.format("%02X", op) + " status " + status);
    }

    private void onStreamBegin(byte op, int totalSize) {
        Request request = activeRequest;
        if (request == null || request.command.byteValue() != op || totalSize < 0) {
            Log.w("Btle", "Unexpected stream for " + String.format("%02X", op));
            return;
        }
        request.expectedSize = totalSize;
        request.receivedSize = 0;
        request.streamStartTime = SystemClock.elapsedRealtime();
        if (request.command == OutgoingCommands.FileDownloadRequest) {
            request.outputFile = Ride.file(service, request.file.fileName);
            try {
                File folder = request.outputFile.getParentFile();
                if (folder != null) {
                    folder.mkdirs();
                }
                request.fileStream = new FileOutputStream(request.outputFile);
            } catch (IOException e) {
                Log.e("Btle", "Cannot write " + request.outputFile + ": " + e.getMessage());
                finishActiveRequest();
                failRequest(request, false);
                return;
            }
        } else {
            request.buffer = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        }
        armRequestTimeout();
        if (totalSize == 0) {
            completeStream();
        }
    }

    private void onStreamData(byte[] frame) {
        Request request = activeRequest;
        if (request == null || request.expectedSize < 0) {
            Log.w("Btle", "Stream data without a stream");
            return;
        }
        int length = Math.min(frame.length - 1, request.expectedSize - request.receivedSize);
        if (request.fileStream != null) {
            try {
                request.fileStream.write(frame, 1, length);
            } catch (IOException e) {
                Log.e("Btle", "Write failed: " + e.getMessage());
                finishActiveRequest();
                failRequest(request, false);
                return;
            }
            BleFitFile file = request.file;
            file.downloadedBytes = request.receivedSize + length;
            int total = file.fileSizeInBytes > 0 ? file.fileSizeInBytes : request.expectedSize;
            file.percentComplete = total > 0 ? (int) (file.downloadedBytes * 100L / total) : 0;
            if (file.percentComplete != request.lastPercent) {
                request.lastPercent = file.percentComplete;
                BluetoothFileDownloadProgressReceiver.Companion.postProgress(service, file.fileName, file.percentComplete, file.downloadedBytes, total);
            }
        } else {
            request.buffer.put(frame, 1, length);
        }
        request.receivedSize += length;
        armRequestTimeout();
        if (request.receivedSize >= request.expectedSize) {
            completeStream();
        }
    }

    private void completeStream() {
        Request request = finishActiveRequest();
        switch (request.command) {
            case FileListRequest:
                currentFileList = parseFileList(request.buffer);
                service.onFileListingDone();
                break;
            case FileDownloadRequest:
                if (!closeDownload(request, true)) {
                    failRequest(request, false);
                    break;
                }
                long elapsed = SystemClock.elapsedRealtime() - request.streamStartTime;
                if (elapsed > 0 && request.receivedSize > 0) {
                    gpsDeviceInfo.bleSpeed = request.receivedSize * 1000f / elapsed * 35 * 60 / 1000000f;
                }
                service.onFileDownloadComplete(request.file, request.receivedSize);
                break;
            case SettingsRequest:
                service.onSettingsFileDownloaded(request.buffer, request.receivedSize);
                break;
            case MapListRequest:
                storeMapList(request.buffer);
                service.onMapFileListDownloaded(true);
                break;
            default:
                Log.w("Btle", "Stream answer to " + request.command + " ignored");
                break;
        }
    }

    /**
     * Closes the output of a download; a failed one is deleted so no partial ride is parsed.
     */
    private boolean closeDownload(Request request, boolean keep) {
        boolean closed = true;
        if (request.fileStream != null) {
            try {
                request.fileStream.close();
            } catch (IOException e) {
                closed = false;
            }
            request.fileStream = null;
        }
        if ((!keep || !closed) && request.outputFile != null) {
            request.outputFile.delete();
        }
        return closed;
    }

    private ArrayList<BleFitFile> parseFileList(ByteBuffer data) {
        ArrayList<BleFitFile> files = new ArrayList<>();
        ((Buffer) data).flip();
        while (data.remaining() >= FILE_LIST_RECORD_SIZE) {
            BleFitFile file = new BleFitFile();
            file.fileId = data.getInt();
            file.fileSizeInBytes = data.getInt();
            byte[] name = new byte[FILE_NAME_BYTES];
            data.get(name);
            FileNameByteStreamBuffer nameBuffer = new FileNameByteStreamBuffer();
            nameBuffer.put(name);
            file.fileName = nameBuffer.getString();
            if (file.fileName == null || file.fileName.isEmpty()) {
                file.fileName = fitFileName(file.fileId);
            }
            DateTime start = file.parseFileName();
            file.sortTime = start == null ? 0 : start.getMillis();
            files.add(file);
        }
        if (data.remaining() > 0) {
            Log.w("Btle", "File list has " + data.remaining() + " stray bytes");
        }
        Log.i("Btle", "Device holds " + files.size() + " files");
        return files;
    }

    private void storeMapList(ByteBuffer data) {
        ((Buffer) data).flip();
        OfflineMap.Companion.removeDeviceInformation(service);
        while (data.remaining() >= MAP_RECORD_SIZE) {
            byte[] record = new byte[MAP_RECORD_SIZE];
            data.get(record);
            ByteBuffer recordBuffer = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
            // OfflineMap reads the name at 1..10 itself and the rest from the position
            ((Buffer) recordBuffer).position(1 + MAP_NAME_BYTES);
            OfflineMap.Companion.addOnDeviceMap(service, new OfflineMap(recordBuffer));
        }
    }

    /* ---------------------------- live tracking ---------------------------- */

    private void onLiveSession(byte state) {
        if (state == 1) {
            liveSessionState = LiveSessionState.start;
            liveSamples.clear();
            liveHeartRate = null;
            liveCadence = null;
            livePower = null;
            BluetoothLeService.liveTrackSessionStartCount++;
            BluetoothLeService.liveTrackSessionStartTime = System.currentTimeMillis();
            if (service.settings.isLiveTrackingEnabled()) {
                sendToServer(StartLiveSession.startLiveSession(service, serverListener("start")));
            }
        } else if (state == 2) {
            endLiveSession();
        }
    }

    private void endLiveSession() {
        if (liveSessionState == LiveSessionState.invalid || liveSessionState == LiveSessionState.end) {
            return;
        }
        // The end is sent once the last samples were answered: the server takes samples only
        // while the session is open.
        postLiveSamples(new Runnable() {
            @Override
            public void run() {
                if (service.settings.isLiveTrackingEnabled()) {
                    sendToServer(EndLiveSession.endLiveSession(service, serverListener("end")));
                }
            }
        });
        liveSessionState = LiveSessionState.end;
        if (currentConnectionState.locationServiceState == LocationServiceState.STREAMING) {
            currentConnectionState.locationServiceState = LocationServiceState.IDLE;
        }
        BluetoothLeService.liveTrackSessionEndCount++;
        BluetoothLeService.liveTrackSessionEndTime = System.currentTimeMillis();
    }

    private void onLiveLocation(ByteBuffer in) {
        BluetoothLeService.liveTrackLocationPacketCount++;
        if (liveSessionState != LiveSessionState.start && liveSessionState != LiveSessionState.data) {
            return;
        }
        LiveSessionSample sample = new LiveSessionSample();
        sample.timestamp = (in.getInt() & 0xFFFFFFFFL) + FIT_EPOCH_UNIX_SECONDS;
        sample.latitude = degrees(in.getInt());
        sample.longitude = degrees(in.getInt());
        sample.distance = in.getInt();
        sample.speed = (in.getShort() & 0xFFFF) / 100f;
        sample.heartRate = liveHeartRate;
        sample.cadence = liveCadence;
        sample.power = livePower;
        sample.temperature = liveTemperature;

        liveSessionState = LiveSessionState.data;
        currentConnectionState.locationServiceState = LocationServiceState.STREAMING;
        liveSamples.add(sample);
        if (liveSamples.size() >= LIVE_SAMPLES_PER_POST) {
            postLiveSamples();
        }
    }

    private void onLiveSensors(ByteBuffer in) {
        BluetoothLeService.liveTrackDataPacketCount++;
        int heartRate = in.get() & 0xFF;
        int cadence = in.get() & 0xFF;
        int power = in.getShort() & 0xFFFF;
        byte temperature = in.get();
        liveHeartRate = heartRate == 0xFF ? null : heartRate;
        liveCadence = cadence == 0xFF ? null : cadence;
        livePower = power == 0xFFFF ? null : power;
        liveTemperature = temperature == 0x7F ? 0 : temperature;
    }

    private void postLiveSamples() {
        postLiveSamples(null);
    }

    /** then, if given, runs once the batch was answered, or at once when nothing is sent. */
    private void postLiveSamples(Runnable then) {
        if (liveSamples.isEmpty()) {
            if (then != null) {
                then.run();
            }
            return;
        }
        ArrayList<LiveSessionSample> batch = new ArrayList<>(liveSamples);
        liveSamples.clear();
        BluetoothLeService.liveTrackSessionDataCount++;
        BluetoothLeService.liveTrackSessionDataTime = System.currentTimeMillis();
        if (service.settings.isLiveTrackingEnabled()) {
            sendToServer(PostLiveSessionData.postLiveSessionData(service, batch, serverListener("data", then)));
        } else if (then != null) {
            then.run();
        }
    }

    private void sendToServer(com.android.volley.Request<?> request) {
        if (service.getApplication() instanceof LanvitixLinkApplication) {
            ((LanvitixLinkApplication) service.getApplication()).requestQue.add(request);
        } else {
            Log.e("LiveTrack", "No request queue");
        }
    }

    private LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> serverListener(final String what) {
        return serverListener(what, null);
    }

    private LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> serverListener(final String what, final Runnable then) {
        return new LanvitixJsonApiRequest.LanvitixResponseListener<>(service, new LanvitixJsonApiRequest.ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel model) {
                Log.i("LiveTrack", "Live session " + what + " sent");
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void fail(ApiErrorCode code) {
                Log.e("LiveTrack", "Live session " + what + " failed: " + code);
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /* ---------------------------- payloads ---------------------------- */

    private static byte[] routeFile(RoutePathList route, boolean startImmediately) {
        List<LatLng> points = route.decodePolyline();
        byte[] polyline = route.getPolylineBytes();
        ByteArrayOutputStream maneuvers = new ByteArrayOutputStream();
        int maneuverCount = 0;
        for (RoutePathListManeuver maneuver : route.maneuvers) {
            byte[] name = utf8(maneuver.getStreetName(), 64);
            byte[] record = ByteBuffer.allocate(12 + name.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) maneuver.polylineCount)
                    .putInt(maneuver.latitude)
                    .putInt(maneuver.longitude)
                    .put(maneuver.maneuver.byteValue())
                    .put((byte) name.length)
                    .put(name)
                    .array();
            maneuvers.write(record, 0, record.length);
            maneuverCount++;
        }
        int flags = (startImmediately ? 1 : 0) | (route.isReroute ? 2 : 0);
        return ByteBuffer.allocate(21 + polyline.length + 2 + maneuvers.size()).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) flags)
                .putInt(route.destinationLatitude)
                .putInt(route.destinationLongitude)
                .putInt(Math.round(route.getDistance() * 1000))
                .putShort((short) Math.round(route.getAscent()))
                .putShort((short) points.size())
                .putInt(polyline.length)
                .put(polyline)
                .putShort((short) maneuverCount)
                .put(maneuvers.toByteArray())
                .array();
    }

    /**
     * A position in semicircles, in degrees.
     */
    private static double degrees(int semicircles) {
        return semicircles * (180.0 / 2147483648.0);
    }

    /**
     * UTF-8 bytes, cut at maxBytes on a character boundary.
     */
    private static byte[] utf8(CharSequence text, int maxBytes) {
        if (text == null) {
            return new byte[0];
        }
        String string = text.toString();
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        while (bytes.length > maxBytes && string.length() > 0) {
            string = string.substring(0, string.length() - 1);
            bytes = string.getBytes(StandardCharsets.UTF_8);
        }
        return bytes;
    }

    private static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("Btle", "Cannot read " + file + ": " + e.getMessage());
            return null;
        }
    }

    private static long fitTimeNow() {
        return System.currentTimeMillis() / 1000 - FIT_EPOCH_UNIX_SECONDS;
    }

    /**
     * The device's own naming, for a record that came without a name.
     */
    private static String fitFileName(int fileId) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss'.fit'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(((fileId & 0xFFFFFFFFL) + FIT_EPOCH_UNIX_SECONDS) * 1000));
    }
}
