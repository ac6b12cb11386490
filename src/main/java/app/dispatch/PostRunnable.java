package app.dispatch;

/** Runnables that the build merged into one class: each kind is one job on its owner. */
public final class PostRunnable implements Runnable {
    private final int kind;
    private final Object owner;

    public PostRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // 1200 ms after an unlink: scan again, so the remembered battery is found and
                // linked again, unless the unlink was asked for (matchCount 255)
                if (ble.DiscoveredDevice.matchCount != 255) {
                    ((app.device.BleUartManager) owner).startScanning();
                }
                break;
            }
            case 3: {
                // dashboard tabs: the cell block's two layouts (cube or cells shown), the
                // transition between them and the tab listeners; the cube tab shows first
                com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard f =
                        (com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard) owner;
                androidx.constraintlayout.widget.ConstraintLayout layout = f.binding.rootLayout;
                f.cubeConstraints = new androidx.constraintlayout.widget.ConstraintSet();
                f.cubeConstraints.clone(layout);
                f.cubeConstraints.setVisibility(com.dradeto.eracingbattery.R.id.cube_ConstraintLayout, android.view.View.VISIBLE);
                f.cubeConstraints.setVisibility(com.dradeto.eracingbattery.R.id.cells_ConstraintLayout, android.view.View.GONE);
                f.cellsConstraints = new androidx.constraintlayout.widget.ConstraintSet();
                f.cellsConstraints.clone(layout);
                f.cellsConstraints.setVisibility(com.dradeto.eracingbattery.R.id.cube_ConstraintLayout, android.view.View.GONE);
                f.cellsConstraints.setVisibility(com.dradeto.eracingbattery.R.id.cells_ConstraintLayout, android.view.View.VISIBLE);
                f.transition = new androidx.transition.AutoTransition();
                f.binding.cubeTitleView.setOnClickListener(new app.events.DashboardClickListener(f, 1));
                f.binding.cellsTitleView.setOnClickListener(new app.events.DashboardDialogClickListener(f, 1));
                com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard.switchCellBlock(f, f.binding.cubeTitleView);
                break;
            }
            case 4: {
                // BMS flash failed: the reason, an empty bar, and the button free for another try
                com.dradeto.eracingbattery.navfragments.flash.Module_BMS bms =
                        (com.dradeto.eracingbattery.navfragments.flash.Module_BMS) owner;
                bms.binding.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(bms.getContext(),
                        com.dradeto.eracingbattery.R.color.material_deep_orange_A400));
                bms.binding.statusText.setText(com.dradeto.eracingbattery.R.string.FFS_TryLater);
                bms.binding.progressBar.setProgress(0);
                bms.flashRequested = false;
                break;
            }
            case 5: {
                // malfunction list: rows whose values changed are redrawn (on the UI thread)
                com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode malf =
                        (com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode) owner;
                if (malf.adapter == null) break;
                malf.adapter.items.forEach(new ixtavia.DispatchConsumer(2, malf));
                malf.updateEmptyState();
                break;
            }
            default:
                break;
        }
    }
}
