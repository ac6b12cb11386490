package threading;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The read/write lock of a series or an axis: writers (lock/unlock) append data or change the
 * range, readers (readLock/readUnlock) draw or search it.
 */
public final class ChartLock {
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    public final void lock() {
        rwLock.writeLock().lock();
    }

    public final void unlock() {
        rwLock.writeLock().unlock();
    }

    public final void readLock() {
        rwLock.readLock().lock();
    }

    public final void readUnlock() {
        rwLock.readLock().unlock();
    }
}
