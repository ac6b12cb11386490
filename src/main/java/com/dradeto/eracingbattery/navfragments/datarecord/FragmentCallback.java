/*
 * Holds the data-record fragment as a RecordListAdapter.Callback, an interface that declares no
 * methods.
 */
package com.dradeto.eracingbattery.navfragments.datarecord;

public final class FragmentCallback implements RecordListAdapter.Callback {

   public final Fragment_DataRecord fragment;

   public FragmentCallback(Fragment_DataRecord fragment) { this.fragment = fragment; }

}
