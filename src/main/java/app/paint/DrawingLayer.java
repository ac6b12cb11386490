package app.paint;

/**
 * A layer of queued drawing work: drawWith replays it on a canvas, flush drops it.
 */
public interface DrawingLayer extends Renderable {
    void flush();
}
