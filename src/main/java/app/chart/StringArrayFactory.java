/*
 * Creates a String array of the requested size for use with Stream.toArray.
 */
package app.chart;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    @Override public final Object apply(final int size) { return new String[size]; } }
