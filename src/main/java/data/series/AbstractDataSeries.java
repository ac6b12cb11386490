/*
 * Base for data series whose Y values are Doubles and whose X type is given at construction. It
 * owns the X and Y value bounds, one cached Range per axis, a ChartLock and a list of ChartModel
 * observers. The range getters refill the cached Range under the read lock, and the X side is
 * delegated to the subclass's fillXRange. Changes are reported by calling onSeriesChanged on each
 * observer, unless SurfaceGuard reports the series as suspended.
 */
package data.series;

import com.google.android.gms.internal.measurement.SharedHelpers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.framework.SurfaceGuard;
import math.ValueBounds;
import math.ValueBoundsFactory;
import model.ChartModel;
import range.Range;
import range.RangeFactory;
import threading.ChartLock;
import app.util.AppSettings;

public abstract class AbstractDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> implements SeriesData<TX, TY>, ObservableSeries {
    public final ArrayList<ChartModel> observers = new ArrayList<>();
    public final Object observersLock = new Object();
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    public final ValueBounds<TX> xBounds;
    public final ValueBounds<TY> yBounds;
    /**
     * Filled and returned by getXValues on every call, so all callers receive the same object, and
     * its contents change at the next call.
     */
    public final Range<TX> xValues;
    public final Range<TY> yValues;
    public final ChartLock lock;
    public final Class<TX> xType;
    /**
     * Y is fixed to Double whatever TY is, matching the Double-based bounds and range built in the
     * constructor.
     */
    public final Class<TY> yType = (Class<TY>) Double.class;
    public String seriesName;

    public AbstractDataSeries(Class<TX> xType) {
        this.xType = xType;
        this.xBounds = ValueBoundsFactory.forType(xType);
        this.yBounds = ValueBoundsFactory.forType(Double.class);
        this.xValues = RangeFactory.create(xType);
        this.yValues = RangeFactory.create(Double.class);
        this.lock = new ChartLock();
    }

    @Override
    public final Class<TX> getXType() {
        return this.xType;
    }

    @Override
    public final Class<TY> getYType() {
        return this.yType;
    }

    @Override
    public final Range<TX> getXValues() {
        Range<TX> xRange = this.xValues;
        ChartLock lock = this.lock;
        lock.readLock();
        try {
            // fillXRange runs while the read lock is held.
            fillXRange(xRange);
            return xRange;
        } finally {
            lock.readUnlock();
        }
    }

    @Override
    public final Range<TY> getYValues() {
        // Reads the Y minimum and maximum from the yBuffer of FifoDataSeries into the cached
        // range.
        Range<TY> yRange = this.yValues;
        ChartLock lock = this.lock;
        lock.readLock();
        try {
            ((FifoDataSeries) this).yBuffer.getMinMax(yRange);
            return yRange;
        } finally {
            lock.readUnlock();
        }
    }

    @Override
    public final ValueBounds<TX> getXBounds() {
        return this.xBounds;
    }

    @Override
    public final ValueBounds<TY> getYBounds() {
        return this.yBounds;
    }

    @Override
    public final void onEvent(SurfaceGuard surfaceGuard) {
        // Only guards with notifyOnRelease set produce a notice, which is sent with update type
        // -1.
        if (surfaceGuard.notifyOnRelease) {
            notifyObservers(-1);
        }
    }

    public final void notifyObservers(int updateType) {
        // While SurfaceGuard reports this series as suspended, no observer is called.
        if (!SurfaceGuard.isSuspended(this)) {
            synchronized (this.observersLock) {
                // Observers are called in list order while observersLock is held, so add and
                // remove calls from other threads wait until all of them have been notified.
                int size = this.observers.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        this.observers.get(i).onSeriesChanged();
                    }
                }
            }
        }
    }

    /**
     * Tells the observers that count points were appended.
     */
    public final void notifyAppended(int count) {
        notifyObservers(count);
    }

    public abstract void fillXRange(Range<TX> range);

    @Override
    public final ChartLock getLock() {
        return this.lock;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return this.updateSuspenderCount;
    }

    /**
     * Holds back observer notices until the returned guard is released.
     */
    @Override
    public final SurfaceGuard createSuspender() {
        return new SurfaceGuard(this);
    }

    @Override
    public final void addObserver(ChartModel observer) {
        AppSettings.checkNotNull(observer, "observer");
        synchronized (this.observersLock) {
            // The list change happens under observersLock, the same lock notifyObservers holds
            // while it iterates.
            SharedHelpers.addIfAbsent(observer, this.observers);
        }
    }

    @Override
    public final void removeObserver(ChartModel observer) {
        synchronized (this.observersLock) {
            this.observers.remove(observer);
        }
    }

    @Override
    public final String getSeriesName() {
        return this.seriesName;
    }
}
