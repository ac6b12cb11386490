/*
 * Shows a log viewer page: onCreateView checks each required child of the inflated layout, builds
 * a ChartBinding, takes the chart state and wires the open-log and return clicks, throwing
 * NullPointerException with the resource name of the first missing view. The launcher registered
 * in the constructor receives the picked file and hands its Uri, with a LogFileCallback for this
 * fragment, to BackgroundExecutor.executor. The static fillSeries reads
 * app.chart.ChartState.instance to build the shared date axis once and copy one variable's history
 * into a series under that series' lock. TooltipRendererProvider writes hit values into the
 * matching parameter view and places it. onDestroyView clears that shared instance.
 */
package com.dradeto.eracingbattery.navfragments.logview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.ClickListener;
import app.chart.Axis;
import app.chart.LinearAxis;
import app.chart.Placement;
import app.chart.ZoomMode;
import binder.ChartBinder;
import ixtavia.VarInfo;
import app.chart.DataBuffer;
import app.chart.NameFilter;
import app.chart.ParamViewHolder;
import threading.ChartLock;
import app.binding.main.ChartBinding;
import app.binding.main.ListBinding;
import app.fragment.strict.DispatchRunnable;
import concurrent.BackgroundExecutor;
import app.events.ClickHandler;
import app.events.StatusFilter;
import app.chart.hittest.HitTestModifierFactory;
import app.chart.hittest.XyHitTestInfo;
import app.chart.render.XyRenderableSeries;
import chart.gesture.PaintModifier;
import app.paint.SolidColor;
import app.paint.TextStyle;
import chart.core.ObservableField;
import range.DateRange;
import range.DoubleRange;
import range.IndexedRangeList;
import data.series.FifoDataSeries;
import chart.ChartState;
import chart.view.SeriesView;
import chart.view.TextSeriesView;
import androidx.viewbinding.ViewBindings;
import util.ChecksumUtil;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Fontello_TextView;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.scichart.charting.visuals.SciChartSurface;

import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

/**
 * Log viewer page. A button opens a file picker, and the chosen file is handed to
 * BackgroundExecutor.executor. Chart series are filled from the shared app.chart.ChartState.
 */
public class Fragment_LogView extends Fragment
{
	public static final int defaultIndex = 0;
	//---------------------------------------------------------------------------------------------

	// View 的綁定變數
	public ChartBinding binding;

	/**
	 * Null until onCreateView, so createAxis called before then throws a NullPointerException when
	 * it reads chartContext.context.
	 */
	public ChartState chartContext;

	//---------------------------------------------------------------------------------------------

	public final DateRange timeRange =   new DateRange();
	public final ChartBinder chartBinder =   new ChartBinder();
	/**
	 * Final and assigned in the constructor because AndroidX requires registerForActivityResult to
	 * be called before the fragment reaches the created state.
	 */
	public final ActivityResultLauncher<Intent> pickLogLauncher;

	//---------------------------------------------------------------------------------------------

	public final Axis createAxis(Placement placement, String axisId, int color)
	{
		// Builds a linear axis at the given placement, with the given axis id and colour. It starts
		// hidden, with padding of 0.1 at both ends.
		Context context = chartContext.context;
		LinearAxis axis = new LinearAxis(context);
		// Used to turn the 12 sp label size and 18 sp title size into pixels; at a font scale of 2
		// they become 24 px and 36 px.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		axis.setMinimalZoom(0.01);
		ObservableField<ZoomMode> zoomModeProperty = axis.zoomMode;
		zoomModeProperty.set(ZoomMode.Always);
		axis.setPlacement(placement);
		zoomModeProperty.set(ZoomMode.Always);

		// 標題
		if(!Objects.equals(axis.axisId, axisId))
		{
			// Assigned and invalidated only when the id differs, so an unchanged id causes
			// no redraw.
			axis.axisId = axisId;
			axis.invalidate(true);
		}

		// 標籤樣式
		TextStyle labelStyle = new TextStyle(Typeface.DEFAULT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm), color, true);

