package app.binding.main;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

/**
 * Views of dialog_filedownload: the title shows the file name, Msg_txv its size, and
 * confirm_msg_txv first the confirm question, then the progress.
 */
public final class DownloadBinding {

    public final ConstraintLayout rootLayout;
    public final Roboto_TextView fileSizeText;
    public final Button cancelButton;
    public final Button confirmButton;
    public final Roboto_TextView percentView;
    public final Roboto_TextView fileNameText;

    public DownloadBinding(ConstraintLayout rootView, Roboto_TextView messageView, Button cancelButton,
                           Button confirmButton, Roboto_TextView confirmView, Roboto_TextView titleView) {
        this.rootLayout = rootView;
        this.fileSizeText = messageView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.percentView = confirmView;
        this.fileNameText = titleView;
    }
}
