/*
 * Matches a VarInfo whose key equals the given name; a null key throws, while a null name never
 * matches.
 */
package app.chart;

import java.util.function.Predicate;

import ixtavia.VarInfo;

public final class NameFilter implements Predicate {
    public final String name;
    public NameFilter(final String name) { this.name = name; }

    @Override public final boolean test(
            final Object item) { return ((VarInfo)item).key.equals(name); }
}
