/*
 * Stand-in for the BLE battery, a device outside the program. It is not the app's code: it plays
 * the battery's side of the UART protocol over the Android Bluetooth API (a test wires it to
 * Robolectric's Bluetooth shadows): it advertises, offers the UART service, and answers each
 * request from its own simulated state (registers, clock, records, files, firmware images).
 */
package battery;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public final class BatteryStandIn {
    public static final UUID SERVICE = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long the battery takes to format its file system before it replies. */
    public static final long FORMAT_MILLIS = 1500;

    /**
     * The registers this battery has, in the parameter-table line format (key, code, unit,
     * precision, divisor, offset, max, min, unit text, pointA, pointB, link, label en, label zh).
     * The fault codes (BMS_Malf) are bits of registers 12 and 13, each linked to the register that
     * counts its events.
     */
    public static final String[] TABLE = {
            "Time,0,N,4,1,0,4294967295,0,s,0,5,_,Time,時間",
            "Cell1,1,V,2,1000,0,5,0,V,0,0,_,Cell 1,電芯1",
            "Cell2,2,V,2,1000,0,5,0,V,0,0,_,Cell 2,電芯2",
            "Cell3,3,V,2,1000,0,5,0,V,0,0,_,Cell 3,電芯3",
            "Cell4,4,V,2,1000,0,5,0,V,0,0,_,Cell 4,電芯4",
            "PackVolt,5,V,2,100,0,100,0,V,0,0,_,Pack voltage,電池電壓",
            "Current,6,A,2,10,3000,300,-300,A,0,0,_,Current,電流",
            "SOC,7,%,1,1,0,100,0,%,0,0,_,State of charge,電量",
            "Temp,8,C,1,1,40,120,-40,°C,0,0,_,Temperature,溫度",
            "Power,9,W,2,1,0,65535,0,W,0,0,_,Power,功率",
            "Cycles,10,N,2,1,0,65535,0,N/A,0,0,_,Cycles,循環次數",
            "MalfA,12,N,2,1,0,65535,0,N/A,0,0,13,Malfunction A,故障A",
            "MalfB,13,N,2,1,0,65535,0,N/A,0,0,12,Malfunction B,故障B",
            "BMS_Malf.OverVolt,12,0Bit,1,1,0,1,0,N/A,0,0,50,Over voltage,過壓",
            "BMS_Malf.UnderVolt,12,1Bit,1,1,0,1,0,N/A,0,0,51,Under voltage,欠壓",
            "BMS_Malf.OverTemp,12,2Bit,1,1,0,1,0,N/A,0,0,52,Over temperature,過溫",
            "BMS_Malf.OverCurrent,13,0Bit,1,1,0,1,0,N/A,0,0,53,Over current,過流",
            "OverVoltCount,50,N,1,1,0,255,0,N/A,0,0,_,Over voltage events,過壓次數",
            "UnderVoltCount,51,N,1,1,0,255,0,N/A,0,0,_,Under voltage events,欠壓次數",
            "OverTempCount,52,N,1,1,0,255,0,N/A,0,0,_,Over temperature events,過溫次數",
            "OverCurrentCount,53,N,1,1,0,255,0,N/A,0,0,_,Over current events,過流次數",
            "Mode,36,N,1,1,0,255,0,N/A,0,4,_,Mode,模式",
            "Boost,36,0Bit,1,1,0,1,0,N/A,0,0,_,Boost,加速",
            "Eco,36,1Bit,1,1,0,1,0,N/A,0,0,_,Eco,節能",
            "CanState,42,N,1,1,0,255,0,N/A,0,4,_,CAN state,CAN狀態",
            "CanError,42,0Bit,1,1,0,1,0,N/A,0,0,_,CAN error,CAN錯誤",
    };

    // ---- simulated state (a run or test sets it) ----
    public final String name;
    /** Raw register contents by code, as the battery holds them. */
    public final TreeMap<Integer, Long> registers = new TreeMap<>();
    public final TreeMap<Integer, Integer> sizes = new TreeMap<>();
    public int version = 23;
    public int hardwareId = 0x0102;
    public long serial = 20240001L;
    public boolean breakMode;
    public long clock = 1700000000L;
    public final Map<String, Long> records = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public ByteArrayOutputStream espImage;
    public int espImageSize;
    public int bmsPid = 0x1234;
    public int bmsBootKey = 0x11223344;
    public final List<byte[]> bmsFlash = new ArrayList<>();
    /** Answer keys of the authentication (the app's are blank, so are these). */
    public final int[] keys = new int[8];

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] frame = new byte[300];
    private int frameIndex;
    private byte[] challenge;
    private boolean authenticated;
    private List<Integer> streamCodes = new ArrayList<>();
    private int interval;
    private int sequence;
    private ByteArrayOutputStream bmsPage;
    private int bmsPageLength;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public BatteryStandIn(String name) {
        this.name = name;
        for (String line : TABLE) {
            String[] f = line.split(",");
            if (!f[2].contains("Bit")) {
                registers.put(Integer.parseInt(f[1]), 0L);
                sizes.put(Integer.parseInt(f[1]), Integer.parseInt(f[3]));
            }
        }
        // the fault events it has counted before: two under voltage, one over temperature
        registers.put(51, 2L);
        registers.put(52, 1L);
    }

    /** The advertisement: service 0x53F0 and the battery's name. */
    public ScanResult advertisement(BluetoothDevice device) {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(3);
        ad.write(0x03);
        ad.write(0xF0);
        ad.write(0x53);
        ad.write(n.length + 1);
        ad.write(0x09);
        ad.write(n, 0, n.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), -50, System.nanoTime());
    }

    /** The UART service: FFE1 notifies the battery's frames, FFE2 takes the app's. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        return service;
    }

    /**
     * Accepts a GATT connection: returns the callback to put between the link and the app's
     * callback (it hands every event on and reads what the app writes to FFE2), and brings the
     * link up.
     */
    public BluetoothGattCallback accept(final BluetoothGatt gatt, final BluetoothGattCallback app) {
        this.gatt = gatt;
        this.app = app;
        frameIndex = 0;
        interval = 0;
        authenticated = false;
        handler.post(gatt::connect);
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    interval = 0;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] written = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid()) && written != null) {
                    receive(written);
                }
            }
        };
    }

    /** Sends one frame to the app as a notification (on the main looper, like the stack does). */
    public void notifyFrame(final byte[] packet) {
        handler.post(() -> app.onCharacteristicChanged(gatt, notify, packet));
    }

    // ---- UART side ----

    private void receive(byte[] bytes) {
        for (byte b : bytes) {
            int v = b & 0xFF;
            if (frameIndex == 0 && v != 0xF8) {
                continue;
            }
            frame[frameIndex++] = b;
            if (frameIndex >= 4 && frameIndex == (frame[3] & 0xFF) + 5) {
                byte[] f = Arrays.copyOf(frame, frameIndex);
                frameIndex = 0;
                if (checksumOk(f)) {
                    request(f[2] & 0xFF, Arrays.copyOfRange(f, 4, f.length - 1));
                }
            }
        }
    }

    private static boolean checksumOk(byte[] f) {
        int sum = 0;
        for (int i = 2; i < f.length; i++) {
            sum += f[i] & 0xFF;
        }
        return (sum & 0xFF) == 0;
    }

    /** A reply frame: F8 0C command length payload checksum. */
    public static byte[] reply(int command, byte... payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) 0xF8;
        f[1] = 0x0C;
        f[2] = (byte) command;
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        int sum = 0;
        for (int i = 2; i < f.length - 1; i++) {
            sum += f[i] & 0xFF;
        }
        f[f.length - 1] = (byte) (256 - (sum & 0xFF));
        return f;
    }

    private void request(int command, byte[] p) {
        ByteBuffer out;
        switch (command) {
            case 0x10:
                challenge = new byte[32];
                new Random(clock).nextBytes(challenge);
                notifyFrame(reply(0x11, challenge));
                break;
            case 0x12:
                authenticated = challenge != null && Arrays.equals(p, answer(challenge));
                notifyFrame(reply(0x13, (byte) (authenticated ? 0 : 1)));
                break;
            case 0x14:
                out = ByteBuffer.allocate(10).putShort((short) version).putInt((int) clock).putInt((int) (clock - 3600));
                notifyFrame(reply(0x15, out.array()));
                break;
            case 0x24:
                out = ByteBuffer.allocate(30).putShort((short) hardwareId);
                out.put(Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 15)).put(new byte[8]);
                out.putInt((int) serial).put((byte) (breakMode ? 1 : 0));
                notifyFrame(reply(0x25, out.array()));
                break;
            case 0x30:
                interval = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                notifyFrame(reply(0x31, (byte) 0));
                if (interval > 0 && !streamCodes.isEmpty()) {
                    handler.postDelayed(this::stream, interval);
                }
                break;
            case 0x32:
                streamCodes = new ArrayList<>();
                for (int i = 0; i + 1 < p.length; i += 2) {
                    streamCodes.add(((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF));
                }
                notifyFrame(reply(0x33, (byte) (registers.keySet().containsAll(streamCodes) ? 0 : 1)));
                break;
            case 0x35:
                streamCodes = new ArrayList<>(registers.keySet());
                notifyFrame(reply(0x36, (byte) 0));
                break;
            case 0x22: {
                int code = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                boolean known = registers.containsKey(code) && p.length == 2 + sizes.get(code);
                if (known) {
                    registers.put(code, raw(p, 2, p.length - 2));
                }
                notifyFrame(reply(0x23, p[0], p[1], (byte) 0, (byte) (known ? 0 : 15)));
                break;
            }
            case 0x26:
                clock = raw(p, 0, 4);
                notifyFrame(reply(0x27, (byte) 0));
                break;
            case 0x52:
                for (Map.Entry<String, Long> r : records.entrySet()) {
                    byte[] n = r.getKey().getBytes(StandardCharsets.US_ASCII);
                    notifyFrame(reply(0x53, ByteBuffer.allocate(5 + n.length).put((byte) 0)
                            .putInt(r.getValue().intValue()).put(n).array()));
                }
                notifyFrame(reply(0x53, (byte) 0x80));
                break;
            case 0x40:
                sendFile(new String(p, StandardCharsets.US_ASCII));
                break;
            case 0x16:
                // a file system format takes a while; the reply comes when it is done
                handler.postDelayed(() -> {
                    files.clear();
                    notifyFrame(reply(0x17, (byte) 0));
                }, FORMAT_MILLIS);
                break;
            case 0xB0:
                espImageSize = (int) raw(p, 3, 4);
                espImage = new ByteArrayOutputStream();
                notifyFrame(reply(0xB1, (byte) 1));
                break;
            case 0xB2:
                if (espImage != null) {
                    espImage.write(p, 1, p.length - 1);
                    if ((p[0] & 0x80) != 0) {
                        notifyFrame(reply(0xB3, (byte) (espImage.size() >= espImageSize ? 0xC0 : 1)));
                    }
                }
                break;
            case 0xC0:
                can(p);
                break;
            default:
                break;
        }
    }

    /** What a right answer to the challenge is, by the battery's keys. */
    public byte[] answer(byte[] c) {
        int offset = (c[0] & 0xF) + 1;
        byte[] w = Arrays.copyOfRange(c, offset, offset + 16);
        byte[] a = new byte[8];
        for (int i = 0; i < 8; i++) {
            a[i] = (byte) (((w[i] ^ w[i + 8]) & 0xFF) * keys[i]);
        }
        return a;
    }

    private static long raw(byte[] p, int from, int size) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            v = (v << 8) | (p[from + i] & 0xFF);
        }
        return v;
    }

    /** Streams monitor frames while an interval is set. */
    private void stream() {
        if (interval <= 0 || gatt == null) {
            return;
        }
        notifyFrame(streamFrame(streamCodes));
        handler.postDelayed(this::stream, interval);
    }

    /** One monitor frame (0x34): a sequence number, then each register asked for, big-endian. */
    public byte[] streamFrame(List<Integer> codes) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        values.write(sequence >> 8);
        values.write(sequence++);
        for (int code : codes) {
            long v = code == 0 ? clock : registers.getOrDefault(code, 0L);
            for (int i = sizes.getOrDefault(code, 1) - 1; i >= 0; i--) {
                values.write((int) (v >> (8 * i)));
            }
        }
        return reply(0x34, values.toByteArray());
    }

    private void sendFile(String fileName) {
        byte[] data = files.get(fileName);
        notifyFrame(reply(0x41, (byte) (data == null ? 1 : 0)));
        if (data == null) {
            return;
        }
        int seq = 0;
        for (int at = 0; at < data.length || at == 0; at += 128, seq = (seq + 1) & 0x7F) {
            int n = Math.min(128, data.length - at);
            byte[] block = new byte[n + 1];
            block[0] = (byte) (seq | (at + n >= data.length ? 0x80 : 0));
            System.arraycopy(data, at, block, 1, n);
            notifyFrame(reply(0x43, block));
            if (at + n >= data.length) {
                break;
            }
        }
    }

    // ---- the BMS boot loader behind the CAN tunnel ----

    private void can(byte[] p) {
        int dlc = p[5] & 0xFF;
        byte[] d = Arrays.copyOfRange(p, 6, 6 + dlc);
        int id = (int) raw(p, 0, 4);
        if (bmsPage != null && bmsPage.size() < bmsPageLength) {
            bmsPage.write(d, 0, d.length);
            return;
        }
        switch (d[0] & 0xFF) {
            case 0xB0:
                canReply(id, (byte) 0xB1, (byte) 'O', (byte) 'K');
                break;
            case 0xB2:
                canReply(id, (byte) 0xB3, (byte) (bmsPid >> 8), (byte) bmsPid, (byte) (bmsBootKey >> 24),
                        (byte) (bmsBootKey >> 16), (byte) (bmsBootKey >> 8), (byte) bmsBootKey);
                break;
            case 0xB4:
                bmsFlash.clear();
                canReply(id, (byte) 0xB5, (byte) 'O', (byte) 'K');
                break;
            case 0xB6:
                bmsPageLength = ((d[5] & 0xFF) << 8) | (d[6] & 0xFF);
                bmsPage = new ByteArrayOutputStream();
                canReply(id, (byte) 0xB7, (byte) 'O', (byte) 'K');
                break;
            case 0xB8: {
                byte[] page = bmsPage != null ? bmsPage.toByteArray() : new byte[0];
                int sum = 0;
                for (byte b : page) {
                    sum += b & 0xFF;
                }
                boolean ok = dlc >= 3 && (sum & 0xFFFF) == (((d[1] & 0xFF) << 8) | (d[2] & 0xFF));
                if (ok) {
                    bmsFlash.add(page);
                }
                bmsPage = null;
                canReply(id, (byte) 0xB9, (byte) (ok ? 'O' : 'N'), (byte) (ok ? 'K' : 'G'));
                break;
            }
            case 0xBA:
                canReply(id, (byte) 0xBB, (byte) 'O', (byte) 'K');
                break;
            default:
                break;
        }
    }

    private void canReply(int id, byte... data) {
        ByteBuffer f = ByteBuffer.allocate(6 + data.length).putInt(id).put((byte) 0).put((byte) data.length).put(data);
        notifyFrame(reply(0xC0, f.array()));
    }
}
