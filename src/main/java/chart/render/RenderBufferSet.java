/*
 * Groups deferred drawing work into four ordered buffers of canvas actions. Each RenderBuffer
 * keeps a list of actions that take a PaintCanvas and a RenderContext. drawWith on the set replays
 * buffers 0 through 3 in order, and flush empties every buffer, so a later draw does nothing until
 * actions are added again.
 */
package chart.render;

import android.util.SparseArray;

import app.action.BiAction;
import app.paint.DrawingLayer;
import app.paint.PaintCanvas;
import app.paint.RenderContext;
import core.ChartComponent;

import java.util.ArrayList;

public final class RenderBufferSet extends ChartComponent implements DrawingLayer {
    /**
     * Keys 0 to 3 are put in the constructor and drawWith fetches each one by key, so removing a
     * key makes get return null and drawing fail.
     */
    public final SparseArray<RenderBuffer> buffers = new SparseArray<>();

    public RenderBufferSet() {
        this.buffers.put(0, new RenderBuffer());
        this.buffers.put(1, new RenderBuffer());
        this.buffers.put(2, new RenderBuffer());
        this.buffers.put(3, new RenderBuffer());
    }

    @Override
    public final void flush() {
        SparseArray<RenderBuffer> sparseArray = this.buffers;
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            sparseArray.valueAt(i).flush();
        }
    }

    @Override
    public final void drawWith(PaintCanvas canvas, RenderContext context) {
        SparseArray<RenderBuffer> sparseArray = this.buffers;
        // Fixed key order: every action of buffer 0 runs before any action of buffer 1, and so on.
        sparseArray.get(0).drawWith(canvas, context);
        sparseArray.get(1).drawWith(canvas, context);
        sparseArray.get(2).drawWith(canvas, context);
        sparseArray.get(3).drawWith(canvas, context);
    }

    public static final class RenderBuffer extends ChartComponent implements DrawingLayer {
        public final ArrayList<BiAction<PaintCanvas, RenderContext>> actions = new ArrayList<>();

        @Override
        public final void flush() {
            this.actions.clear();
        }

        @Override
        public final void drawWith(PaintCanvas canvas, RenderContext context) {
            ArrayList<BiAction<PaintCanvas, RenderContext>> arrayList = this.actions;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.get(i).invoke(canvas, context);
            }
        }
    }
}
