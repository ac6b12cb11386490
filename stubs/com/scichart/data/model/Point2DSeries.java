// Stand-in for the chart library's public point-series contract (com.scichart.data.model): the
// X/Y point buffers a series renderer draws. The project's code names it as a type only.
package com.scichart.data.model;

public interface Point2DSeries {
}
