/*
 * Feeds a RecyclerView from the same item list the fragment built, so clearing it there empties
 * this adapter too. Each MalfCodeItem pairs a code record with an event-count record; binding
 * reads both records' current values. A non-zero code value shows the attention symbol and starts
 * an ItemAnimator kept in the item's rowJob, and rowJob is stopped when the value is zero or the
 * row is reused for another item. Rows whose count is zero are hidden by setting them GONE with
 * height 0.
 */
package com.dradeto.eracingbattery.navfragments.malfcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import anim.ItemAnimator;
import ixtavia.VarInfo;
import config.AppSettings;

import com.dradeto.eracingbattery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MalfCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	//---------------------------------------------------------------------------------------------

	public static final class MalfCodeItem
	{
		/**
		 * onCreateViewHolder and onBindViewHolder handle only this type.
		 */
		public final int type;
		public final VarInfo primaryRecord;
		public final VarInfo secondaryRecord;

		// 標題取自參數名稱中「.」之後的部分
		public final String title;
		/**
		 * Copied once at construction; binding reads primaryRecord.value instead, so later changes
		 * to the record still show.
		 */
		public double primaryValue;
		public double secondaryValue;

		//------------------------------------------

		public ItemAnimator rowJob;

		/**
		 * The title is the key after its first ".", so "x.y" gives "y"; with no dot indexOf
		 * returns -1 and the whole key is kept.
		 */
		public MalfCodeItem(VarInfo vPcode, VarInfo eventCount)
		{
			//-------------------------------------
			// Pcode 內容, 用以解析參數號碼+名稱

			type = 1;
			// Type 1 is the only type that onCreateViewHolder and onBindViewHolder handle.
			primaryRecord = vPcode;
			secondaryRecord = eventCount;

			String tempName = vPcode.key;
			int spacerIndex = tempName.indexOf(".");

			title = tempName.substring(spacerIndex + 1);
			primaryValue = vPcode.value;
			secondaryValue = eventCount.value;
		}
	}
	//---------------------------------------------

	public final List<MalfCodeItem> items;
	/**
	 * requireContext is called during binding, so binding while the fragment is detached throws
	 * IllegalStateException.
	 */
	public final Fragment_MalfCode fragment;

	public MalfCodeAdapter(ArrayList<MalfCodeItem> items, Fragment_MalfCode fragment)
	{
		super();
		this.items = items;
		this.fragment = fragment;
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final int getItemCount()
	{
		return items.size();
	}

	@Override
	public final int getItemViewType(int position)
	{
		return items.get(position).type;
	}

	//---------------------------------------------------------------------------------------------

	public static final class MalfCodeViewHolder extends RecyclerView.ViewHolder
	{
		public MalfCodeViewHolder(View itemView)
		{
			super(itemView);
		}
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeId)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView;

		switch (typeId)
		{
			case 1:
				itemView = inflater.inflate(R.layout.malf_list_item_pcode, parent, false);

				break;

			// A null itemView makes the RecyclerView.ViewHolder constructor throw
			// IllegalArgumentException.
			default:
				itemView = null;
				break;
		}

		return new MalfCodeViewHolder(itemView);
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		MalfCodeViewHolder viewHolder = (MalfCodeViewHolder) holder;

		// 綁定 Data Set (項目視圖)
		MalfCodeItem item = items.get(position);
		View itemView = viewHolder.itemView;
		VarInfo extraRecord = item.secondaryRecord;

		switch (item.type)
		{
			case 1:
				TextView icon_txv = itemView.findViewById(R.id.icon_txv);
				// A recycled row: the animator of the item it showed before stops with it.
				for (MalfCodeItem other : items)
				{
					// Another item's animator still targeting this reused icon view is stopped, so
					// only one animator runs on a view.
					if (other != item && other.rowJob != null && other.rowJob.target == icon_txv)
					{
						other.rowJob.stop();
						other.rowJob = null;
					}
				}

				// The code record's live value chooses the icon, not primaryValue.
				if (item.primaryRecord.value != 0)
				{
					icon_txv.setText(R.string.Symbol_Attention);
					icon_txv.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.material_yellow_700));

					// 先停止舊的動畫再重新啟動
					if (item.rowJob != null)
					{
						item.rowJob.stop();
						item.rowJob = null;
					}

					// Any earlier animator was stopped above, so each bind of a non-zero item
					// restarts the animation.
					item.rowJob = new ItemAnimator();
					item.rowJob.start(icon_txv);
				}
				else
				{
					icon_txv.setText(R.string.Symbol_Circle);
					icon_txv.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.material_light_green_400));

					if (item.rowJob != null)
					{
						item.rowJob.stop();
						item.rowJob = null;
					}
				}

				TextView title_txv = itemView.findViewById(R.id.title_txv);
				title_txv.setText(item.title);

				// 事件次數
				int eventCount = (int) extraRecord.value;

				TextView event_txv = itemView.findViewById(R.id.event_txv);
				// The count is cast to int, dropping any fractional part.
				event_txv.setText(String.format(fragment.getString(R.string.FMC_EvCount), eventCount));

				Context context = fragment.requireContext();
				event_txv.setTextColor(eventCount != 0 ?
					ContextCompat.getColor(context, R.color.material_orange_A400) :
					ContextCompat.getColor(context, R.color.material_light_green_400));

				// 依語系顯示說明
				TextView desc_txv = itemView.findViewById(R.id.desc_txv);

				// The locale is compared by reference, so only the Locale.TAIWAN constant itself
				// selects the Chinese label.
				desc_txv.setText(AppSettings.locale == Locale.TAIWAN ?
					item.primaryRecord.labelZh : item.primaryRecord.labelEn);
				break;
		}

		// 事件次數為 0 時隱藏項目
		if (extraRecord.value == 0)
		{
			// Height 0 as well as GONE keeps the hidden row from taking space.
			itemView.setVisibility(View.GONE);
			itemView.getLayoutParams().height = 0;
		}
		else
		{
			// 有事件時顯示項目
			itemView.setVisibility(View.VISIBLE);
			// Restores the height, since a recycled view may carry 0 from a hidden item.
			itemView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
		}
	}
}
