/*
 * Maps three layouts to their binding classes. layoutIds turns a layout resource id into a local
 * number from 1 to 3. getDataBinder then checks that the root view's tag names that layout before
 * it builds the binding. getLayoutId does the reverse, turning a tag into a resource id.
 * convertBrIdToString names binding variable ids. collectDependencies adds the base adapters
 * mapper from the data binding library.
 */
package com.dradeto.eracingbattery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.main.CubePanelBindingImpl;
import app.binding.main.MainBatteryBindingImpl;
import app.binding.main.MainMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the local numbers start at 1 and 0 means
     * the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.dialog_menusheet, 1);
        layoutIds.put(R.layout.fragment_dashboard_cells, 2);
        layoutIds.put(R.layout.fragment_dashboard_standard, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The list holds a single dependency, the data binding library's base adapters mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a layout id missing from layoutIds gives 0, skips the switch and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if ((localizedLayoutId > 0)) {
            Object tag = view.getTag();
            if ((tag == null)) {
                // A handled layout whose root view has no tag cannot be matched, so it fails here
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case 1: {
                        // The tag must match exactly. If the layout id is known but the tag is
                        // different, the method throws instead of binding.
                        if ("layout/dialog_menusheet_0".equals(tag)) {
                            return new MainMenuBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_menusheet is invalid. Received: " + tag);
                    }
                    case 2: {
                        if ("layout/fragment_dashboard_cells_0".equals(tag)) {
                            return new CubePanelBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_dashboard_cells is invalid. Received: " + tag);
                    }
                    case 3: {
                        if ("layout/fragment_dashboard_standard_0".equals(tag)) {
                            return new MainBatteryBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_dashboard_standard is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Null is returned only for layout ids not listed in layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of the three layouts has more than one root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0, the same result as an unknown tag.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, so an unknown tag gives 0 instead of a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not listed.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Nested holder class: its table is filled the first time convertBrIdToString touches it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Filled on first use by getLayoutId. Its keys are the same tag strings getDataBinder checks.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/dialog_menusheet_0", R.layout.dialog_menusheet);
            sKeys.put("layout/fragment_dashboard_cells_0", R.layout.fragment_dashboard_cells);
            sKeys.put("layout/fragment_dashboard_standard_0", R.layout.fragment_dashboard_standard);
        }
    }
}
