/*
 * Callers take the shared instance from getInstance, hand it the Application through init, then
 * connect; each connection becomes a BleLink filed in links under the device address. Public
 * methods move their work to the main thread through runOnMain, and every GATT callback and
 * timeout is posted to mainHandler, so link state changes one step at a time without locks. Read,
 * write and notify/indicate requests are resolved to a characteristic and queued on the link;
 * runNext starts them one by one, and the matching GATT callback or the request timeout ends the
 * one in flight through finish. Characteristic changes are routed to the notify and indicate
 * callbacks filed under keyOf.
 */
package com.caltedex.alable;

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
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.caltedex.alable.callback.BleBaseCallback;
import com.caltedex.alable.callback.BleConnectCallback;
import com.caltedex.alable.callback.BleDisconnectCallback;
import com.caltedex.alable.callback.BleIndicateCallback;
import com.caltedex.alable.callback.BleInitCallback;
import com.caltedex.alable.callback.BleNotifyCallback;
import com.caltedex.alable.callback.BleReadCallback;
import com.caltedex.alable.callback.BleScanCallback;
import com.caltedex.alable.callback.BleWriteCallback;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.exception.OtherException;
import com.caltedex.alable.exception.TimeoutException;
import com.caltedex.alable.exception.UuidException;
import com.caltedex.alable.scan.BleScanner;
import com.caltedex.alable.utils.BleLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton BLE client over Android's BluetoothAdapter and BluetoothGatt. Every result reaches
 * its callback on the main thread. GATT requests of one device run one at a time, in the order
 * they were asked for, because Android drops a request made while another is in flight.
 */
public class AlaBle {

    /**
     * Client Characteristic Configuration descriptor, written to switch notify/indicate on or off.
     */
    public static final String CCC_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Created lazily by getInstance under the class lock, so threads asking at the same moment
     * share one object.
     */
    public static AlaBle instance;
    /**
     * Time from connectGatt to finished service discovery before connectTimeout fails the link; it
     * is read at each connect, so a change affects only later connects.
     */
    public static int connectTimeoutMillis = 10000;
    /**
     * Time a started request may wait for its GATT callback; runNext posts requestTimeout with it
     * each time a request goes in flight.
     */
    public static int operateTimeoutMillis = 5000;
    /**
     * Longer writes are sent in packets of this size (the payload of the default 23-byte MTU).
     */
    public static int packetSize = 20;

    /**
     * Set by init; connectOnMain refuses to connect without it, and isSupportBle skips the feature
     * check while it is null.
     */
    public Application context;
    /**
     * Taken from BluetoothManager in init, or filled lazily by getBluetoothAdapter when init has
     * not run or found no manager.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * One listener for every device: told with true after disconnect closes a connected link, and
     * with false when a connected link is lost.
     */
    public BleDisconnectCallback disconnectCallback;
    /**
     * Every timeout and every GATT callback goes through this main-looper handler, which keeps all
     * link state on a single thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Links by device address, connecting or connected.
     */
    public Map<String, BleLink> links = new ConcurrentHashMap<>();

    public static synchronized AlaBle getInstance() {
        if (instance == null) {
            instance = new AlaBle();
        }
        return instance;
    }

    /**
     * Keeps the application for connectGatt and reports whether this phone can do BLE.
     */
    public void init(Application application, BleInitCallback callback) {
        // Stored before the support check so isSupportBle can consult the package manager.
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a manager the field stays null and getBluetoothAdapter falls back to the default
        // adapter.
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
        if (callback != null) {
            // Because context is now set, success needs both an adapter and the BLE system
            // feature.
            if (isSupportBle()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        // Lazy fallback, so isSupportBle and isBleEnable work even when init never ran.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    public boolean isSupportBle() {
        if (getBluetoothAdapter() == null) {
            return false;
        }
        // Before init the adapter alone counts as support, since there is no package manager to
        // ask.
        return context == null || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        // getBluetoothAdapter fills the field, so once it returns non-null the direct field read
        // is non-null too.
        return getBluetoothAdapter() != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Scans for scanSecond seconds (BleScanner); names match by substring, service UUIDs exactly.
     */
    public void startScan(String[] names, String[] serviceUuids, BleScanCallback callback) {
        BleScanner.getScanner().startScan(names, serviceUuids, callback);
    }

    public void stopScan() {
        BleScanner scanner = BleScanner.getScanner();
        // The scanner is only asked to stop while it reports a scan in progress.
        if (scanner.isScanning) {
            scanner.stopScan();
        }
    }

    public void setDisconnectCallback(BleDisconnectCallback disconnectCallback) {
        this.disconnectCallback = disconnectCallback;
    }

    /**
     * Connects and discovers the services; success comes after discovery, with the device's
     * managers built. A device already connected reports success again at once.
     */
    public void connect(final BleDevice device, final BleConnectCallback callback) {
        if (device == null) {
            return;
        }
        // Connecting hops to the main thread so the links map and the timeouts are only changed
        // there.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                connectOnMain(device, callback);
            }
        });
    }

