/*
 * Tracks whether a pooled object was handed back; throwIfReleased() throws IllegalStateException
 * once the volatile flag is set.
 */
package pool;

public abstract class Releasable {

    public static final class ReleasableImpl extends Releasable {
        public volatile boolean released;

        public final void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
