package app.device;

import android.util.Log;

import ixtavia.BitSetConsumer;
import ixtavia.VarInfo;

import app.chart.ChartSetupTask;

import com.scichart.charting.visuals.SciChartSurface;

import org.greenrobot.eventbus.EventBus;

import app.events.CalibrationEvent;
import app.events.LinkActionEvent;
import app.events.ModeEvent;

import app.flash.TransferTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import config.AppSettings;

import app.ui.util.AppUtils;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BleUartManager manager = (BleUartManager) this.target;
                byte[] data = (byte[]) this.payload;
                // frame: 0xF8, type, command, length, payload..., checksum
                for (int i = 0; i < data.length; i++) {
                    char value = (char) (data[i] & 0xff);
                    int index = manager.parseIndex;
                    resync: {
                        if ((index != 0 || value == '\u00f8') && (index != 1 || value == '\u000b' || value == '\u0001' || value == '\f')) {
                            byte[] buffer = manager.frameBuffer;
                            buffer[index] = (byte) value;
                            if (index == 3) {
                                manager.frameEnd = value + 4;
                            } else if (index == manager.frameEnd) {
                                if ((manager.checksum = 256 - (manager.checksum & 0xff) & 0xff) != value) {
                                    Log.d("CMD", ".......... CHK Error:");
                                    break resync;
                                }

                                byte[] frame = Arrays.copyOf(buffer, index + 1);
                                char command = (char) (frame[2] & 0xff);

                                if (manager.deviceInfo.monitoring && command == '4') {
                                    VitalsMonitor monitor = manager.monitor;
                                    ArrayList<VarInfo> params = monitor.sortedParams;
                                    if (params == null) {
                                        break resync;
                                    }
                                    Iterator<VarInfo> iterator = params.iterator();
                                    long raw = 0L;
                                    int offset = 6;

                                    while (true) {
                                        double reading = 0.0;
                                        if (!iterator.hasNext()) {
                                            boolean malfActive = monitor.malfAParam.value != 0.0 || monitor.malfBParam.value != 0.0;
                                            if (AppSettings.malfIndicator != malfActive) {
                                                AppSettings.malfIndicator = malfActive;
                                                EventBus.getDefault().post(new ModeEvent(2));
                                            }

                                            boolean canErrorActive = monitor.canErrorParam.value != 0.0;
                                            if (AppSettings.canIndicator != canErrorActive) {
                                                AppSettings.canIndicator = canErrorActive;
                                                EventBus.getDefault().post(new ModeEvent(5));
                                            }

                                            boolean bossActive = monitor.bossParam.value != 0.0;
                                            boolean ecoActive = monitor.ecoParam.value != 0.0;
                                            if (AppSettings.boosIndicator == bossActive && AppSettings.ecoIndicator == ecoActive) {
                                                break;
                                            }
                                            AppSettings.boosIndicator = bossActive;
                                            AppSettings.ecoIndicator = ecoActive;
                                            EventBus.getDefault().post(new ModeEvent(3));
                                            break;
                                        }

                                        VarInfo param = iterator.next();
                                        int precision = param.precision;
                                        char unit = param.unit;
                                        int next = offset + 1;
                                        if (next >= frame.length || (precision == 4 && offset + 4 > frame.length)) {
                                            break;
                                        }

                                        if (precision != 1) {
                                            if (precision != 2) {
                                                if (precision == 4) {
                                                    if (unit == 'F') {
                                                        reading = ByteBuffer.wrap(Arrays.copyOfRange(frame, offset, offset + 4))
                                                                .order(ByteOrder.BIG_ENDIAN).getFloat();
                                                    } else {
                                                        raw = ((long) (frame[offset] & 0xff) << 24)
                                                                | ((long) (frame[next] & 0xff) << 16)
                                                                | ((long) (frame[offset + 2] & 0xff) << 8)
                                                                | (frame[offset + 3] & 0xffL);
                                                    }
                                                    offset += 4;
                                                }
                                            } else {
                                                raw = ((frame[offset] & 0xff) << 8) + (frame[next] & 0xff);
                                                offset += 2;
                                            }
                                        } else {
                                            raw = frame[offset] & 0xff;
                                            offset = next;
                                        }

                                        if (unit != 'F') {
                                            reading = ((double) raw - param.offset) / param.divisor;
                                        }

                                        double clamped = Math.max(Math.min(reading, param.upperLimit), param.lowerLimit);
                                        if (param.unitText.equals(AppUtils.cachedValue)) {
                                            // Celsius to Fahrenheit
                                            clamped = clamped * 1.8f + 32.0;
                                        }
                                        param.setValue(clamped);
                                    }
                                    break resync;
                                }

                                TransferTask task = BleUartManager.currentTask;
                                if (task != null && task.session != null) {
                                    byte[] reply = task.processPacket(frame);
                                    if (reply != null) {
                                        BleUartManager.sendBytes(reply);
                                    }
                                    break resync;
                                }

                                int code = command - 1;
                                if (code == 34) {
                                    if (frame.length < 8) {
                                        break resync;
                                    }
                                    int status = frame[7] & 0xff;
                                    int calibration = (frame[4] & 0xff) << 8 | frame[5] & 0xff;
                                    if (status == 0) {
                                        EventBus.getDefault().post(new CalibrationEvent(1, calibration));
                                    } else if (status == 15) {
                                        EventBus.getDefault().post(new CalibrationEvent(2, calibration));
                                    }
                                    break resync;
                                }

                                if (command == '\u00a4') {
                                    EventBus.getDefault().postSticky(new LinkActionEvent(6));
                                    break resync;
                                }

                                if (code == 22) {
                                    EventBus.getDefault().post(new ModeEvent(4));
                                }
                                break resync;
                            }

                            if (index >= 2) {
                                manager.checksum += value;
                            }
                            manager.parseIndex = index + 1;
                            continue;
                        }
                    }
                    manager.parseIndex = 0;
                    manager.frameEnd = 255;
                    manager.checksum = 0;
                }
                return;
            }
            case 1: {
                ChartSetupTask setup = (ChartSetupTask) this.target;
                SciChartSurface surface = (SciChartSurface) this.payload;
                surface.getChartModifiers().forEach(new BitSetConsumer(1, setup));
                return;
            }
            default:
                return;
        }
    }
}
