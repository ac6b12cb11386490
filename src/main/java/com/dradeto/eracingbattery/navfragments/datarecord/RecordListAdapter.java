/*
 * Adapts a list of record files for a RecyclerView, with two row kinds: the cycle file "xCR.log"
 * (type 1) and event files (type 2). RecordItem derives the type, display name and byte size from
 * a file name and a size text. getItemViewType passes the type to onCreateViewHolder, which picks
 * the layout, and onBindViewHolder fills the icon, title and description by type. Event rows
 * decode a parameter key and a seconds timestamp from the file name, and look the key up in
 * BmsParameters. The owning fragment clears the records and callback when its view is destroyed.
 */
package com.dradeto.eracingbattery.navfragments.datarecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixtavia.BmsParameters;
import ixtavia.ItemConsumer;

import com.dradeto.eracingbattery.R;

import handlers.KeyFilter;

import app.events.ClickHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class RecordListAdapter extends RecyclerView.Adapter {
   public Callback callback;
   /**
    * Kept by reference from the constructor, so changes the caller makes to that list appear after
    * a notify call.
    */
   public final List<RecordItem> records;
   public final Fragment_DataRecord fragment;

   public RecordListAdapter(ArrayList<RecordItem> records, Fragment_DataRecord fragment) {
      super();
      this.records = records;
      this.fragment = fragment;
   }

   /**
    * Passing the type as viewType makes RecyclerView keep separate recycled holders for the two
    * layouts.
    */
   @Override public int getItemViewType(int position) { return records.get(position).type; }

   public static final class RecordItem {
      public final int type;
      public final int size;
      public final String fileName;
      public final String displayName;

      public RecordItem(Context context, String filename, String filesize) {
         // Only the exact name xCR.log is type 1 and shown under the FDR_CycleFile string. Every
         // other name is type 2 and shown as is.
         type = filename.equals("xCR.log") ? 0x01 : 0x02;
         displayName = filename.equals("xCR.log") ? context.getString(R.string.FDR_CycleFile) : filename;
         fileName = filename;

         int value;
         // A size text that is null or not a whole number, such as "12a", becomes 0 instead of
         // failing.
         try {
            value = Integer.parseInt(filesize);
         } catch (NumberFormatException exception) {
            value = 0;
         }
         size = value;
      }
   }
  /*-------------------------------------------------------------------------------------------------------------------*/
  /*------------------------------------------------------[ 控制器 ]-----------------------------------------------------*/
  /*-------------------------------------------------------------------------------------------------------------------*/
  public  interface Callback {
  }

  @Override public int getItemCount() { return records.size(); }
  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(
     @NonNull ViewGroup parent, int viewType) {

     // RecordItem only produces types 1 and 2, so one of the two layouts is always inflated.
     View itemView = null;
     LayoutInflater inflater = LayoutInflater.from(parent.getContext());
     switch (viewType) {
        case 0x01: {
           itemView = inflater.inflate(R.layout.xcr_rcfile_list_item, parent, false);
           break;
        }
        case 0x02: {
           itemView = inflater.inflate(R.layout.event_rcfile_list_item, parent, false);
           break;
        }
     }
     return new RecordViewHolder(itemView);
  }

  @SuppressLint("SetTextI18n")
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int pos) {
     RecordViewHolder holder = (RecordViewHolder) vh;

     RecordItem bindingItem = records.get(pos);
     ((CardView) holder.itemView).setBackgroundResource(R.drawable.setting_item_select_ripple);

     TextView typeIcon = holder.itemView.findViewById(R.id.icon_txv);
     TextView recordTitle = holder.itemView.findViewById(R.id.title_txv);
     TextView recordInfo = holder.itemView.findViewById(R.id.desc_txv);

     recordTitle.setText(bindingItem.displayName);

     BmsParameters instance = BmsParameters.instance;
     switch (bindingItem.type) {
        case 0x01: { //數據記錄
           typeIcon.setText(R.string.Symbol_Cycle);
           typeIcon.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.material_light_green_400));
           // Shown in KiB: a size of 2048 becomes 2.0 in the FDR_FileSize format.
           recordInfo.setText(String.format(fragment.getString(R.string.FDR_FileSize), ((float) bindingItem.size / 1024)));
           break;
        }
        case 0x02: { //事件記錄
           typeIcon.setText(R.string.Symbol_Attention);
           typeIcon.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.material_light_yellow_700));
           // Only event rows recolor the title. Because each view type has its own holders, cycle
           // rows never inherit this color.
           recordTitle.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.material_light_yellow_700));

           // Event names must look like key_seconds.ext. For "7_3600.log", the key is "7" and the
           // time text is "3600". A name lacking "_" or "." throws here.
           String filename = bindingItem.fileName;
           String param_num = filename.substring(0, filename.indexOf("_"));
           // The first parameter value accepted by a KeyFilter for that key goes to an
           // ItemConsumer together with the description view. When nothing matches, nothing is
           // called.
           instance.params.values().stream().filter(
              new KeyFilter(param_num, 0)).findFirst().ifPresent(new ItemConsumer(0x01, recordInfo));

           String time = filename.substring(filename.indexOf("_") + 1,
              filename.indexOf("."));
           // Seconds become milliseconds for Date, so 3600 gives 3,600,000 ms.
           long seconds = Long.parseLong(time);
           // Shows the record time in the device's current time zone
           DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);
           format.setTimeZone(TimeZone.getDefault());
           // The variable now points at the date view, so the description set above is left
           // untouched.
           recordInfo = holder.itemView.findViewById(R.id.date_txv);
           recordInfo.setText(format.format(new Date(seconds * 1000L)));
           break;
        }
     }
  }
 /*-------------------------------------------------------------------------------------------------------------------*/
 /*---------------------------------------------------[ ClassHolder ]---------------------------------------------------*/
 /*-------------------------------------------------------------------------------------------------------------------*/
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
       public static final int DEFAULT_VALUE = 0;

       public RecordViewHolder(View view) {
          super(view);
          // The click handler is attached once, when the holder is created, rather than on each
          // bind.
          view.setOnClickListener(new ClickHandler(1, this));
       }
    }
}
