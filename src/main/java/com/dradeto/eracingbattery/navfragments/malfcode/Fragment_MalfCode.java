package com.dradeto.eracingbattery.navfragments.malfcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixtavia.BmsParameters;
import ixtavia.ItemConsumer;
import ixtavia.VarInfo;
import app.device.BleUartManager;
import app.events.LinkActionEvent;
import app.events.MalfFilter;
import app.events.StatusFilter;
import app.menu.MenuClickListener;
import updater.UpdateSeqHolder;
import config.AppSettings;
import app.dispatch.PostRunnable;

import com.dradeto.eracingbattery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 【P-CODE】 故障代碼清單 Fragment
public class Fragment_MalfCode extends Fragment implements UpdateSeqHolder
{
	public static final int defaultIndex = 0;
	// read by the malfunction filters
	public static final int DEFAULT_CODE = 0;

	//---------------------------------------------------------------------------------------------

	// 空狀態文字, 清單視圖, 更新序號
	public TextView emptyText;
	public RecyclerView recyclerView;
	public int updateSeq;

	// P-CODE 項目資料適配器
	public MalfCodeAdapter adapter;

	// 分頁項目基礎 View
	public View rootView;

	//---------------------------------------------------------------------------------------------

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_malfcode, container, false);

		// Kept so refresh and the event handler have a view to post to. onDestroyView clears it,
		// which stops further posts.
		rootView = view;

		//-----------------------------------------------------------------------------------------
		// 取出故障代碼參數並建立依標題排序的清單項目

		List<VarInfo> records = (List<VarInfo>) BmsParameters.instance.params.values()
			.stream()
			.filter(new StatusFilter(3))
			.collect(Collectors.toList());
		// ItemConsumer builds the items from the records, and they are then sorted by title.
		ArrayList<MalfCodeAdapter.MalfCodeItem> items = new ArrayList<>();
		records.forEach(new ItemConsumer(2, items));
		Collections.sort(items, new TitleComparator());

		// RecyclerView
		adapter = new MalfCodeAdapter(items, this);

		recyclerView = view.findViewById(R.id.malf_recycleview);

		// 設置 RecyclerView 於指定格式
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		// 空狀態文字
		emptyText = view.findViewById(R.id.empty_malf_txv);

		// emptyText and adapter must both be set before this call.
		updateEmptyState();

		//-----------------------------------------------------------------------------------------

		//返回
		rootView
			.findViewById(R.id.return_txv)
			.setOnClickListener(new MenuClickListener(2, this));

		//-----------------------------------------------------------------------------------------

		// 註冊連線事件接收
		EventBus.getDefault().register(this);

		return rootView;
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
		super.onDestroyView();

		// Views are released, every row animator is stopped, and the list is emptied. A refresh
		// after this returns early.
		rootView = null;

		if (adapter != null)
		{
			// 停止所有項目的動畫
			List<MalfCodeAdapter.MalfCodeItem> items = adapter.items;
			for (MalfCodeAdapter.MalfCodeItem item : items)
			{
				if (item.rowJob != null)
				{
					item.rowJob.stop();
					item.rowJob = null;
				}
			}

			// This is the list the adapter was built on. Clearing it and dropping the adapter
			// makes refresh and the event handler return early.
			items.clear();

			adapter = null;
		}

		//-----------------------------------------------------------------------------------------

		// 取消連線事件接收
		EventBus.getDefault().unregister(this);
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final void onPause()
	{
		// onPause removes the refresh listener that onResume adds. The two must stay paired.
		super.onPause();

		// 移除清單更新監聽
		BleUartManager.instance.monitor.removeListener(this);
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// 加入清單更新監聽
		BleUartManager.instance.monitor.addListener(this);
	}

	//---------------------------------------------------------------------------------------------

	// 依項目數量更新空狀態文字
	public final void updateEmptyState()
	{
		// 空狀態文字尚未隱藏時才檢查
		if (emptyText.getVisibility() != View.INVISIBLE)
		{
			// The text is only ever hidden, never shown again. In debugMode it is hidden even when
			// no item passes MalfFilter(2).
			if (adapter != null)
			{
				long itemCount = adapter.items.stream().filter(new MalfFilter(2)).count();

				// 有故障項目時隱藏空狀態文字
				if (AppSettings.debugMode || itemCount != 0)
				{
					emptyText.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final void refresh()
	{
		// The adapter is null before onCreateView and after onDestroyView.
		if (adapter == null)
			return;

		// Operations to the observable list must be done in the UI thread.
		if (rootView != null)
		{
			rootView.post(new PostRunnable(5, this));
		}
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final void setUpdateSeq(int updateSeq)
	{
		this.updateSeq = updateSeq;
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final int getUpdateSeq()
	{
		return updateSeq;
	}
 
	//---------------------------------------------------------------------------------------------
	// 設置重新更新事件連接, 根據廣播更新清單
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventBus_LinkAction_Receive(LinkActionEvent action)
	{
		// With sticky = true, the last posted LinkActionEvent is delivered as soon as onCreateView
		// registers. Only type 4 refreshes the list.
		switch (action.type)
		{
			case 4:

				if (adapter == null)
					return;

				// Operations to the observable list must be done in the UI thread.
				if (rootView != null)
				{
					rootView.post(new androidx.activity.DeferredUpdateRunnable(9, this));
				}

				break;

			default:
				break;
		}
	}
}
