/*
 * Stand-in for the GPS bike computer (the device itself, which is not rebuilt). It plays the device
 * over Robolectric's Bluetooth shadows: it advertises to the shadow LE scanner, catches the app's
 * GATT connection through ShadowBluetoothDevice's connection interceptor, offers the GPS service
 * and answers the protocol written at the top of the app's services.LanvitixCycleComputerDevice
 * (one COMMAND characteristic app -> device, one NOTIFY characteristic device -> app, frames
 * [opcode][payload], little-endian). It answers from the state it is given (ride files, settings
 * records, map entries, model, firmware, recording flag) and records what the app sends (routes,
 * notifications, training files, segment files, map files, settings writes).
 *
 * Robolectric's GATT shadow reports every write synchronously (onCharacteristicWrite from inside
 * writeCharacteristic); the stand-in answers right after it, by calling the app's
 * onCharacteristicChanged. The app's client moves every callback to the main looper, so answers
 * arrive in order once the looper runs. Use from the main (test) thread.
 */
package stubdevice;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class StubDevice {
    public static final String ADDRESS = "C4:7F:5A:11:37:B4";
    public static final UUID SERVICE = UUID.fromString("4c564e58-0001-4a7e-8d0b-2f6c1e9a5b37");
    public static final UUID COMMAND = UUID.fromString("4c564e58-0002-4a7e-8d0b-2f6c1e9a5b37");
    public static final UUID NOTIFY = UUID.fromString("4c564e58-0003-4a7e-8d0b-2f6c1e9a5b37");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final long FIT_EPOCH = 631065600L;

    public static final int FEATURE_NOTIFICATIONS = 0x01, FEATURE_SEGMENTS = 0x02, FEATURE_TURN_BY_TURN = 0x04,
            FEATURE_LIFESTYLE_WATCH = 0x08;
    public static final int OK = 0, NOT_FOUND = 1, BUSY = 2, REJECTED = 3;

    /** A ride file held by the device. */
    public static final class RideFile {
        public final int id;
        public final String name;
        public final byte[] bytes;

        RideFile(int id, String name, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** One upload the app finished: its Begin header and its body. */
    public static final class Received {
        public final int kind;
        public final byte[] header;
        public final byte[] body;

        Received(int kind, byte[] header, byte[] body) {
            this.kind = kind;
            this.header = header;
            this.body = body;
        }

        ByteBuffer in() {
            return ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        }

        /** Route file: flags bit0 start now, bit1 reroute. */
        public int routeFlags() {
            return body[0] & 0xFF;
        }

        /** Route file: distance in metres. */
        public int routeDistance() {
            return in().getInt(9);
        }

        /** Route file: points of the polyline. */
        public int routePointCount() {
            return in().getShort(15) & 0xFFFF;
        }

        /** Route file: first polyline point {lat, lon} in degrees (binary polyline: i32 1e-5 deg each). */
        public double[] routeStart() {
            return new double[] {in().getInt(21) / 1e5, in().getInt(25) / 1e5};
        }

        /** Segments upload: number of segments. */
        public int segmentCount() {
            return in().getShort(0) & 0xFFFF;
        }

        /** Segments upload: its segment files ([fileLength u32][file] after the count), read. */
        public List<SegmentFile> segments() {
            ByteBuffer in = in();
            in.position(2);
            List<SegmentFile> files = new ArrayList<>();
            for (int i = 0; i < segmentCount(); i++) {
                byte[] file = new byte[in.getInt()];
                in.get(file);
                files.add(new SegmentFile(file));
            }
            return files;
        }

        /** Notification: NotificationMessageType byte. */
        public int notificationType() {
            return body[0] & 0xFF;
        }

        public String notificationTitle() {
            return new String(body, 2, body[1] & 0xFF, StandardCharsets.UTF_8);
        }

        public String notificationText() {
            int at = 2 + (body[1] & 0xFF);
            return new String(body, at + 2, in().getShort(at) & 0xFFFF, StandardCharsets.UTF_8);
        }
    }

    /** One segment file as the device reads it (format at the top of LanvitixCycleComputerDevice). */
    public static final class SegmentFile {
        public final long id;
        public final String name;
        public final int goal;
        /** Distance, PR time and KOM time streams: their value counts and packed strings. */
        public final int[] streamCounts = new int[3];
        public final String[] streams = new String[3];
        /** The CRC at its end matches its bytes. */
        public final boolean crcOk;

        SegmentFile(byte[] file) {
            ByteBuffer in = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
            in.get(); // version
            id = in.getLong();
            goal = in.get();
            in.get(); // flags
            byte[] nameBytes = new byte[in.get() & 0xFF];
            in.get(nameBytes);
            name = new String(nameBytes, StandardCharsets.UTF_8);
            in.position(in.position() + 7 * 4 + 4 * 4); // distance .. KOM distance, start and end
            byte[] polyline = new byte[in.getShort() & 0xFFFF];
            in.get(polyline);
            for (int i = 0; i < 3; i++) {
                streamCounts[i] = in.getShort() & 0xFFFF;
                byte[] packed = new byte[in.getShort() & 0xFFFF];
                in.get(packed);
                streams[i] = new String(packed, StandardCharsets.US_ASCII);
            }
            int crc = 0xFFFF; // CRC-16/CCITT-FALSE
            for (int i = 0; i < in.position(); i++) {
                crc ^= (file[i] & 0xFF) << 8;
                for (int bit = 0; bit < 8; bit++)
                    crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crcOk = (crc & 0xFFFF) == (in.getShort() & 0xFFFF) && !in.hasRemaining();
        }
    }

    private static StubDevice current;

    // state given
    public int model = 4; // Y10Super in ModeGPS_Model numbering
    public int firmwareMajor = 3, firmwareMinor = 12;
    public int features = FEATURE_NOTIFICATIONS | FEATURE_SEGMENTS | FEATURE_TURN_BY_TURN;
    private boolean recording, navigating, inRange = true;
    /** How many of the next settings writes the device answers BUSY, keeping its settings. */
    public int busySettingsWrites;
    private final LinkedHashMap<Integer, RideFile> files = new LinkedHashMap<>();
    private byte[] settings = new byte[0];
    private final ArrayList<byte[]> maps = new ArrayList<>();

    // what the app sent
    public final List<byte[]> framesReceived = new ArrayList<>();
    public final List<Received> routes = new ArrayList<>();
    public final List<Received> notifications = new ArrayList<>();
    public final List<Received> trainingFiles = new ArrayList<>();
    public final List<Received> segmentFiles = new ArrayList<>();
    public final List<Received> mapFiles = new ArrayList<>();
    public final List<Received> settingsWrites = new ArrayList<>();
    public final List<Integer> deletedFileIds = new ArrayList<>();
    public final List<Integer> downloadedFileIds = new ArrayList<>();
    public byte[] lastPhoneStatus;
    public int connectCount, navigationCancels, segmentSyncCancels;

    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notificationsOn;
    private int mtu = 23;
    /** Uploads under way by kind (the opcode's high nibble): [totalSize, header, body so far]. */
    private final Map<Integer, Object[]> uploads = new HashMap<>();

    /** Puts the device in range of the phone: the shadow adapter is switched on, scans find it. */
    public static StubDevice install(Application application) {
        return install(application, "Y10 Super");
    }

    public static StubDevice install(Application application, String name) {
        current = new StubDevice(application, name);
        return current;
    }

    /** The device last installed (null before). */
    public static StubDevice current() {
        return current;
    }

    private StubDevice(Application application, String name) {
        this.name = name;
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        if (!adapter.isEnabled()) {
            shadowAdapter.setEnabled(true);
        }
        if (adapter.getBondedDevices() == null) {
            shadowAdapter.setBondedDevices(new HashSet<>()); // a phone reports an empty set, not null
        }
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -60, SystemClock.elapsedRealtimeNanos());
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner())).addScanResult(advertisement);
    }

    /** Flags, the complete 128-bit service UUID list and the complete local name. */
    private byte[] advertisingData() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer data = ByteBuffer.allocate(3 + 18 + 2 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        data.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        data.put((byte) 17).put((byte) 0x07).putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        data.put((byte) (1 + nameBytes.length)).put((byte) 0x09).put(nameBytes);
        return data.array();
    }

    /**
     * Sends one more advertisement to the scans running now, as a device repeats them. The shadow
     * scanner itself only reports at startScan and skips scans with an empty filter list, which on
     * a phone match everything.
     */
    public void advertiseNow() {
        if (!inRange) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(scanner.getActiveScans())) {
            if (scan.scanCallback() == null) {
                continue;
            }
            boolean matches = scan.scanFilters() == null || scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters() == null ? new ArrayList<ScanFilter>() : scan.scanFilters()) {
                matches |= filter.matches(advertisement);
            }
            if (matches) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
    }

    public BluetoothDevice device() {
        return device;
    }

    public String name() {
        return name;
    }

    /* ---------------------------- state given ---------------------------- */

    /** name "YY-MM-DD-hh-mm-ss.fit" (UTC); the file id is that time in FIT seconds. */
    public RideFile addRideFile(String name, byte[] fit) {
        int id;
        try {
            id = (int) (format().parse(name).getTime() / 1000 - FIT_EPOCH);
        } catch (ParseException e) {
            id = files.size() + 1;
        }
        RideFile file = new RideFile(id, name, fit);
        files.put(id, file);
        return file;
    }

    /** A ride that started at startUnixSeconds, named as the device names it. */
    public RideFile addRide(long startUnixSeconds, byte[] fit) {
        return addRideFile(format().format(new Date(startUnixSeconds * 1000)), fit);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss'.fit'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public List<RideFile> files() {
        return new ArrayList<>(files.values());
    }

    /** Settings records [len][category][id][value LE] back to back. */
    public void setSettings(byte[] records) {
        settings = records.clone();
    }

    public byte[] settings() {
        return settings.clone();
    }

    /** A map entry; bounds in degrees (kept in 1/100 deg). */
    public void addMap(int slot, boolean bundled, String name, double swLat, double swLon, double neLat, double neLon) {
        ByteBuffer record = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        record.put((byte) (slot | (bundled ? 0x80 : 0)));
        byte[] nameBytes = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 10);
        record.put(nameBytes);
        record.putShort((short) Math.round(swLat * 100)).putShort((short) Math.round(swLon * 100));
        record.putShort((short) Math.round(neLat * 100)).putShort((short) Math.round(neLon * 100));
        record.put((byte) 1).put((byte) 1);
        maps.add(record.array());
    }

    /** Map records, 21 bytes each. */
    public List<byte[]> maps() {
        return new ArrayList<>(maps);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        sendDeviceInfo();
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** The rider ends navigation on the device (navigating 1 -> 0 in DeviceInfo). */
    public void endNavigation() {
        navigating = false;
        sendDeviceInfo();
    }

    /** Degrees as the protocol's semicircles. */
    static int semicircles(double degrees) {
        return (int) Math.round(degrees * 2147483648.0 / 180);
    }

    /** The rider left the route here (degrees): RerouteRequest; the answer lands in routes. */
    public void requestReroute(double lat, double lon) {
        send(ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x93)
                .putInt(semicircles(lat))
                .putInt(semicircles(lon)).array());
    }

    /** Out of range: connection attempts get no answer and advertiseNow sends nothing. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) {
            disconnect();
        }
    }

    /** The device drops the link. */
    public void disconnect() {
        if (isConnected()) {
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(ADDRESS);
        }
    }

    public boolean isConnected() {
        if (gatt == null) {
            return false;
        }
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        return shadow.isConnected() && !shadow.isClosed();
    }

    /* ---------------------------- live session ---------------------------- */

    public void startLiveSession() {
        send(new byte[] {(byte) 0x90, 1});
    }

    public void endLiveSession() {
        send(new byte[] {(byte) 0x90, 2});
    }

    /** Sensors (null = no value) then the location; unix seconds, degrees, metres, m/s, deg C. */
    public void sendLiveSample(long unixSeconds, double lat, double lon, int distance, double speed,
                               Integer heartRate, Integer cadence, Integer power, Integer temperature) {
        send(ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x92)
                .put((byte) (heartRate == null ? 0xFF : heartRate))
                .put((byte) (cadence == null ? 0xFF : cadence))
                .putShort((short) (power == null ? 0xFFFF : power))
                .put((byte) (temperature == null ? 0x7F : temperature)).array());
        send(ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x91)
                .putInt((int) (unixSeconds - FIT_EPOCH))
                .putInt(semicircles(lat))
                .putInt(semicircles(lon))
                .putInt(distance)
                .putShort((short) Math.round(speed * 100)).array());
    }

    /* ---------------------------- the link ---------------------------- */

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Catcher(newGatt, appCallback));
        if (inRange) {
            // after connectGatt has returned the gatt to the app
            main.post(() -> shadow.notifyConnection(ADDRESS));
        }
    }

    /** Passes every callback on to the app's and reads the app's frames after their write report. */
    private final class Catcher extends BluetoothGattCallback {
        private final BluetoothGatt link;
        private final BluetoothGattCallback to;

        Catcher(BluetoothGatt link, BluetoothGattCallback to) {
            this.link = link;
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = link;
                appCallback = to;
                notifyCharacteristic = null;
                notificationsOn = false;
                mtu = 23;
                uploads.clear();
                connectCount++;
            } else if (gatt == link) {
                notificationsOn = false;
                uploads.clear();
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt && CCC.equals(descriptor.getUuid())) {
                notifyCharacteristic = descriptor.getCharacteristic();
                notificationsOn = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            to.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (g == gatt && status == BluetoothGatt.GATT_SUCCESS) {
                mtu = Math.min(newMtu, 517);
            }
            to.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            byte[] frame = value == null ? null : value.clone();
            to.onCharacteristicWrite(g, characteristic, status);
            if (g == gatt && COMMAND.equals(characteristic.getUuid()) && frame != null && frame.length > 0) {
                onFrame(frame);
            }
        }
        // the client makes no reads, RSSI, PHY or reliable-write calls, so nothing else to pass on
    }

    /** One notification to the app, if the link is up and notifications are on. */
    private void send(byte[] frame) {
        if (!isConnected() || !notificationsOn || notifyCharacteristic == null) {
            return;
        }
        notifyCharacteristic.setValue(frame);
        appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, frame.clone());
    }

    private void sendDeviceInfo() {
        int status = (recording ? 1 : 0) | (navigating ? 2 : 0);
        send(new byte[] {(byte) 0x80, (byte) model, (byte) firmwareMajor, (byte) firmwareMinor, (byte) status, (byte) features});
    }

    private void ack(int op, int status) {
        send(new byte[] {(byte) 0x81, (byte) op, (byte) status});
    }

    /** StreamBegin then StreamData frames of at most MTU-3 bytes. */
    private void stream(int op, byte[] data) {
        send(ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x82).put((byte) op).putInt(data.length).array());
        int chunk = mtu - 4;
        for (int offset = 0; offset < data.length; offset += chunk) {
            int length = Math.min(chunk, data.length - offset);
            byte[] frame = new byte[1 + length];
            frame[0] = (byte) 0x83;
            System.arraycopy(data, offset, frame, 1, length);
            send(frame);
        }
    }

    /* ---------------------------- the app's frames ---------------------------- */

    private void onFrame(byte[] frame) {
        framesReceived.add(frame);
        int op = frame[0] & 0xFF;
        ByteBuffer in = ByteBuffer.wrap(frame, 1, frame.length - 1).slice().order(ByteOrder.LITTLE_ENDIAN);
        switch (op) {
            case 0x01: // Hello
                sendDeviceInfo();
                return;
            case 0x02: // PhoneStatus
                lastPhoneStatus = Arrays.copyOfRange(frame, 1, frame.length);
                return;
            case 0x10: // FileListRequest
                ByteBuffer list = ByteBuffer.allocate(528 * files.size()).order(ByteOrder.LITTLE_ENDIAN);
                for (RideFile file : files.values()) {
                    byte[] nameBytes = Arrays.copyOf(file.name.getBytes(StandardCharsets.UTF_16LE), 520);
                    list.putInt(file.id).putInt(file.bytes.length).put(nameBytes);
                }
                stream(op, list.array());
                return;
            case 0x11: { // FileDownloadRequest
                RideFile file = files.get(in.getInt());
                if (file == null) {
                    ack(op, NOT_FOUND);
                } else {
                    downloadedFileIds.add(file.id);
                    stream(op, file.bytes);
                }
                return;
            }
            case 0x12: { // FileDeleteRequest
                int id = in.getInt();
                boolean found = files.remove(id) != null;
                if (found) {
                    deletedFileIds.add(id);
                }
                ack(op, found ? OK : NOT_FOUND);
                return;
            }
            case 0x13: // SettingsRequest
                stream(op, settingsOf(Arrays.copyOfRange(frame, 1, frame.length)));
                return;
            case 0x14: { // MapListRequest
                boolean bundled = in.get() != 0;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte[] map : maps) {
                    if (bundled || (map[0] & 0x80) == 0) {
                        out.write(map, 0, map.length);
                    }
                }
                stream(op, out.toByteArray());
                return;
            }
            case 0x15: { // MapDeleteRequest
                byte[] mapName = Arrays.copyOfRange(frame, 1, 11);
                boolean found = maps.removeIf(map -> Arrays.equals(Arrays.copyOfRange(map, 1, 11), mapName));
                ack(op, found ? OK : NOT_FOUND);
                return;
            }
            case 0x16: // NavigationCancel
                navigationCancels++;
                uploads.remove(0x4); // a partly received route is dropped
                if (navigating) {
                    navigating = false;
                    sendDeviceInfo();
                }
                return;
            case 0x17: // SegmentSyncCancel
                segmentSyncCancels++;
                uploads.remove(0x6);
                return;
            default:
                break;
        }
        int kind = op >> 4;
        if (kind < 2 || kind > 7) {
            return; // unknown: a device ignores it
        }
        if ((op & 0x0F) == 1) { // Begin [totalSize u32][header]
            Object[] upload = {in.getInt(), Arrays.copyOfRange(frame, 5, frame.length), new ByteArrayOutputStream()};
            uploads.put(kind, upload);
            if ((int) upload[0] == 0) {
                finishUpload(kind, upload);
            }
        } else if ((op & 0x0F) == 0 && uploads.containsKey(kind)) { // Data
            Object[] upload = uploads.get(kind);
            ByteArrayOutputStream body = (ByteArrayOutputStream) upload[2];
            body.write(frame, 1, frame.length - 1);
            if (body.size() >= (int) upload[0]) {
                finishUpload(kind, upload);
            }
        }
    }

    private void finishUpload(int kind, Object[] upload) {
        byte[] body = ((ByteArrayOutputStream) upload[2]).toByteArray();
        Received received = new Received(kind, (byte[]) upload[1], body);
        uploads.remove(kind);
        int status = OK;
        switch (kind) {
            case 0x2:
                if (busySettingsWrites > 0) {
                    busySettingsWrites--;
                    status = BUSY;
                } else {
                    status = applySettings(body) ? OK : REJECTED;
                }
                settingsWrites.add(received);
                break;
            case 0x3:
                mapFiles.add(received);
                addMapFromUpload(received.header);
                break;
            case 0x4:
                routes.add(received);
                break;
            case 0x5:
                trainingFiles.add(received);
                break;
            case 0x6:
                segmentFiles.add(received);
                for (SegmentFile file : received.segments())
                    if (!file.crcOk)
                        status = REJECTED;
                break;
            case 0x7:
                notifications.add(received);
                break;
            default:
                break;
        }
        ack((kind << 4) | 1, status);
        if (kind == 0x4 && body.length > 0 && (body[0] & 1) != 0 && !navigating) {
            navigating = true; // "start now"
            sendDeviceInfo();
        }
    }

    /** A received map gets the next free slot and a name of its own; bounds from its header. */
    private void addMapFromUpload(byte[] header) {
        int slot = 0;
        for (byte[] map : maps) {
            slot = Math.max(slot, (map[0] & 0x7F) + 1);
        }
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer record = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        record.put((byte) slot).put(Arrays.copyOf(String.format(Locale.US, "MAP%03d", slot).getBytes(StandardCharsets.US_ASCII), 10));
        record.putShort(h.getShort(2)).putShort(h.getShort(4)).putShort(h.getShort(6)).putShort(h.getShort(8));
        record.put((byte) 1).put((byte) 1);
        maps.add(record.array());
    }

    /* ---------------------------- settings records ---------------------------- */

    /** Records of the given categories (all when none is given). */
    private byte[] settingsOf(byte[] categories) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at + 3 <= settings.length && (settings[at] & 0xFF) >= 3; at += settings[at] & 0xFF) {
            int length = Math.min(settings[at] & 0xFF, settings.length - at);
            boolean wanted = categories.length == 0;
            for (byte category : categories) {
                wanted |= category == settings[at + 1];
            }
            if (wanted) {
                out.write(settings, at, length);
            }
        }
        return out.toByteArray();
    }

    /** Each written record replaces the record with its category and id, or is appended. */
    private boolean applySettings(byte[] written) {
        ArrayList<byte[]> records = split(settings);
        ArrayList<byte[]> changes = split(written);
        if (changes == null || records == null) {
            return false;
        }
        for (byte[] change : changes) {
            boolean replaced = false;
            for (int i = 0; i < records.size() && !replaced; i++) {
                if (records.get(i)[1] == change[1] && records.get(i)[2] == change[2]) {
                    records.set(i, change);
                    replaced = true;
                }
            }
            if (!replaced) {
                records.add(change);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] record : records) {
            out.write(record, 0, record.length);
        }
        settings = out.toByteArray();
        return true;
    }

    /** null if the bytes are not whole records. */
    private static ArrayList<byte[]> split(byte[] bytes) {
        ArrayList<byte[]> records = new ArrayList<>();
        int at = 0;
        while (at < bytes.length) {
            int length = bytes[at] & 0xFF;
            if (length < 3 || at + length > bytes.length) {
                return null;
            }
            records.add(Arrays.copyOfRange(bytes, at, at + length));
            at += length;
        }
        return records;
    }
}
