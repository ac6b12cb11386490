// Stand-in face of the chart library's public class NativePointResamplerFactory
// (com.scichart.data.numerics.pointresamplers): the factory a series' render pass is handed for
// resampling its points. The chart copy's only series that takes it (SampleSeries) copies every
// point and asks it for nothing, so the face has no members.
package com.scichart.data.numerics.pointresamplers;

public final class NativePointResamplerFactory {
}