    private void connectOnMain(BleDevice device, BleConnectCallback callback) {
        // Links are keyed by address, so a second BleDevice object with the same address finds the
        // same link.
        BleLink old = links.get(device.getAddress());
        // An already connected device gets no new GATT connection: the new device object takes the
        // link's place, rebuilds its managers from the existing gatt, and the callback hears
        // onStartConnect then onConnectSuccess straight away.
        if (old != null && old.state == BleLink.STATE_CONNECTED) {
            old.device = device;
            device.onServicesDiscovered(old.gatt);
            if (callback != null) {
                callback.onStartConnect(device);
                callback.onConnectSuccess(device, old.gatt);
            }
            return;
        }
        // The replaced attempt's callback is never told anything; close removes its pending
        // timeout and releases its GATT, and its late GATT callbacks are ignored because isLive no
        // longer finds it in links.
        if (old != null) {
            // A new attempt replaces one still connecting
            links.remove(device.getAddress());
            old.close();
        }
        // These checks run after an older attempt was closed, so a failing check still drops that
        // attempt.
        if (!isBleEnable()) {
            if (callback != null) {
                callback.onConnectFailure(device, new OtherException("Bluetooth not enable"));
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.onConnectFailure(device, new OtherException("AlaBle not initialised"));
            }
            return;
        }

        // The link is filed before connectGatt so the GATT callbacks it posts back find it live.
        BleLink link = new BleLink(device, callback);
        links.put(device.getAddress(), link);
        BleLog.i("connect " + device.getKey());
        if (callback != null) {
            // onStartConnect always comes before connectGatt; if the steps below fail,
            // onConnectFailure follows it.
            callback.onStartConnect(device);
        }
        try {
            BluetoothDevice remote = device.getDevice();
            // From Android M on the LE transport is asked for explicitly; autoConnect false makes
            // this a direct connection attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                link.gatt = remote.connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
            } else {
                link.gatt = remote.connectGatt(context, false, link);
            }
        } catch (SecurityException e) {
            // connectFailed removes the link from links, closes it and reports the failure to the
            // callback.
            link.connectFailed(new OtherException("No permission to connect: " + e.getMessage()));
            return;
        }
        if (link.gatt == null) {
            link.connectFailed(new OtherException("connectGatt returned null"));
            return;
        }
        // The connect timeout starts only once a gatt exists; a successful service discovery or
        // close removes it.
        mainHandler.postDelayed(link.connectTimeout, connectTimeoutMillis);
    }

    /**
     * Closes the link; the disconnect callback is told with isActiveDisconnect true. A link still
     * connecting is dropped without any callback.
     */
    public void disconnect(final BleDevice device) {
        if (device == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The link leaves the map before close, so the disconnect event Android posts
                // afterwards fails isLive and is not reported a second time as a lost link.
                BleLink link = links.remove(device.getAddress());
                if (link == null) {
                    return;
                }
                boolean wasConnected = link.state == BleLink.STATE_CONNECTED;
                link.close();
                BleLog.i("disconnect " + link.device.getKey());
                // Only links that finished discovery are reported here, and always as an active
                // disconnect.
                if (wasConnected && disconnectCallback != null) {
                    disconnectCallback.onDisconnect(link.device, true);
                }
            }
        });
    }

    public void disconnectAll() {
        // Iterates over a snapshot, because on the main thread each disconnect removes its link
        // from links at once.
        for (BleLink link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getAddress());
    }

    public boolean isConnected(String mac) {
        // A null address is turned away before the lookup, since ConcurrentHashMap.get throws on a
        // null key.
        BleLink link = mac == null ? null : links.get(mac);
        return link != null && link.state == BleLink.STATE_CONNECTED;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (BleLink link : links.values()) {
            // Links still connecting are left out, although they already have a gatt.
            if (link.state == BleLink.STATE_CONNECTED) {
                devices.add(link.device);
            }
        }
        return devices;
    }

    /**
     * The GATT of a connected device, else null.
     */
    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        BleLink link = device == null ? null : links.get(device.getAddress());
        // A link still connecting already holds a gatt, but null is returned until service
        // discovery has finished.
        return link != null && link.state == BleLink.STATE_CONNECTED ? link.gatt : null;
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        // Notify and indicate share one path; the request type picks the descriptor value and the
        // callback map it is filed in.
        subscribe(device, service, characteristic, callback, GattRequest.TYPE_NOTIFY);
    }

    public void indicate(BleDevice device, String service, String characteristic, BleIndicateCallback callback) {
        subscribe(device, service, characteristic, callback, GattRequest.TYPE_INDICATE);
    }

    public void stopNotify(BleDevice device, String service, String characteristic) {
        // false removes the callback from the notify map; stopIndicate passes true for the
        // indicate map.
        unsubscribe(device, service, characteristic, false);
    }

    public void stopIndicate(BleDevice device, String service, String characteristic) {
        unsubscribe(device, service, characteristic, true);
    }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        // The read value arrives through finish, copied from onCharacteristicRead.
        GattRequest request = new GattRequest(GattRequest.TYPE_READ, callback);
        request(device, service, characteristic, request);
    }

    /**
     * Sends data in packets of packetSize; onWriteSuccess comes once per packet (current of
     * total, from 1). The first failed packet drops the rest.
     */
    public void write(final BleDevice device, final String service, final String characteristic, final byte[] data, final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            if (callback != null) {
                fail(callback, new OtherException("Write data is empty"));
            }
            return;
        }
        // Ceiling division: 45 bytes with packetSize 20 give (45 + 19) / 20 = 3 packets.
        final int total = (data.length + packetSize - 1) / packetSize;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // All packets are queued in one main-thread pass, so they reach the queue back to
                // back and are sent in order.
                for (int i = 0; i < total; i++) {
                    GattRequest request = new GattRequest(GattRequest.TYPE_WRITE, callback);
                    // For the 45-byte example the packets cover 0..20, 20..40 and 40..45, the last
                    // cut short by Math.min.
                    request.data = Arrays.copyOfRange(data, i * packetSize, Math.min(data.length, (i + 1) * packetSize));
                    request.current = i + 1;
                    request.total = total;
                    // The caller's array serves as the group; failed matches the group by identity
                    // to drop the packets of this write still waiting.
                    request.group = data;
                    request(device, service, characteristic, request);
                    // request runs inline here because this code is already on the main thread, so
                    // a null characteristic means the packet failed at once (not connected, bad
                    // UUID or not found) and the remaining packets are not tried.
                    if (request.characteristic == null) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Forgets the notify/indicate callbacks of the device and drops its queued requests.
     */
    public void clearCharacterCallback(final BleDevice device) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BleLink link = device == null ? null : links.get(device.getAddress());
                if (link != null) {
                    // The request already in flight is not in the queue; it still ends through
                    // finish or its timeout.
                    link.notifyCallbacks.clear();
                    link.indicateCallbacks.clear();
                    link.queue.clear();
                }
            }
        });
    }

    private void subscribe(BleDevice device, String service, String characteristic, BleBaseCallback callback, int type) {
        GattRequest request = new GattRequest(type, callback);
        request(device, service, characteristic, request);
    }

    private void unsubscribe(final BleDevice device, final String service, final String characteristic, final boolean indicate) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BleLink link = device == null ? null : links.get(device.getAddress());
                // Stopping fails silently, since there is no callback to report to.
                if (link == null || link.state != BleLink.STATE_CONNECTED || !isUuid(service) || !isUuid(characteristic)) {
                    return;
                }
                BluetoothGattCharacteristic gattCharacteristic = link.find(service, characteristic);
                if (gattCharacteristic == null) {
                    return;
                }
                // The callback goes before the descriptor write is queued, so changes arriving in
                // the meantime are no longer delivered.
                String key = keyOf(gattCharacteristic);
                if (indicate) {
                    link.indicateCallbacks.remove(key);
                } else {
                    link.notifyCallbacks.remove(key);
                }
                // With no callback, succeed and fail report nothing; the request only takes its
                // turn in the queue behind earlier ones.
                GattRequest request = new GattRequest(GattRequest.TYPE_STOP, null);
                request.characteristic = gattCharacteristic;
                link.enqueue(request);
            }
        });
    }

    /**
     * Finds the characteristic and queues the request; anything missing fails at once.
     */
    private void request(final BleDevice device, final String service, final String characteristic, final GattRequest request) {
        // The key is set on the caller's thread before any check, so even a request that fails at
        // once carries it.
        if (request.callback != null) {
            request.callback.setKey(characteristic);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BleLink link = device == null ? null : links.get(device.getAddress());
                // fail reports through the method that matches the request type, for example
                // onWriteFailure for a write packet.
                if (link == null || link.state != BleLink.STATE_CONNECTED) {
                    request.fail(new OtherException("Device not connected"));
                    return;
                }
                // Checked before find, which parses both strings with UUID.fromString and would
                // throw on bad input.
                if (!isUuid(service) || !isUuid(characteristic)) {
                    request.fail(new UuidException());
                    return;
                }
                BluetoothGattCharacteristic gattCharacteristic = link.find(service, characteristic);
                if (gattCharacteristic == null) {
                    request.fail(new OtherException("Characteristic not found: " + characteristic));
                    return;
                }
                // Only a found characteristic is stored; write reads this field to tell whether
                // the packet was accepted.
                request.characteristic = gattCharacteristic;
                link.enqueue(request);
            }
        });
    }

    private static boolean isUuid(String uuid) {
        try {
            // A malformed string throws IllegalArgumentException and null throws
            // NullPointerException; both are RuntimeExceptions, so both give false.
            UUID.fromString(uuid);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * "service/characteristic" in lower case, the key callbacks are filed under.
     */
    public static String keyOf(BluetoothGattCharacteristic characteristic) {
        // Requests, GATT callbacks and the callback maps are matched through this key, comparing
        // UUIDs rather than characteristic objects; without a service the key starts with "/".
        BluetoothGattService service = characteristic.getService();
        String serviceUuid = service == null ? "" : service.getUuid().toString();
        return (serviceUuid + "/" + characteristic.getUuid()).toLowerCase(Locale.ROOT);
    }

    public void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline before this returns; elsewhere it is posted, so
        // the caller returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void fail(BleBaseCallback callback, BleException exception) {
        // A throwaway write request is built only to reuse its dispatch, which needs a
        // BleWriteCallback; write is the only caller.
        new GattRequest(GattRequest.TYPE_WRITE, callback).fail(exception);
    }

    /**
     * One GATT request: switch notify/indicate on or off, read, or write one packet.
     */
    public static class GattRequest {
        /**
         * TYPE_STOP switches either notify or indicate off; kind also uses it for every request
         * answered by a descriptor write.
         */
        public static final int TYPE_NOTIFY = 1;
        public static final int TYPE_INDICATE = 2;
        public static final int TYPE_STOP = 3;
        public static final int TYPE_READ = 4;
        public static final int TYPE_WRITE = 5;

        public int type;
        public BleBaseCallback callback;
        public BluetoothGattCharacteristic characteristic;
        public byte[] data;
        /**
         * Packet number from 1 and packet count, only set for writes.
         */
        public int current;
        public int total;
        /**
         * The packets of one write share it, so a failure can drop the rest.
         */
        public Object group;

        public GattRequest(int type, BleBaseCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        /**
         * value is the read copy for reads and null otherwise; TYPE_STOP has no case, so a
         * finished stop reports nothing.
         */
        public void succeed(byte[] value) {
            if (callback == null) {
                return;
            }
            switch (type) {
                case TYPE_NOTIFY:
                    ((BleNotifyCallback) callback).onNotifySuccess();
                    break;
                case TYPE_INDICATE:
                    ((BleIndicateCallback) callback).onIndicateSuccess();
                    break;
                case TYPE_READ:
                    ((BleReadCallback) callback).onReadSuccess(value);
                    break;
                case TYPE_WRITE:
                    ((BleWriteCallback) callback).onWriteSuccess(current, total, data);
                    break;
                default:
                    break;
            }
        }

        /**
         * The failure is logged even when there is no callback to tell.
         */
        public void fail(BleException exception) {
            BleLog.w("request failure: " + exception);
            if (callback == null) {
                return;
            }
            switch (type) {
                case TYPE_NOTIFY:
                    ((BleNotifyCallback) callback).onNotifyFailure(exception);
                    break;
                case TYPE_INDICATE:
                    ((BleIndicateCallback) callback).onIndicateFailure(exception);
                    break;
                case TYPE_READ:
                    ((BleReadCallback) callback).onReadFailure(exception);
                    break;
                case TYPE_WRITE:
                    ((BleWriteCallback) callback).onWriteFailure(exception);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The GATT link of one device and its callback. GATT callbacks come on a binder thread and
     * are handed to the main thread before anything is touched.
     */
    public class BleLink extends BluetoothGattCallback {
        /**
         * A link moves from connecting to connected only in onServicesDiscovered and never goes
         * back; a lost link is removed and closed instead.
         */
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_CONNECTED = 2;

        public BleDevice device;
        public BleConnectCallback connectCallback;
        public BluetoothGatt gatt;
        public int state = STATE_CONNECTING;
        /**
         * Both maps are keyed by keyOf and hold the callback that receives changes of that
         * characteristic.
         */
        public Map<String, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        public Map<String, BleIndicateCallback> indicateCallbacks = new ConcurrentHashMap<>();
        /**
         * Requests waiting to start; at most one request, current, is in flight at a time.
         */
        public ArrayDeque<GattRequest> queue = new ArrayDeque<>();
        public GattRequest current;

        public BleLink(BleDevice device, BleConnectCallback connectCallback) {
            this.device = device;
            this.connectCallback = connectCallback;
        }

        /**
         * Checks both the state and the map entry, so a timeout that fires after success or after
         * this link was replaced does nothing.
         */
        public Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                if (state == STATE_CONNECTING && links.get(device.getAddress()) == BleLink.this) {
                    links.remove(device.getAddress());
                    connectFailed(new TimeoutException());
                }
            }
        };

        /**
         * Fails the request in flight and starts the next, so a lost GATT callback does not stall
         * the queue.
         */
        public Runnable requestTimeout = new Runnable() {
            @Override
            public void run() {
                GattRequest request = current;
                if (request != null) {
                    current = null;
                    failed(request, new TimeoutException());
                    runNext();
                }
            }
        };

        /**
         * Compares identity with the map entry, so callbacks of a closed or replaced link are
         * ignored.
         */
        private boolean isLive() {
            return links.get(device.getAddress()) == this;
        }

        public void connectFailed(BleException exception) {
            // The two-argument remove deletes only an entry that still maps to this link, so a
            // newer link for the same address is kept.
            links.remove(device.getAddress(), this);
            close();
            BleLog.w("connect failure " + device.getKey() + ": " + exception);
            if (connectCallback != null) {
                connectCallback.onConnectFailure(device, exception);
            }
        }

        /**
         * Stops everything of this link without calling anyone.
         */
        public void close() {
            // Both timers are removed so neither fires for a closed link; state and the links
            // entry are left to the caller.
            mainHandler.removeCallbacks(connectTimeout);
            mainHandler.removeCallbacks(requestTimeout);
            queue.clear();
            current = null;
            notifyCallbacks.clear();
            indicateCallbacks.clear();
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (SecurityException e) {
                    BleLog.e("close: " + e.getMessage());
                }
            }
        }

        public BluetoothGattCharacteristic find(String service, String characteristic) {
            // Needs a gatt and valid UUID strings; callers check the link is connected and the
            // strings pass isUuid first.
            BluetoothGattService gattService = gatt.getService(UUID.fromString(service));
            return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(characteristic));
        }

        public void enqueue(GattRequest request) {
            // The callback is filed when queued, before its descriptor write finishes, so a second
            // subscribe on the same key replaces the first.
            if (request.type == GattRequest.TYPE_NOTIFY) {
                notifyCallbacks.put(keyOf(request.characteristic), (BleNotifyCallback) request.callback);
            } else if (request.type == GattRequest.TYPE_INDICATE) {
                indicateCallbacks.put(keyOf(request.characteristic), (BleIndicateCallback) request.callback);
            }
            queue.add(request);
            runNext();
        }

        /**
         * Starts queued requests until one waits for its GATT callback.
         */
        public void runNext() {
            // Requests that end at once (DONE or a failure) leave current null, so the loop moves
            // on; it stops at the first request that waits for a callback.
            while (current == null && !queue.isEmpty()) {
                GattRequest request = queue.poll();
                BleException error;
                try {
                    error = start(request);
                } catch (SecurityException e) {
                    error = new OtherException("No permission: " + e.getMessage());
                }
                if (error == null) {
                    current = request;
                    mainHandler.postDelayed(requestTimeout, operateTimeoutMillis);
                } else if (error == DONE) {
                    request.succeed(null);
                } else {
                    failed(request, error);
                }
            }
        }

        /**
         * Sends the request: null when it waits for a callback, DONE when nothing needs to be
         * sent, else the failure.
         */
        private BleException start(GattRequest request) {
            BluetoothGattCharacteristic characteristic = request.characteristic;
            switch (request.type) {
                case GattRequest.TYPE_NOTIFY:
                case GattRequest.TYPE_INDICATE:
                case GattRequest.TYPE_STOP:
                    // Enable for notify and indicate, disable for stop.
                    boolean enable = request.type != GattRequest.TYPE_STOP;
                    if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                        return new OtherException("setCharacteristicNotification failed");
                    }
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CCC_DESCRIPTOR));
                    // With no configuration descriptor the local switch is all there is to do, so
                    // the request succeeds at once.
                    if (descriptor == null) {
                        return DONE;
                    }
                    byte[] value = enable ? cccValue(characteristic, request.type == GattRequest.TYPE_INDICATE)
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    return writeDescriptor(descriptor, value) ? null : new OtherException("Descriptor write failed");
                case GattRequest.TYPE_READ:
                    return gatt.readCharacteristic(characteristic) ? null : new OtherException("Read failed");
                case GattRequest.TYPE_WRITE:
                    return writeCharacteristic(characteristic, request.data) ? null : new OtherException("Write failed");
                default:
                    return DONE;
            }
        }

        /**
         * Indicate when asked for, or when the characteristic can only indicate; else notify.
         */
        private byte[] cccValue(BluetoothGattCharacteristic characteristic, boolean indicate) {
            int properties = characteristic.getProperties();
            boolean canNotify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
            boolean canIndicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            // Asked to indicate, it indicates unless the characteristic can notify but not
            // indicate; asked to notify, it notifies unless it can only indicate. With only
            // PROPERTY_INDICATE set, a notify request gets the indication value; with neither
            // flag, each request keeps its own kind.
            if (indicate ? (canIndicate || !canNotify) : (!canNotify && canIndicate)) {
                return BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            }
            return BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        }

        @SuppressWarnings("deprecation")
        private boolean writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
            // From Android 13 the write returns a status code and takes the value directly;
            // earlier the value is set on the descriptor first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
            }
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor);
        }

        @SuppressWarnings("deprecation")
        private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
            int properties = characteristic.getProperties();
            // Write without response is chosen only when the characteristic lacks PROPERTY_WRITE
            // but has PROPERTY_WRITE_NO_RESPONSE; one with both is written with response.
            int writeType = (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                    && (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return gatt.writeCharacteristic(characteristic, data, writeType) == BluetoothStatusCodes.SUCCESS;
            }
            characteristic.setWriteType(writeType);
            characteristic.setValue(data);
            return gatt.writeCharacteristic(characteristic);
        }

        /**
         * Ends the request in flight if the callback is its answer, then starts the next one.
         */
        private void finish(int kind, BluetoothGattCharacteristic characteristic, int status, byte[] value) {
            GattRequest request = current;
            // A callback must match the kind and the characteristic key of the request in flight;
            // anything else, such as a callback arriving after a timeout ended its request, is
            // ignored.
            if (request == null || kind(request.type) != kind || !keyOf(request.characteristic).equals(keyOf(characteristic))) {
                return;
            }
            // The timeout is cancelled first so it cannot also fail this request.
            mainHandler.removeCallbacks(requestTimeout);
            current = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                request.succeed(value);
            } else {
                failed(request, new OtherException("GATT status " + status));
            }
            runNext();
        }

        private int kind(int type) {
            // Read and write keep their own kind; notify, indicate and stop all map to TYPE_STOP,
            // the kind onDescriptorWrite passes.
            return type == GattRequest.TYPE_READ || type == GattRequest.TYPE_WRITE ? type : GattRequest.TYPE_STOP;
        }

        private void failed(GattRequest request, BleException exception) {
            String key = keyOf(request.characteristic);
            // A failed subscription removes its callback only if it is still the one filed, so a
            // newer subscription on the same key survives.
            if (request.type == GattRequest.TYPE_NOTIFY && notifyCallbacks.get(key) == request.callback) {
                notifyCallbacks.remove(key);
            } else if (request.type == GattRequest.TYPE_INDICATE && indicateCallbacks.get(key) == request.callback) {
                indicateCallbacks.remove(key);
            } else if (request.group != null) {
                Iterator<GattRequest> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().group == request.group) {
                        iterator.remove();
                    }
                }
            }
            request.fail(exception);
        }

        /**
         * Both maps are checked, so a characteristic with both a notify and an indicate callback
         * reaches both.
         */
        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            String key = keyOf(characteristic);
            BleNotifyCallback notifyCallback = notifyCallbacks.get(key);
            if (notifyCallback != null) {
                notifyCallback.onCharacteristicChanged(value);
            }
            BleIndicateCallback indicateCallback = indicateCallbacks.get(key);
            if (indicateCallback != null) {
                indicateCallback.onCharacteristicChanged(value);
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Handled on the main thread, and only while this link is still the one filed for the
            // address.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isLive()) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        // Discovery starts only while connecting; a repeated connected event for a
                        // connected link does nothing.
                        if (state == STATE_CONNECTING && !gatt.discoverServices()) {
                            connectFailed(new OtherException("Service discovery could not start"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (state == STATE_CONNECTING) {
                            connectFailed(new OtherException("Connect failure, GATT status " + status));
                        } else {
                            // A loss after discovery is reported through disconnectCallback with
                            // false; the connect callback is not told.
                            links.remove(device.getAddress(), BleLink.this);
                            close();
                            BleLog.w("lost " + device.getKey() + ", GATT status " + status);
                            if (disconnectCallback != null) {
                                disconnectCallback.onDisconnect(device, false);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Discovery results for a link already connected are ignored.
                    if (!isLive() || state != STATE_CONNECTING) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        connectFailed(new OtherException("Service discovery failure, GATT status " + status));
                        return;
                    }
                    // The connect timeout is removed before the state changes so it cannot fail
                    // the connected link.
                    mainHandler.removeCallbacks(connectTimeout);
                    state = STATE_CONNECTED;
                    device.onServicesDiscovered(gatt);
                    BleLog.i("connected " + device.getKey());
                    if (connectCallback != null) {
                        connectCallback.onConnectSuccess(device, gatt);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, byte[] value) {
            // Cloned before posting, so the posted runnable keeps its own bytes whatever later
            // happens to the array; null becomes an empty array.
            final byte[] copy = value == null ? new byte[0] : value.clone();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    changed(characteristic, copy);
                }
            });
        }

        /**
         * Before Android 13 the value travels in the characteristic.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read here on the callback thread and passed on to the three-argument
            // form, which copies it.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, byte[] value, final int status) {
            // Copied before posting as for changes; finish hands it to onReadSuccess.
            final byte[] copy = value == null ? new byte[0] : value.clone();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(GattRequest.TYPE_READ, characteristic, status, copy);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(GattRequest.TYPE_WRITE, characteristic, status, null);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The descriptor's characteristic supplies the key finish compares against the
                    // request in flight.
                    finish(GattRequest.TYPE_STOP, descriptor.getCharacteristic(), status, null);
                }
            });
        }
    }

    /**
     * Marks a request that finished without a GATT round trip.
     */
    private static final BleException DONE = new BleException(0, "done");
}
