package chart.render;

import app.paint.PaintFactory;

public interface RenderCallback {
    void onRender(PaintFactory axisPaint, RenderLogger renderLogging);
}
