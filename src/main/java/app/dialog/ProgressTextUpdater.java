/*
 * Formats a download's progress as the label followed by a percentage with one decimal. It writes
 * the result to the dialog's percent view when run on the UI thread.
 */
package app.dialog;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class ProgressTextUpdater implements Runnable {

    @NonNull
    public final DownloadDialog dialog;

    public final int done;
    public final int total;

    public final String label;

    public ProgressTextUpdater(@NonNull DownloadDialog dialogIn, int doneIn, int totalIn, String labelIn) {
        dialog = dialogIn;

        done = doneIn;
        total = totalIn;
        label = labelIn;
    }

    @Override
    public final void run() {
        // Example: done 1024 of total 4096 gives 25.0; a done above total is capped at 100.
        float percent = Math.min(100.0F, done * 100.0F / total);
        String text = String.format(Locale.ENGLISH, "%1s  %.1f %%", label, percent);
        dialog.binding.percentView.setText(text);
    }
}
