/*
 * Strict-mode violation for adding a fragment to a container that is not a FragmentContainerView;
 * the message names both.
 */
package app.fragment.strict;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentContainerViolation extends FragmentViolation {
    public FragmentContainerViolation(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView");
    }
}
