/*
 * Runs the BLE UART link to one device: it opens the connection, starts a writer thread and a
 * receive handler thread, restores the last device from preferences and listens for link events on
 * EventBus. Commands become TransferTask objects in pendingQueue, and processQueue runs them one
 * at a time through currentTask. Replies go out through responseCallback.send to sendBytes, and
 * responseCallback.finish retires the task and starts the next one. Incoming bytes are framed by
 * DispatchRunnable using this object's parser fields. Connection and monitoring state sit in
 * deviceInfo and monitor.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import ble.BleConnectionManager;
import ble.BleScanCallback;
import ble.BleUuids;
import ble.DiscoveredDevice;
import ble.ScanResultListener;

import concurrent.InitTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.LinkActionEvent;

import app.flash.BatteryInfoTask;
import app.flash.ClockSyncTask;
import app.flash.EspOtaFlashTask;
import app.flash.FileDownloadTask;
import app.flash.FlashTask;
import app.flash.OtaStartTask;
import app.flash.StatusQueryTask;
import app.flash.TransferTask;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.LinkedList;

import app.task.DeviceInfo;
import app.task.DownloadTask;
import firmware.FlashModuleListener;
import link.WriterThread;

import android.bluetooth.BluetoothGattCharacteristic;

import org.greenrobot.eventbus.ThreadMode;

import util.PrefsProvider;

public final class BleUartManager implements ScanResultListener, BleUuids.ConnectionStateListener, FlashModuleListener {

    /**
     * The one task in flight; while it is non-null processQueue starts nothing, so finish must
     * clear it for the queue to advance.
     */
    public static TransferTask currentTask;
    public static WriterThread writer;
    public static HandlerThread uartThread;
    public static BleUartManager instance;
    public static BleConnectionManager connection;
    /**
     * Tasks waiting to run, served first in, first out by processQueue.
     */
    public static final LinkedList<TransferTask> pendingQueue = new LinkedList<>();
    /**
     * Recent results kept by finish, at most two: holding A and B, finishing C drops A, leaving B
     * and C. Entries can be null because a task that isn't running finishes with null.
     */
    public static final LinkedList<DownloadTask> completedQueue = new LinkedList<>();

    /**
     * Set as the listener of every task that runs, so its replies reach the link and its end moves
     * the queue on.
     */
    public static final TransferListener responseCallback = new TransferListener() {
        public final void send(byte[] response) {
            if (response != null) {
                BleUartManager.sendBytes(response);
            }
        }

        // A polled entry has its items, payload and listener cleared before the new result is
        // offered; the polled entry may be null, which the check covers.
        public final void finish(DownloadTask task) {
            if (completedQueue.size() >= 2) {
                DownloadTask cached = completedQueue.poll();
                if (cached != null) {
                    if (cached.items != null) {
                        cached.items.clear();
                        cached.items = null;
                    }

                    cached.payload = null;
                    cached.listener = null;
                }
            }
            completedQueue.offer(task);
            // currentTask must be reset and cleared before processQueue, or processQueue would see
            // a busy slot and start nothing.
            if (currentTask != null) {
                currentTask.reset();
                currentTask = null;
            }

            BleUartManager.processQueue();
        }
    };

    public ActivityResultLauncher<Intent> enableBtLauncher;
    public BleScanCallback scanner;
    /**
     * Parser position inside the frame being read by DispatchRunnable; any byte that breaks the
     * frame rules resets it to 0.
     */
    public int parseIndex = 0;
    /**
     * Index of the checksum byte, 255 until the length byte at index 3 arrives and sets it to
     * length + 4: a length of 5 gives 9, so the frame is 10 bytes.
     */
    public int frameEnd = 255;
    /**
     * Running sum of the bytes from index 2 up to the byte before the checksum; the frame is
     * accepted when (256 - low byte of sum) & 0xff equals the checksum byte.
     */
    public int checksum = 0;
    /**
     * Holds the frame being assembled; the largest length byte, 255, ends the frame at index 259,
     * well inside 2048 bytes.
     */
    public final byte[] frameBuffer = new byte[2048];
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final VitalsMonitor monitor;
    public final BluetoothAdapter adapter;
    public Handler handler;

    /**
     * Without a Bluetooth adapter only deviceInfo, the connection and the monitor are made: no
     * threads start, the stored device isn't read and EventBus registration is skipped.
     */
    public BleUartManager(Context context) {
        this.context = context;
        this.deviceInfo = new DeviceInfo();
        connection = new BleConnectionManager(context);
        connection.stateListener = this;
        this.monitor = new VitalsMonitor();

        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager.getAdapter();
        if (this.adapter != null) {
            writer = new WriterThread();
            writer.start();
            uartThread = new HandlerThread("UART Msg Received", -8);
            uartThread.start();
            this.handler = new Handler(uartThread.getLooper());
            this.handler.post(new InitTask(1));
            SharedPreferences preferences = PrefsProvider.getPrefs("AppSysInf");
            Object stored = null;
            // The stored value is a Base64 string of a Java-serialized DiscoveredDevice; a decode
            // or read failure leaves stored null, so lastDevice becomes null.
            String encoded = preferences.getString("TargetBLEInf", null);
            if (encoded != null) {
                try {
                    byte[] data = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    stored = new ObjectInputStream(inputStream).readObject();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.deviceInfo.lastDevice = (DiscoveredDevice) stored;
                DiscoveredDevice device = this.deviceInfo.lastDevice;
                // Connected and connecting are cleared because a restored device has no live link
                // yet.
                if (device != null) {
                    device.connected = false;
                    device.connecting = false;
                }
            }

            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds a task for a command type and queues it. Types 1 to 8 map to tasks; any other nonzero
     * type makes no task, but processQueue still runs.
     */
    public static void enqueueCommand(int type, DownloadTask request) {
        // Commands are dropped, not queued, while linkReady is off.
        if (!connection.linkReady) {
            return;
        }

        TransferTask task = null;
        if (type == 0) {
            throw null;
        }

        // Cases are shifted down by one: type 2 lands in case 1 and makes an OtaStartTask, and
        // types 4 and 6 both make a ClockSyncTask, in modes 0 and 1.
        switch (type - 1) {
            case 0:
                task = new BatteryInfoTask(request);
                break;
            case 1:
                task = new OtaStartTask(request);
                break;
            case 2:
                task = new StatusQueryTask(request);
                break;
            case 3:
                task = new ClockSyncTask(request, 0);
                break;
            case 4:
                task = new FileDownloadTask(request);
                break;
            case 5:
                task = new ClockSyncTask(request, 1);
                break;
            case 6:
                task = new EspOtaFlashTask(request);
                break;
            case 7:
                task = new FlashTask(request);
                break;
            default:
                break;
        }

        if (task != null) {
            pendingQueue.offer(task);
        }

        processQueue();
    }

    /**
     * Starts at most one task per call, and only when none is in flight.
     */
    public static void processQueue() {
        // move to next command
        if (currentTask == null && pendingQueue.size() > 0) {
            currentTask = pendingQueue.poll();
            if (currentTask != null) {
                // A task that isn't running just sends openingPacket and finishes at once with null,
                // which starts the next pending task.
                if (currentTask.running) {
                    currentTask.setListener(responseCallback);

                    // A running task is posted to the writer thread first, and its opening packet,
                    // if any, is sent after that.
                    writer.handler.post(currentTask);
                    if (currentTask.openingPacket != null) {
                        sendBytes(currentTask.openingPacket);
                    }
                } else {
                    sendBytes(currentTask.openingPacket);
                    responseCallback.finish(null);
                }
            }
        }
    }

    public static void disconnectDevice() {
        connection.reconnect();
    }

    public static void sendBytes(byte[] bytes) {
        BleConnectionManager conn = BleUartManager.connection;

        // Writes are silently dropped when linkReady is off or no RX characteristic has been
        // found; null bytes are sent with length 0.
        if (conn.linkReady) {
            if (conn.linkReady && conn.rxCharacteristic != null) {
                conn.write(conn.rxCharacteristic, bytes, bytes != null ? bytes.length : 0, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                        .done(conn.readyListener)
                        .split()
                        .enqueue();
            }
        }
    }

    /**
     * The scanner is created once and reused. A second call while scanning clears its results and
     * shows a toast rather than restarting. A disabled adapter triggers an enable request through
     * enableBtLauncher, which must be set before this call.
     */
    public final void startScanning() {
        if (this.adapter != null) {
            if (this.adapter.isEnabled()) {
                if (this.scanner == null) {
                    this.scanner = new BleScanCallback(this.context, this.adapter);
                    this.scanner.listener = this;
                }

                if (!this.scanner.scanning) {
                    Log.e("b", "Starting Scanning");
                    this.scanner.startScan();
                } else {
                    this.scanner.clearResults();
                    Toast.makeText(this.context, "Already_scanning", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                this.enableBtLauncher.launch(intent);
            }
        }
    }

    @Override
    public final void onProgress(String action, float progress) {
    }

    /**
     * A command 1 reply posts a sticky LinkActionEvent 3 or 4 by breakMode; action 4 is then
     * handled by onEventBus_LinkAction_Receive, which starts monitoring.
     */
    @Override
    public final void onFinished(DownloadTask result) {
        // Only status 255 is acted on; a command 1 reply relies on lastDevice being set.
        if (result.status == 255) {
            if (result.command == 1) {
                this.deviceInfo.lastDevice.connecting = false;
                this.deviceInfo.lastDevice.connected = true;
                if (this.deviceInfo.breakMode) {
                    EventBus.getDefault().postSticky(new LinkActionEvent(3));
                } else {
                    EventBus.getDefault().postSticky(new LinkActionEvent(4));
                }
            } else if (result.command == 6) {
                Log.w("b", "Set_Realtime Completed :" + result.payload);
            }
        }
    }

    /**
     * The command number is also the enqueueCommand type, so 1 makes a BatteryInfoTask, 4 a
     * ClockSyncTask in mode 0 and 6 a ClockSyncTask in mode 1.
     */
    public final void sendCommand(int type, FlashModuleListener callback) {
        DownloadTask request;
        // Only types 1, 4 and 6 are sent; type 1 carries deviceInfo as payload.
        if (type != 1) {
            if (type != 4 && type != 6) {
                return;
            }
            request = new DownloadTask();
            request.command = type;
        } else {
            request = new DownloadTask();
            request.command = type;
            request.payload = this.deviceInfo;
        }

        request.listener = callback;
        enqueueCommand(type, request);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
        if (event.action == 3) {
            this.deviceInfo.connected = false;
        } else if (event.action == 4) {
            this.deviceInfo.connected = true;
            DownloadTask request = new DownloadTask();
            request.command = 2;
            // The payload is the codes of sortedParams in ascending order, for example int[]{1, 5,
            // 9}; monitor is the listener, so its onFinished starts polling on success.
            request.payload = this.monitor.sortedParams.stream().flatMapToInt(new IndexStreamMapper()).toArray();
            request.totalSize = 100.0;
            request.listener = this.monitor;
            enqueueCommand(2, request);
            sendCommand(6, this);
        } else if (event.action == 5) {
            if (this.monitor != null) {
                this.deviceInfo.connected = false;
                // Changing lastUpdateTime makes any running UpdatePollTask end its loop.
                VitalsMonitor.lastUpdateTime = Calendar.getInstance().getTime().getTime();
            }
        }
    }
}
