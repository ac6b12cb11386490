/*
 * Closes the fragment's save dialog whenever the dialog this listener is attached to is dismissed,
 * and clears the fragment's reference so a second dismissal does nothing.
 */
package com.dradeto.eracingbattery.navfragments.datarecord;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

   public final Fragment_DataRecord fragment;

   public DismissListener(Fragment_DataRecord fragment) {
      this.fragment = fragment;
   }

   @Override public void onDismiss(DialogInterface dialog) {
      if (fragment.saveDialog != null) {
         fragment.saveDialog.dismiss();
         fragment.saveDialog = null;
      }
   }
}