		// 標題樣式
		TextStyle titleStyle = new TextStyle(Typeface.DEFAULT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm), color, true);

		// 樣式指定與生效
		axis.titleStyleProperty.set(titleStyle);
		axis.labelStyleProperty.set(labelStyle);
		// The bands between major ticks are not filled.
		axis.majorBandsVisible.setValue(false);

		// 圖表內間距
		DoubleRange padding = new DoubleRange(Double.valueOf(0.1), Double.valueOf(0.1));
		// padding is a fresh object, so this reference comparison is true on every call and the
		// axis is always reassigned and invalidated here.
		if (axis.growBy != padding)
		{
			axis.growBy = padding;
			axis.invalidate(true);
		}

		// 背景色
		axis.setFill(new SolidColor(0xFFFFFF));

		// The axis is only built here and is not attached to any surface; the caller adds it.
		return axis;
	}

	//---------------------------------------------------------------------------------------------
	//launcher參數設定

	public Fragment_LogView()
	{
		super();

		// The callback runs on the main thread when the picker returns.
		pickLogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
		{
			@Override
			public final void onActivityResult(ActivityResult result)
			{
				// A cancelled or failed pick is ignored.
				if (result.getResultCode() == Activity.RESULT_OK)
				{
					Intent data = result.getData();
					// With no result Intent nothing is loaded.
					if (data != null)
					{
						// getData can return null; the Uri is passed on unchecked.
						Uri fileUri = data.getData();
						// LogFileCallback keeps a reference to this fragment, so the reading task
						// can reach it.
						BackgroundExecutor.executor.execute(new DispatchRunnable(new LogFileCallback(Fragment_LogView.this), 1, fileUri));
					}
				}
			}
		});
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false: container only supplies layout parameters, and the fragment
		// manager attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_logview, container, false);

		// 建立 ViewGroup 的綁定項目
		View rootView = view;
		// id always holds the view being checked, so the throw at the end names the first one
		// missing; if the surface is absent the message ends with the resource name of
		// R.id.surface.
		int id = R.id.constraintLayout;
		if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout)) != null)
		{
			id = R.id.func_txv;
			if (((Roboto_TextView) ViewBindings.findChildViewById(view, R.id.func_txv)) != null)
			{
				id = R.id.image_logo;
				if (((ImageView) ViewBindings.findChildViewById(view, R.id.image_logo)) != null)
				{
					id = R.id.openlog_button;
					Button openLogButton = (Button) ViewBindings.findChildViewById(view, R.id.openlog_button);
					if (openLogButton != null)
					{
						id = R.id.return_txv;
						if (((Fontello_TextView) ViewBindings.findChildViewById(view, R.id.return_txv)) != null)
						{
							id = R.id.surface;
							SciChartSurface surface = (SciChartSurface) ViewBindings.findChildViewById(view, R.id.surface);
							if (surface != null)
							{
								id = R.id.tooltip_display_1;
								View tooltipLayout = ViewBindings.findChildViewById(view, R.id.tooltip_display_1);
								if (tooltipLayout != null)
								{
									// Tracks children looked up inside the tooltip layout rather
									// than the root, so a missing child is named from that
									// layout's resources.
									int innerId = R.id.colorcube;
									View colorCube = ViewBindings.findChildViewById(tooltipLayout, R.id.colorcube);
									if (colorCube != null)
									{
										innerId = R.id.paraname_txv;
										if (((Roboto_TextView) ViewBindings.findChildViewById(tooltipLayout, R.id.paraname_txv)) != null)
										{
											innerId = R.id.paravalue_txv;
											if (((Roboto_TextView)
												ViewBindings.findChildViewById(tooltipLayout, R.id.paravalue_txv)) != null)
											{
												// The tooltip layout must be a LinearLayout; any
												// other type throws ClassCastException here.
												LinearLayout listLayout = (LinearLayout) tooltipLayout;
												ListBinding listBinding = new ListBinding(listLayout, colorCube, listLayout);
												ConstraintLayout rootLayout = (ConstraintLayout) rootView;
												binding = new ChartBinding(
													rootLayout,
													openLogButton,
													surface,
													listBinding);

												// createAxis reads chartContext.context, and this
												// class assigns chartContext only here.
												chartContext = ChartState.instance;

												//-----------------------------------------

												openLogButton.setOnClickListener(new ClickHandler(4, this));

												//返回
												rootLayout
													.findViewById(R.id.return_txv)
													.setOnClickListener(new ClickListener(1, this));

												return rootLayout;
											}
										}
									}
									String missingInnerId = tooltipLayout.getResources().getResourceName(innerId);
									throw new NullPointerException("Missing required view with ID: ".concat(missingInnerId));
								}
							}
						}
					}
				}
			}
		}
		// Reached when any root-level lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onDestroyView()
	{
		// fillSeries and bindSeriesInfo dereference this instance without a null check, so they
		// need it set again before the next use.
		super.onDestroyView();
		// the chart state belongs to this view's chart; the next log builds its own
		app.chart.ChartState.instance = null;
	}

	// The loader's handle on this screen: it reads the picked log for its owner.
	public static final class LogFileCallback
	{
		/**
		 * Holds the fragment strongly for as long as the background task keeps the callback.
		 */
		public final Fragment_LogView owner;

		public LogFileCallback(Fragment_LogView owner)
		{
			this.owner = owner;
		}
	}

	//---------------------------------------------------------------------------------------------
	// File 類別: LogFile 處理

	// 以記錄檔資料填入指定索引的圖表序列
	public static void fillSeries(FifoDataSeries series, int index)
	{
		// Must be non-null; every read below dereferences state.
		app.chart.ChartState state = app.chart.ChartState.instance;

		// Indices 0 to 9 read cellLabelsA and later ones cellLabelsB, so index 12 reads
		// cellLabelsB[2].
		String seriesName = (index < 10) ?
			app.chart.ChartState.cellLabelsA[index] : app.chart.ChartState.cellLabelsB[index - 10];

		// 先嘗試尋找對應的 VarInfo
		Collection<VarInfo> variables = state.variables;
		// Takes the first variable that NameFilter accepts for the label; with duplicates the rest
		// are ignored.
		Optional<VarInfo> optional = variables.stream().filter(new NameFilter(seriesName)).findFirst();
		DataBuffer buffer = null;
		VarInfo varInfo = optional.orElse(null);

		// 找不到對應的變數時, 標籤改為 RPM
		if (varInfo == null)
		{
			// The label is overwritten in the shared array, and the series name read further down
			// picks up "RPM".
			if (index < 10)
				app.chart.ChartState.cellLabelsA[index] = "RPM";
			else
				app.chart.ChartState.cellLabelsB[index - 10] = "RPM";
		}

		// 若 X 軸日期陣列為空, 以第一個符合的變數歷史資料建立 X 軸日期
		if (state.dates == null)
		{
			// The first variable accepted by StatusFilter(2) sets how many points the x axis has,
			// and only while no dates exist yet, so later calls reuse this array.
			VarInfo template = (VarInfo) variables.stream().filter(new StatusFilter(2)).findFirst().orElse(null);
			if (template != null)
			{
				int size = template.history.size();
				state.dates = new Date[size];
				for (int i = 0; i < size; ++i)
				{
					// 自 Unix 時間戳 (秒) 轉換為 Java Date (毫秒)
					state.dates[i] = new Date(Math.round(template.history.get(i).doubleValue()) * 1000L);

					// The visible range is padded by 5 seconds each side: a first stamp of 1000.4
					// gives round(995.4) = 995, so 995000 ms. With one stamp only startDate is
					// set, since index 0 takes the first branch.
					if (i == 0)
						state.startDate = new Date(Math.round(template.history.get(i).doubleValue() - 5) * 1000L);
					else if (i == size - 1)
						state.endDate = new Date(Math.round(template.history.get(i).doubleValue() + 5) * 1000L);
				}
			}
		}

		//-----------------------------------------------------------------------------------------

		// 建立資料緩衝區並填入資料
		if (state.dates != null)
		{
			// Sized to the date count; buffer.index counts the points actually filled.
			buffer = new DataBuffer(state.dates.length);
			for (int i = 0; i < state.dates.length; ++i)
			{
				try
				{
					Date xValue = state.dates[i];
					// When varInfo is null or its history is shorter than the dates, this throws
					// and the loop stops: with 100 dates and 80 history values the buffer holds 80
					// points, and with no variable it holds none.
					double yValue = varInfo.history.get(i).doubleValue();
					int count = buffer.index;
					buffer.dates[count] = xValue;
					buffer.values[count] = yValue;
					buffer.index++;
				}
				catch (Exception e)
				{
					// 如果發生例外, 則直接退出 FOR 迴圈
					break;
				}
			}
		}

		//-----------------------------------------------------------------------------------------

		// 沒有日期資料時不更新序列
		if (buffer == null)
			return;

		// Read again so a label replaced with "RPM" above becomes the series name.
		String name = (index < 10) ?
			app.chart.ChartState.cellLabelsA[index] : app.chart.ChartState.cellLabelsB[index - 10];

		if (!Objects.equals(series.seriesName, name))
		{
			series.seriesName = name;
			series.notifyObservers(Integer.MIN_VALUE);
		}

		Date[] dates = buffer.dates;
		Double[] values = buffer.values;
		IndexedRangeList list = series.xBuffer;

		// The series buffers are changed only while holding the series' own lock, and finally
		// releases it even if adding throws.
		ChartLock lock = series.lock;
		lock.lock();
		try
		{
			list.size();

			// copyOf trims both arrays to the filled count, so with index 80 only the first 80
			// dates and values are passed.
			list.addAllValues(java.util.Arrays.copyOf(dates, buffer.index));
			series.yBuffer.addAllValues(java.util.Arrays.copyOf(values, buffer.index));

			series.notifyObservers(1);
			series.flags.update(list);
		}
		finally
		{
			lock.unlock();
		}
	}

	//===============================================================================================
	public static final class TooltipRendererProvider extends HitTestModifierFactory
	{
		/**
		 * Picks the tooltip view: 0 to 9 index paramViews, later ones paramViews2 at seriesIndex
		 * minus 10.
		 */
		public int seriesIndex = -1;

		//-----------------------------------------------------------------------------------------

		public TooltipRendererProvider(int seriesIndex)
		{
			this.seriesIndex = seriesIndex;
		}

		//-----------------------------------------------------------------------------------------

		// 修飾子工廠技術, 透過工廠重寫方式設定儀表工具提示
		@Override
		public final SeriesView createModifier(Context context, XyHitTestInfo<? extends XyRenderableSeries> hitInfo, Class<?> modifierClass)
		{
			// Only PaintModifier requests get the custom renderer; any other class falls back to
			// the factory's default.
			if (modifierClass == PaintModifier.class)
			{
				return new TooltipRenderer(context, hitInfo);
			}
			return super.createModifier(context, hitInfo, modifierClass);
		}

		//-----------------------------------------------------------------------------------------

		// 儀表工具提示的重新渲染類別
		public final class TooltipRenderer extends TextSeriesView
		{
			public TooltipRenderer(Context context, XyHitTestInfo hitInfo)
			{
				super(context, hitInfo);
			}

			@Override
			public final void bindSeriesInfo(XyHitTestInfo<?> hitInfo)
			{
				// Reads the shared instance on every bind, so it must be set while tooltips are
				// shown.
				app.chart.ChartState state = app.chart.ChartState.instance;
				int index = TooltipRendererProvider.this.seriesIndex;
				boolean inFirstGroup = (index < 10);

				// 索引小於 10 使用第一組參數視圖, 其餘使用第二組
				ParamViewHolder viewHolder = inFirstGroup ? state.paramViews[index] : state.paramViews2[index - 10];

				// An index with no view holder leaves the tooltip untouched.
				if (viewHolder != null)
				{
					// 更新工具提示的數值
					double yValue = (Double) hitInfo.yValue;
					TextView valueTextView = viewHolder.valueView;
					if (valueTextView != null)
						valueTextView.setText(ChecksumUtil.format(yValue, "0.##"));

					View itemView = viewHolder.root;
					// marginStart -1 marks a first-group item not yet placed. It is set to the
					// plot area's left edge + 10, e.g. 120 → 130, and that value is used as the
					// margin.
					if (viewHolder.marginStart == -1 && inFirstGroup)
					{
						int marginStart = viewHolder.marginStart =
							state.surfaces[0].getRenderableSeriesArea().getLayoutRect().left + 10;

						// 手動設置顏色
						itemView.findViewById(R.id.colorcube).setBackgroundColor(hitInfo.seriesColor);

						ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemView.getLayoutParams();
						layoutParams.setMarginStart(marginStart);
						itemView.setLayoutParams(layoutParams);
					}
					else if (inFirstGroup || itemView.getVisibility() != View.INVISIBLE)
					{
						// Placed first-group items return here, and second-group items return
						// unless they are INVISIBLE.
						return;
					}

					// Reached for a first-group item just placed, or a second-group item that was
					// INVISIBLE.
					itemView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
