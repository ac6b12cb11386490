/*
 * Holds the menu's click listener, created once per view model, and the bottom sheet that
 * MenuSheetDialog last assigned.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.menu.MenuClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuViewModel extends ViewModel {

    @NonNull
    public final MenuClickListener clickListener = new MenuClickListener(6, this);

    public BottomSheetDialog dialog;
}
