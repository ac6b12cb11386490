/*
 * Runs one of several deferred jobs, chosen by kind. Kind 0 logs and throws a fragment strict-mode
 * violation. Kind 1 loads a saved log file into BmsParameters variable histories and posts them
 * back to the log view. Kind 2 delivers an event to the handler held as a map entry's key. Any
 * other kind runs a task and records its failure on a future. Each branch casts target and payload
 * to its own types, so a mismatched pair throws ClassCastException.
 */
package app.fragment.strict;

import android.net.Uri;
import android.util.Log;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;

import app.dispatch.ActionRunnable;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import executors.DelegatingScheduledFuture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                String violationMessage = (String) target;
                FragmentViolation violation = (FragmentViolation) payload;
                Log.e("FragmentStrictMode",
                        "Policy violation with PENALTY_DEATH in " + violationMessage,
                        violation);
                // After logging, the violation is thrown out of run() on whatever thread executes
                // it.
                throw violation;
            }
            case 1: {
                Uri logUri = (Uri) payload;
                Fragment_LogView.LogFileCallback loader = (Fragment_LogView.LogFileCallback) target;
                Fragment_LogView fragment = loader.owner;
                // The stream comes from the fragment's activity content resolver; a null stream
                // skips the load, and try-with-resources closes it however the case ends.
                try (InputStream is = fragment.getActivity().getContentResolver().openInputStream(logUri)) {
                    if (is != null) {
                        int[] varList = null;
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

                        try {
                            // The loop ends at the marker; a file without it loads nothing.
                            while (true) {
                                String readerOutput = reader.readLine();
                                if (readerOutput == null) return;
                                if (readerOutput.equals("<VAR ID>")) {
                                    readerOutput = reader.readLine();
                                    // The line after the marker lists variable IDs separated by
                                    // commas, so "3,7" gives [3, 7]; a non-integer entry throws
                                    // NumberFormatException.
                                    varList = Arrays.stream(readerOutput.split(",")).mapToInt(Integer::parseInt).toArray();
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        BmsParameters bmsParameters = BmsParameters.instance;
                        final List<VarInfo> docVars = new ArrayList<>();

                        for (int var : varList) {
                            // Variables are looked up in ID order, so column i of every data row
                            // belongs to the i-th ID.
                            docVars.add(bmsParameters.getParam(var));
                        }
                        // A newly read log's rows replace the last log's, not follow them.
                        for (VarInfo varInfo : docVars) {
                            varInfo.history = null;
                            if (varInfo.children != null) varInfo.children.forEach(child -> { if (child != null) child.history = null; });
                        }

                        try {
                            while (true) {
                                String readerOutput = reader.readLine();
                                if (readerOutput == null) return;
                                if (readerOutput.equals("<DATA START>")) {
                                    // Data rows start right after the marker, as ActionRunnable 5
                                    // writes them.
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String line;
                        // Each row is split on commas and its leading values are appended in
                        // order; with IDs [3, 7], the row "1.5,20" adds 1.5 to variable 3 and 20.0
                        // to variable 7. A row needs at least one value per ID, and extra values
                        // are ignored.
                        while ((line = reader.readLine()) != null) {
                            double[] doubles = Arrays.stream(line.split(",")).mapToDouble(Double::parseDouble).toArray();
                            int docVarIndex = 0;
                            for (VarInfo varInfo : docVars) {
                                varInfo.addHistory(doubles[docVarIndex]);
                                ++docVarIndex;
                            }
                        }

                        // View.post hands the filled list to ActionRunnable kind 4 on the UI
                        // thread.
                        fragment.binding.rootView.post(new ActionRunnable(fragment, 4, docVars));
                        System.out.println(Arrays.toString(varList));
                        reader.close();
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                // Only the entry's key, the EventHandler, is used; the value is ignored.
                Map.Entry entry = (Map.Entry) target;
                ((EventHandler) entry.getKey()).handle((Event) payload);
                return;
            }
            default: {
                Runnable task = (Runnable) target;
                DelegatingScheduledFuture.Callback callback = (DelegatingScheduledFuture.Callback) payload;
                try {
                    // A failure is recorded through the callback owner's setException before being
                    // rethrown; the rethrow compiles because task.run() can only throw unchecked
                    // exceptions.
                    task.run();
                } catch (Exception e) {
                    ((DelegatingScheduledFuture.NoOpCallback) callback).owner.setException(e);
                    throw e;
                }
            }   return;
        }
    }
}
