package androidx.appcompat.widget;

/** Runnables that the build merged into one class: each kind is one job on its owner. */
public final class DeferredStepRunnable implements Runnable {
    private final int kind;
    private final Object owner;

    public DeferredStepRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // 2 s after the boot request (0xCF): ask the BMS to enter its boot loader (0xB0),
                // which it answers with 0xB1 "OK" (FlashTask then goes on with 0xB2)
                app.flash.FlashTask task = (app.flash.FlashTask) owner;
                if (task.listener != null) {
                    canbus.Frame frame = new canbus.Frame();
                    frame.id = task.targetId;
                    frame.length = 1;
                    frame.data = new byte[]{(byte) 0xB0};
                    task.listener.send(com.google.android.gms.internal.measurement.SharedHelpers.canPacket(frame));
                }
                break;
            }
            case 9: {
                // the eco bit was sent and the warning time is nearly over: close the sheet
                ((app.dialog.IntoEcoDialog) owner).dismiss();
                break;
            }
            case 10: {
                ((app.dialog.ListItemClickListener) owner).owner.dismiss();
                break;
            }
            case 7: {
                // connect list: the scanner's devices, a tap connects, and a fresh scan starts
                com.dradeto.eracingbattery.navfragments.device.Fragment_Select_Device f =
                        (com.dradeto.eracingbattery.navfragments.device.Fragment_Select_Device) owner;
                // the view may be gone before this ran
                if (f.activity == null) break;
                app.device.BleUartManager manager = app.device.BleUartManager.instance;
                manager.startScanning();
                f.adapter = new scan.DeviceListAdapter(f.activity, manager.scanner != null ? manager.scanner.results : null);
                android.widget.ListView list = (android.widget.ListView) f.binding.body;
                list.setAdapter(f.adapter);
                list.setOnItemClickListener(f.itemClickListener);
                break;
            }
            case 8: {
                // ESP32 flash finished: full bar and the already-latest text; the device restarts
                com.dradeto.eracingbattery.navfragments.flash.Module_ESP32 esp32 =
                        (com.dradeto.eracingbattery.navfragments.flash.Module_ESP32) owner;
                ((android.widget.ProgressBar) esp32.binding.progressBar).setProgress(100);
                esp32.binding.statusText.setTextColor(android.graphics.Color.parseColor("#e8e63e"));
                esp32.binding.statusText.setText(com.dradeto.eracingbattery.R.string.FFS_AlreadyLastVer);
                esp32.binding.actionButton.setVisibility(android.view.View.INVISIBLE);
                break;
            }
            case 6: {
                // OpeningActivity, 1800 ms after the opening video starts: on to the main screen.
                com.dradeto.eracingbattery.OpeningActivity opening = (com.dradeto.eracingbattery.OpeningActivity) owner;
                opening.startActivity(new android.content.Intent(opening, com.dradeto.eracingbattery.MainActivity.class));
                opening.finish();
                break;
            }
            default:
                break;
        }
    }
}
