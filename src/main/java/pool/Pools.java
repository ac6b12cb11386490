/*
 * Object pools built on androidx's thread-safe SynchronizedPool. acquire() takes a stored instance
 * if there is one and otherwise builds one with the Factory. release() runs the Resetter before
 * storing the instance. For Poolable objects, both paths keep the shared tracker's released flag
 * in step with whether the object is out of the pool.
 */
package pool;

import android.util.Log;

public final class Pools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object t) {
        }
    };

    public static <T> SynchronizedPool<T> create(int maxSize, Factory<T> factory) {
        androidx.core.util.Pools.SynchronizedPool delegate = new androidx.core.util.Pools.SynchronizedPool(maxSize);
        // Pools made through create() always get the no-op resetter, so their instances are stored
        // exactly as they were released.
        Resetter resetter = NO_OP_RESETTER;
        return new SynchronizedPool<>(delegate, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Poolable {
        Releasable.ReleasableImpl getTracker();
    }

    public static final class SynchronizedPool<T> implements androidx.core.util.Pools.Pool<T> {
        public final androidx.core.util.Pools.Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedPool(androidx.core.util.Pools.SynchronizedPool<T> delegate, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set first, then the resetter runs, and the delegate's result is returned
            // (false when the pool is already full).
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().released = true;
            }
            this.resetter.reset(instance);
            return delegate.release(instance);
        }

        @Override
        public T acquire() {
            T instance = delegate.acquire();
            // The delegate returns null when it holds nothing, so only then is a new instance
            // built and, with verbose logging on, logged.
            if (instance == null) {
                instance = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(instance.getClass());
                    Log.v("FactoryPools", sb.toString());
                }
            }
            // Both reused and newly built instances are marked live here.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().released = false;
            }
            return instance;
        }
    }
}
