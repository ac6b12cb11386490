/*
 * Maps a VarInfo to its key; any other item fails the cast.
 */
package app.chart;

import java.util.function.Function;

import ixtavia.VarInfo;

public final class NameExtractor implements Function {
    @Override public final Object apply(final Object item) { return ((VarInfo)item).key; }
}
