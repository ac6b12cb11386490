/*
 * Presents a download sheet that listens to flash-module progress and completion through
 * FlashModuleListener. The constructor verifies the required views, fills the binding, styles the
 * window and wires the cancel and confirm buttons. onProgress converts a fraction into a count
 * against fileSize and posts the text update to the UI thread through ProgressTextUpdater.
 * onFinished reacts only to a task that finished with status 255 and command 5, handing work to
 * both the UI thread and a background executor. dismiss clears the held file, callback and handler
 * references and flags any running task as aborted.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.main.DownloadBinding;
import concurrent.BackgroundExecutor;
import app.dispatch.ActionRunnable;
import app.events.ClickHandler;
import app.task.DownloadTask;
import firmware.FlashModuleListener;
import app.menu.MenuClickListener;
import app.ui.util.AppUtils;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

public final class DownloadDialog extends BottomSheetDialog implements FlashModuleListener {

    /**
     * Declares no methods; the callback field only holds a reference of this type.
     */
    public interface Callback {
    }

    /**
     * One decoded record line and its time. EntryTimeComparator orders entries by timestamp.
     */
    public static final class FileEntry {

        public final long timestamp;

        public final String line;

        public FileEntry(long timestampIn, String lineIn) {
            timestamp = timestampIn;
            line = lineIn;
        }
    }

    public static final int DEFAULT_ID = 0;

    @NonNull
    public final DownloadBinding binding;

    public File file;
    public File tempFile;

    /**
     * Used as the label in each progress line built by onProgress.
     */
    public String name;
    public String fileName;

    public Callback callback;
    public DownloadTask task;

    public boolean verified = false;
    public boolean failed = false;
    public boolean cancelled = false;
    /**
     * Total used to turn onProgress fractions into counts; it is also the 100 % mark in
     * ProgressTextUpdater.
     */
    public int fileSize;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the dialog; that thread must have one or construction fails.
     */
    public Handler handler;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Menu_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_filedownload, null, false);

        // viewId is advanced before each lookup, so the exception below names the first missing
        // view.
        int viewId = R.id.Msg_txv;
        Roboto_TextView messageView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv);
        if (messageView != null) {
            viewId = R.id.button_cancel;
            Button cancelButton = (Button) AppUtils.findDescendantView(view, R.id.button_cancel);
            if (cancelButton != null) {
                viewId = R.id.button_confirm;
                Button confirmButton = (Button) AppUtils.findDescendantView(view, R.id.button_confirm);
                if (confirmButton != null) {
                    viewId = R.id.confirm_msg_txv;
                    Roboto_TextView confirmView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.confirm_msg_txv);
                    if (confirmView != null) {
                        viewId = R.id.title_msg_txv;
                        Roboto_TextView titleView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.title_msg_txv);
                        if (titleView != null) {
                            viewId = R.id.view2;
                            if ((ImageView) AppUtils.findDescendantView(view, R.id.view2) != null) {
                                // The root must be a ConstraintLayout for this cast to succeed.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                binding = new DownloadBinding(layout, messageView,
                                       cancelButton, confirmButton, confirmView, titleView);

                                setContentView(layout);
                                setCanceledOnTouchOutside(false);
                                Window window = getWindow();
                                window.setBackgroundDrawableResource(R.color.Transparent);
                                window.setWindowAnimations(R.style.BottomSheet_Anim);

                                getBehavior().setHideable(false);

                                confirmView.setText(getContext().getString(R.string.DFD_Confirm));

                                cancelButton.setOnClickListener(new ClickHandler(6, this));
                                confirmButton.setOnClickListener(new MenuClickListener(4, this));

                                handler = new Handler();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onFinished(@NonNull DownloadTask task) {
        // Any other status, or any command but 5, is ignored.
        if (255 == task.status) {
            switch (task.command) {
                case 5: {
                    if (null != binding) {
                        // The view post runs on the main thread. ActionRunnable is handed to
                        // BackgroundExecutor.executor instead.
                        binding.rootLayout.post(new androidx.activity.DeferredUpdateRunnable(10, this));
                    }
                    BackgroundExecutor.executor.execute(new ActionRunnable(this, 5, task));
                    break;
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        // super.dismiss runs first, then the fields are cleared; the task is flagged aborted
        // before the reference is dropped, so any holder of that task object sees the flag set.
        super.dismiss();
        // cancelled is set on every dismiss, including one that follows a completed download.
        cancelled = true;
        file = null;
        tempFile = null;
        callback = null;
        if (null != task) {
            task.aborted = true;
            task = null;
        }
        handler = null;
    }

    @Override
    public final void onProgress(String header, float progress) {
        // progress is a fraction of fileSize: 0.25 with fileSize 4096 posts done 1024, which
        // ProgressTextUpdater shows as 25.0 %. header is not used. Posting to the root view moves
        // the text change onto the UI thread.
        binding.rootLayout.post(new ProgressTextUpdater(this, (int) (progress * this.fileSize), this.fileSize, name));
    }
}
