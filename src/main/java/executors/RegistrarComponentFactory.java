/*
 * A component factory in which the int chosen at construction decides what b returns. Type 0
 * returns the executor held in ExecutorsRegistrar.c. Any other value collects a set from the
 * container and pairs it with one lazily created, shared j6.c_2 instance.
 */
package executors;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import y5.r_2;
import y5.s_2;

public final class RegistrarComponentFactory implements y5.d_2 {
    public final int type;

    public RegistrarComponentFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object b(s_2 container) {
        // Only 0 is special; any other type, negative ones included, takes the default branch.
        switch (this.type) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                Set entries = container.d(r_2.a(j6.d_2.class));
                // Double-checked lazy creation of the shared instance.
                j6.c_2 instance = j6.c_2.b;
                if (instance == null) {
                    synchronized (j6.c_2.class) {
                        // The second read inside the lock sees an instance that another thread
                        // created while this one waited, so only one is built.
                        instance = j6.c_2.b;
                        if (instance == null) {
                            instance = new j6.c_2();
                            j6.c_2.b = instance;
                        }
                    }
                }
                return new j6.b_2(entries, instance);
        }
    }
}
