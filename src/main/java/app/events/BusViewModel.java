package app.events;

import androidx.lifecycle.g0_2;

public final class BusViewModel extends g0_2 {
    public BusViewModel() {
        // Runs once per instance, with the same call that the reset dialog dismiss listener makes.
        z9.b_2.b().l(this);
    }
}
