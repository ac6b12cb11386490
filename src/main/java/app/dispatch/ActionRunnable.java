/*
 * Holds a numeric kind, a target and a payload, and run() switches on the kind to carry out one of
 * several deferred jobs. The jobs are advancing a serial executor, delivering a font, building a
 * record list, setting up a log chart, decoding and saving a downloaded record file, running a job
 * under a thread configuration, completing a future, or adding to a holder's set. The constructors
 * only store the three values, and every cast of target and payload happens inside run(). Those
 * casts succeed only when the caller pairs each kind with the object types that kind expects. Kind
 * 9, set by the second constructor, matches no case and so reaches the default branch.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Process;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.datarecord.Fragment_DataRecord;
import com.dradeto.eracingbattery.navfragments.datarecord.FragmentCallback;
import com.dradeto.eracingbattery.navfragments.datarecord.RecordListAdapter;
import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;
import com.google.android.gms.internal.measurement.RecordDecoder;
import com.scichart.charting.visuals.SciChartSurface;

import app.paint.AxisLineStyle;
import app.paint.SolidColor;

import app.chart.Axis;
import app.chart.BaseAxis;
import app.chart.RangeChangeHandler;
import app.chart.RangeRestorer;
import app.chart.DateAxis;
import app.chart.Placement;
import app.chart.ZoomMode;

import chart.gesture.AxisExtentsClamper;
import chart.gesture.AxisGestureHandler;
import app.chart.layout.ChartLayout;

import app.chart.ChartSetupTask;
import app.chart.ChartState;
import app.chart.ClampedTouchModifier;
import app.chart.ParamViewHolder;

import app.device.BleUartManager;
import app.dialog.DownloadDialog;
import app.dialog.EntryTimeComparator;
import app.dialog.ProgressTextUpdater;
import app.events.RecordFilter;
import app.util.Supplier;

import range.DateRange;
import range.DoubleRange;
import range.Range;

import ixtavia.BmsParameters;
import ixtavia.DispatchConsumer;
import ixtavia.VarInfo;

import binder.ChartBinder;
import builder.SeriesBuilder;
import callbacks.DataRecordListener;
import charts.Charts;
import executors.DelegatingScheduledFuture;
import executors.ThreadConfig;
import holders.DualSetHolder;
import app.task.DownloadTask;
import renderers.ChartModel;
import data.series.FifoDataSeries;
import app.framework.SurfaceGuard;
import values.Values;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public final class ActionRunnable implements Runnable {
   /**
    * Selects the branch in run(); values 0, 1 and 3 to 8 have their own case, and any other value
    * takes the default branch.
    */
   public final int kind;
   /**
    * Cast inside run() to a type that depends on kind; for kinds 0 to 7 it is the object acted on,
    * while for kind 8 it is the Callable and for the default branch it is the callback.
    */
   public final Object target;
   public final Object payload;

   /**
    * Generic form: the caller must pair kind with a target and payload of the types that the
    * matching case casts to, or run() throws ClassCastException.
    */
   public ActionRunnable(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Fixes kind at 9 so run() takes the default branch, which runs the task and reports any
    * exception through the callback's owner.
    */
   public ActionRunnable(Runnable task, DelegatingScheduledFuture.NoOpCallback callback) {
      this.kind = 9;
      this.payload = task;
      this.target = callback;
   }

   @Override
   public final void run() {
      // Boxed zero used below as the value stored for the chart listeners and as the parameter
      // layout's view tag.
      Integer index = 0;

      switch (this.kind) {
         case 0: {
            ScopedTask.SerialExecutor scope = (ScopedTask.SerialExecutor) this.target;
            Runnable finalStatement = (Runnable) this.payload;
            // The finally calls scheduleNext even when the statement throws; the exception still
            // propagates to the caller.
            try {
               finalStatement.run();
            } finally {
               scope.scheduleNext();
            }
            return;
         }
         case 1: {
            ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
            return;
         }
         default: {
            // Reached for every kind without its own case, including 9 from the second
            // constructor; the case labels after it still match their own kinds normally.
            DelegatingScheduledFuture.NoOpCallback callback = (DelegatingScheduledFuture.NoOpCallback) this.target;
            Runnable task = (Runnable) this.payload;

            try {
               // Only a thrown Exception is reported, as an error on the callback's owner; a
               // normal return reports nothing here, and an Error propagates to the caller.
               task.run();
            } catch (Exception e) {
               ((DelegatingScheduledFuture.Completer) callback).owner.setError(e);
            }
            break;
         }
         case 3: {
            Fragment_DataRecord fragment = (Fragment_DataRecord) this.target;
            String entries = (String) this.payload;
            View view = fragment.rootView;
            // The payload is a comma-separated list of name#value pairs; for example "a#1,b,c#2#3"
            // yields only the item a/1, because any piece without exactly one '#' is skipped.
            String[] parts = entries.split(",");
            ArrayList<RecordListAdapter.RecordItem> itemList = new ArrayList<>();
            for (String entry : parts) {
               String[] nameAndValue = entry.split("#");
               if (nameAndValue.length == 2) {
                  itemList.add(new RecordListAdapter.RecordItem(fragment.requireContext(), nameAndValue[0], nameAndValue[1]));
               }
            }
            // the matching entry is moved to the top of the list
            RecordListAdapter.RecordItem match = (RecordListAdapter.RecordItem) itemList.stream().filter(new RecordFilter(2)).findFirst().orElse(null);
            if (match != null) {
               // Removing by index and re-inserting at 0 puts only the first matching item at the
               // top, while the rest keep their relative order.
               itemList.remove(itemList.indexOf(match));
               itemList.add(0, match);
            }
            // A new adapter and callback replace any previous ones on each run, and the recycler
            // view gets a fresh linear layout manager before the adapter is attached.
            fragment.adapter = new RecordListAdapter(itemList, fragment);
            fragment.adapter.callback = new FragmentCallback(fragment);
            fragment.recyclerView = view.findViewById(R.id.file_recycleview);
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            fragment.recyclerView.setAdapter(fragment.adapter);
            return;
         }
         case 4: {
            Fragment_LogView fragment = (Fragment_LogView) this.target;
            ArrayList docVars = (ArrayList) this.payload;

            // The last log's state is dropped, as onDestroyView drops it, so every load builds its
            // ChartState from the payload and its dates anew.
            ChartState.instance = null;
            if (ChartState.instance == null) {
               // This call has no effect on the state and throws IllegalStateException if the
               // fragment is no longer attached to a context.
               fragment.requireContext();
               if (ChartState.instance == null) {
                  ChartState.instance = new ChartState(docVars);
               }
            }

            SciChartSurface surface = fragment.binding.surface;
            Context context = fragment.requireContext();
            // This lime colour is used for both the left Y axis and the series drawn against it.
            int leftColor = ContextCompat.getColor(context, R.color.material_lime_A100);
            surface.setBackgroundColor(Color.TRANSPARENT);
            surface.setRenderableSeriesAreaFillStyle(new SolidColor(Color.TRANSPARENT));

            // wrap the surface's layout manager once, so the binder takes part in layout passes
            ChartBinder binder = fragment.chartBinder;
            // The instanceof check keeps repeated loads from wrapping an already observed layout a
            // second time; checkType throws with the given message if the current manager is not a
            // ChartLayout.
            if (!(surface.getLayoutManager() instanceof ChartBinder.ObservedLayout)) {
               ChartBinder.MeasureListener measureListener = binder.new MeasureListener();
               ChartBinder.ArrangeListener arrangeListener = binder.new ArrangeListener();
               ChartLayout chartLayout = (ChartLayout) app.util.AppSettings.checkType(ChartLayout.class, surface.getLayoutManager(), "Expected instance of %s");
               ChartBinder.ObservedLayout observedLayout = binder.new ObservedLayout(chartLayout, measureListener, arrangeListener);
               // Both listeners are registered under the boxed zero before the observed layout
               // replaces the surface's layout manager.
               binder.measureListeners.put(measureListener, index);
               binder.arrangeListeners.put(arrangeListener, index);
               binder.layouts.add(observedLayout);
               surface.setLayoutManager(observedLayout);
            }

            // X axis
            Context axisContext = fragment.chartContext.context;
            DateAxis xAxis = new DateAxis(axisContext);
            DisplayMetrics displayMetrics = axisContext.getResources().getDisplayMetrics();
            xAxis.applyValue(Values.ofSeconds(1.0));
            xAxis.setPlacement(Placement.Bottom);
            // The axis is marked dirty only when its id actually changes, so the series below can
            // refer to "X-Axis0".
            if (!Objects.equals(xAxis.axisId, "X-Axis0")) {
               xAxis.axisId = "X-Axis0";
               xAxis.markDirty(true);
            }
            Range<Date> currentRange = xAxis.visibleRange;
            DateRange timeRange = fragment.timeRange;
            // Replaces the axis's visible range with the fragment's time range; a null time range
            // throws UnsupportedOperationException before anything is changed.
            if (currentRange != timeRange) {
               Class rangeType = xAxis.rangeType();
               if (timeRange == null) {
                  throw new UnsupportedOperationException(String.format("Expected non null instance of %s", rangeType.getSimpleName()));
               }
               Range newRange = (Range) app.util.AppSettings.checkType(rangeType, timeRange, "Expected instance of %s");
               Range oldRange = xAxis.visibleRange;
               RangeChangeHandler changeHandler = xAxis.rangeChangeHandler;
               // The change handler is detached from the old range first, so the old range no
               // longer notifies the axis after it has been swapped out.
               oldRange.removeListener(changeHandler);
               xAxis.visibleRange = newRange;
               // The handler receives the old minimum and maximum only when the new range differs
               // by equals; it is attached to the new range either way.
               if (!newRange.equals(oldRange)) {
                  Comparable oldMin = oldRange.getMin();
                  Comparable oldMax = oldRange.getMax();
                  newRange.getMin();
                  newRange.getMax();
                  changeHandler.onRangeChanged(oldMin, oldMax);
               }
               newRange.addListener(changeHandler);
            }
            xAxis.zoomMode.setValue(ZoomMode.Once);
            xAxis.minorTicksVisible.setFlag(false);
            DoubleRange growBy = new DoubleRange(0.0, 0.1);
            // A new DoubleRange is built on each load, so this reference comparison always
            // succeeds and the axis is marked dirty.
            if (xAxis.growBy != growBy) {
               xAxis.growBy = growBy;
               xAxis.markDirty(true);
            }
            // Grid line widths are given in density-independent pixels, so 1 dp becomes 2 pixels
            // on a screen whose density factor is 2, and the minor width is half of that.
            float majorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, displayMetrics);
            xAxis.majorLineStyle.setValue(new AxisLineStyle(Color.WHITE, true, majorWidth));
            float minorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, displayMetrics);
            xAxis.minorLineStyle.setValue(new AxisLineStyle(Color.WHITE, true, minorWidth));
            xAxis.textFormat.setValue("yy-MM-dd HH:mm:ss");
            xAxis.applyValue(Values.ofSeconds(3.0));
            xAxis.resetZoom();
            xAxis.setFill(new SolidColor(0xFFFFFF));
            if (xAxis.visibility != View.VISIBLE) {
               xAxis.visibility = View.VISIBLE;
               xAxis.view.setVisibility(View.VISIBLE);
            }
            xAxis.applyValue(Values.ofSeconds(3.0));

            // left Y axis of channel 0
            Axis yAxis1 = fragment.createAxis(Placement.Left, "Y-Axis_Ch".concat(String.valueOf(0)).concat("L"), leftColor);
            BaseAxis leftAxis = (BaseAxis) yAxis1;
            leftAxis.resetZoom();
            ChartState state = ChartState.instance;
            FifoDataSeries<Date, Double> leftData = new FifoDataSeries<>(Date.class);
            // Channel 0 fills the left series and channel 10 fills the right one; the same numbers
            // are given to each series' tooltip provider.
            Fragment_LogView.fillSeries(leftData, 0);
            Charts.Builder leftBuilder = new Charts.Builder(displayMetrics);
            leftBuilder.series.setDataSeries(leftData);
            leftBuilder.series.xAxisId.setValue(xAxis.axisId);
            leftBuilder.series.yAxisId.setValue(leftAxis.axisId);
            SeriesBuilder leftStyled = leftBuilder.withColor(leftColor);
            leftStyled.series.setTooltipProvider(new Fragment_LogView.TooltipRendererProvider(0));
            ChartModel leftSeries = (ChartModel) leftStyled.series;
            // Slot 0 of each ChartState array holds this chart's objects, and this single-surface
            // setup fills only that slot.
            state.xAxes[0] = xAxis;
            state.yAxes[0] = yAxis1;
            state.renderableSeries[0] = leftSeries;
            state.dataSeries[0] = leftData;
            state.surfaces[0] = surface;

            // right Y axis of channel 0
            Axis yAxis2 = fragment.createAxis(Placement.Right, "Y-Axis_Ch".concat(String.valueOf(0)).concat("R"), 0xD0D0D0D0);
            BaseAxis rightAxis = (BaseAxis) yAxis2;
            rightAxis.resetZoom();
            FifoDataSeries<Date, Double> rightData = new FifoDataSeries<>(Date.class);
            Fragment_LogView.fillSeries(rightData, 10);
            Charts.Builder rightBuilder = new Charts.Builder(displayMetrics);
            rightBuilder.series.setDataSeries(rightData);
            rightBuilder.series.xAxisId.setValue(xAxis.axisId);
            rightBuilder.series.yAxisId.setValue(rightAxis.axisId);
            SeriesBuilder rightStyled = rightBuilder.withColor(0x80B0B0B0);
            rightStyled.series.setTooltipProvider(new Fragment_LogView.TooltipRendererProvider(10));
            ChartModel rightSeries = (ChartModel) rightStyled.series;
            state.renderableSeries2[0] = rightSeries;
            state.dataSeries2[0] = rightData;
            state.yAxes2[0] = yAxis2;

            // limit the X axis to the recorded time span
            ChartState current = ChartState.instance;
            // The start and end dates come from the ChartState built above from the payload, so
            // the X axis cannot leave the recorded span.
            DateRange limit = new DateRange(current.startDate, current.endDate);
            Range oldLimit = xAxis.limitRange;
            // Because the limit is a new object, the reference comparison always succeeds; the
            // restorer is moved from the old limit to the new one so only the current limit
            // notifies it.
            if (oldLimit != limit) {
               RangeRestorer restorer = xAxis.rangeRestorer;
               if (oldLimit != null) {
                  oldLimit.removeListener(restorer);
               }
               Range newLimit = app.util.AppSettings.castOrNull(DateRange.class, limit);
               if (newLimit != null) {
                  xAxis.limitRange = newLimit;
                  // Once the new limit is set, the current visible range is clamped to fit inside
                  // it.
                  xAxis.clampRange(xAxis.visibleRange);
               }
               Range appliedLimit = xAxis.limitRange;
               if (appliedLimit != null) {
                  appliedLimit.addListener(restorer);
               }
            }

            // The gesture handler is set to Scale mode and stored in slot 0 for later use with the
            // chart.
            AxisExtentsClamper gestureHandler = new AxisExtentsClamper();
            AxisGestureHandler.GestureMode dragMode = AxisGestureHandler.GestureMode.Scale;
            if (!Objects.equals(gestureHandler.mode, dragMode)) {
               gestureHandler.mode = dragMode;
            }
            state.axisGestureHandlers[0] = gestureHandler;

            // The touch modifier is enabled with its X flag off and its Y flag on, and is stored
            // in slot 0 of the state.
            ClampedTouchModifier touchModifier = new ClampedTouchModifier();
            touchModifier.name = "SkyCaliView";
            touchModifier.enabled = true;
            touchModifier.xToggle.setFlag(false);
            touchModifier.yToggle.setFlag(true);
            state.touchModifiers[0] = touchModifier;

            // The setup task receives the axes, both series and the modifier built above, and
            // applies them to the surface.
            ChartSetupTask setupTask = new ChartSetupTask(fragment, surface, xAxis, yAxis1, rightSeries, leftSeries, touchModifier);
            // apply the setup under the surface's write lock while its updates are suspended
            try {
               SurfaceGuard guard = new SurfaceGuard(surface);
               try {
                  Lock lock = surface.getLock().writeLock();
                  lock.lock();
                  try {
                     setupTask.run();
                  } finally {
                     lock.unlock();
                  }
               } catch (Throwable t) {
                  try {
                     guard.release();
                  } catch (Throwable suppressed) {
                     t.addSuppressed(suppressed);
                  }
                  throw t;
               }
               // On the normal path the guard is released only after the write lock has been
               // unlocked.
               guard.release();
            } catch (Exception e) {
               Log.e("Exception", null, e);
            }

            LinearLayout paramLayout = (LinearLayout) fragment.binding.container.view;
            // The parameter row is bound to the first label set and stored in slot 0, and the
            // layout is tagged with 0 to match that slot.
            ParamViewHolder paramView = new ParamViewHolder(paramLayout, ChartState.cellLabelsA[0]);
            state.paramViews[0] = paramView;
            paramLayout.setTag(index);
            return;
         }
         case 5: {
            DownloadDialog dialog = (DownloadDialog) this.target;
            DownloadTask task = (DownloadTask) this.payload;
            final int[] type3Ids = RecordDecoder.type3VarIds;
            final int[] type1Ids = RecordDecoder.type1VarIds;
            final int[] otherTypeIds = RecordDecoder.otherTypeVarIds;
            File file = (File) task.payload;
            // The total size is narrowed to int and is used only as the denominator of the
            // progress text.
            int size = (int) task.totalSize;
            String progressFormat = dialog.getContext().getString(R.string.DFD_Progress);
            // A 4096-byte buffer holds 64 whole records, so a full read yields records at offsets
            // 0, 64, and so on up to 4032.
            byte[] buffer = new byte[4096];

            dialog.file = file;
            List<DownloadDialog.FileEntry> allItems = new ArrayList<>();
            // try-with-resources closes the stream when the block ends, whether it exits normally
            // or by exception.
            try (FileInputStream fileInputStream = new FileInputStream(dialog.file)) {
               long startTime = System.currentTimeMillis();
               int readLen = fileInputStream.read(buffer);
               // Resetting the shared record type makes the first record of this file choose the
               // variable set again, instead of reusing the previous download's choice.
               RecordDecoder.recordType = -1;
               int recordOffset = 0;
               ArrayList<VarInfo> types = null;
               int total = 0;

               // records are 64 bytes each
               while (readLen >= 64 && !dialog.cancelled) {
                  if (RecordDecoder.recordType == -1) {
                     // the first byte of the first record selects the variable set
                     int recordType = buffer[recordOffset] & 0xff;
                     RecordDecoder.recordType = recordType;
                     TreeMap<Integer, VarInfo> params = BmsParameters.instance.params;
                     // Type 1 selects type1VarIds, 3 selects type3VarIds, and any other value selects otherTypeVarIds.
                     int[] varIds = recordType == 1 ? type1Ids : otherTypeIds;
                     if (recordType == 3) {
                        varIds = type3Ids;
                     }
                     types = new ArrayList<>();
                     for (int varId : varIds) {
                        types.add(params.get(varId));
                     }
                  }

                  // 4-byte big-endian time after the type byte
                  long seconds = (long) (buffer[recordOffset + 1] & 0xff) << 24
                          | (long) (buffer[recordOffset + 2] & 0xff) << 16
                          | (long) (buffer[recordOffset + 3] & 0xff) << 8
                          | buffer[recordOffset + 4] & 0xffL;
                  int nextOffset = recordOffset + 64;
                  // Each 64-byte record is decoded with the variable list chosen from the first
                  // record's type, and the resulting line is stored with its time.
                  final String line = RecordDecoder.decodeRecord(Arrays.copyOfRange(buffer, recordOffset, nextOffset), types);

                  allItems.add(new DownloadDialog.FileEntry(seconds, line));
                  readLen -= 64;
                  total += 64;

                  // The buffer is refilled only after every record in it has been consumed;
                  // otherwise the offset moves on to the next record, for example from 0 to 64.
                  if (readLen == 0) {
                     readLen = fileInputStream.read(buffer);
                     recordOffset = 0;
                  } else {
                     recordOffset = nextOffset;
                  }
                  // A progress update is posted for each record, with the running total growing by
                  // 64; for example it reads 128 after two records.
                  dialog.handler.post(new ProgressTextUpdater(dialog, total, size, progressFormat));
               }
               System.out.println("Write Raw File:" + (System.currentTimeMillis() - startTime) + "ms");
               fileInputStream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The entries are sorted with EntryTimeComparator before the cancel check, and a
            // cancelled download discards them, so no file is written and no picker is opened.
            allItems.sort(new EntryTimeComparator());
            if (dialog.cancelled) {
               allItems = null;
            }
            if (allItems != null) {
               // The creation date in the header uses the current time with English formatting,
               // for example 2020-01-31 13:05:09.
               String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
               BleUartManager uart = BleUartManager.instance;
               //write file
               OutputStreamWriter writer = null;
               try {
                  // The temporary file in the cache directory is deleted and recreated, so each
                  // export starts with an empty file.
                  dialog.tempFile = new File(dialog.getContext().getCacheDir(), "Record_Log_temp.log");
                  if (dialog.tempFile.exists()) dialog.tempFile.delete();
                  dialog.tempFile.createNewFile();
                  FileOutputStream fileOutputStream = new FileOutputStream(dialog.tempFile);

                  writer = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
                  StringBuilder header = new StringBuilder();
                  header.append("<Sample Device Log File>").append("\n");
                  header.append("Created Date:").append(formattedDate).append("\n");
                  // The header fields are read from the shared device information of the UART
                  // manager instance.
                  header.append("BMS Ver:").append(uart.deviceInfo.bmsVersion).append("\n");
                  header.append("BLE Ver:").append(uart.deviceInfo.esp32Version).append("\n");
                  header.append("SN:").append(uart.deviceInfo.getSerial()).append("\n");
                  header.append("Hardware ID:").append(uart.deviceInfo.hardwareId).append("\n");
                  header.append("\n").append("<VAR ID>").append("\n");

                  // This uses the same type-to-set mapping as decoding; if no record was read the
                  // type is still -1 and otherTypeVarIds is used.
                  int recordType = RecordDecoder.recordType;
                  int[] varIds = type1Ids;
                  if (recordType != 1) {
                     varIds = otherTypeIds;
                  }
                  if (recordType == 3) {
                     varIds = type3Ids;
                  }

                  // The variable ids are written comma-separated with no trailing comma, for
                  // example "1,2,3".
                  StringBuilder sb = new StringBuilder();
                  for (int id : varIds) {
                     if (sb.length() != 0) sb.append(",");
                     sb.append(id);
                  }
                  header.append(sb.toString()).append("\n");
                  header.append("<VAR NAME>").append("\n");
                  header.append(RecordDecoder.varNameLine()).append("\n");
                  header.append("<DATA START>").append("\n");

                  writer.write(header.toString());
                  // After the header, each sorted entry is passed to a DispatchConsumer of kind 3
                  // together with the writer.
                  allItems.forEach(new DispatchConsumer(3, writer));
                  writer.flush();
                  writer.close();
                  fileOutputStream.flush();
                  fileOutputStream.close();
               } catch (Exception e) {
                  e.printStackTrace();
                  // the writer closes the file stream under it
                  if (writer != null) try { writer.close(); } catch (IOException e2) { e2.printStackTrace(); }
               }

               // The entries are cleared after writing, whether or not writing succeeded.
               allItems.clear();
               // The dialog's callback must be a DataRecordListener; its owner fragment launches
               // the folder picker.
               Fragment_DataRecord fragmentDataRecord = ((DataRecordListener) dialog.callback).owner;
               // The picker asks the user for a document tree, starting at the Documents folder of
               // primary external storage.
               Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
               intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(
                       "com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOCUMENTS));
               fragmentDataRecord.filePickerLauncher.launch(intent);
            }
            break;
         }
         case 7: {
            ThreadConfig config = (ThreadConfig) this.target;
            Runnable job = (Runnable) this.payload;
            // Priority and policy are set on the thread that calls run() and stay in effect on
            // that thread after the job returns.
            Process.setThreadPriority(config.priority);
            if (config.policy != null) {
               StrictMode.setThreadPolicy(config.policy);
            }
            job.run();
            break;
         }
         case 8: {
            Callable callable = (Callable) this.target;
            DelegatingScheduledFuture.NoOpCallback callback = (DelegatingScheduledFuture.NoOpCallback) this.payload;

            try {
               // A normal return passes the callable's result to the owner; a thrown Exception is
               // passed to setError instead, so the owner receives exactly one of the two.
               Object result = callable.call();
               ((DelegatingScheduledFuture.Completer) callback).owner.setResult(result);
            } catch (Exception e) {
               ((DelegatingScheduledFuture.Completer) callback).owner.setError(e);
            }
            break;
         }
         case 6: {
            DualSetHolder holder = (DualSetHolder) this.target;
            Supplier supplier = (Supplier) this.payload;
            // Without a secondary set, the supplier object itself is what gets added.
            Object item = supplier;

            // Choosing the set and adding to it both happen under the holder's monitor, so the
            // choice of set and the add are made together.
            synchronized (holder) {
               Set set;
               if (holder.secondary == null) {
                  set = holder.primary;
               } else {
                  set = holder.secondary;
                  // When a secondary set exists, the supplier is called inside the lock and its
                  // result is added to that set instead of the supplier.
                  item = supplier.get();
               }

               set.add(item);
            }
            return;
         }
      }
   }
}
