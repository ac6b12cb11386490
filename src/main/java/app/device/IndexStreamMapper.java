/*
 * Turns a parameter into a one-element stream of its code, so flatMapToInt yields an int array of
 * codes.
 */
package app.device;

import ixtavia.VarInfo;

import java.util.function.Function;
import java.util.stream.IntStream;

public final class IndexStreamMapper implements Function<VarInfo, IntStream> {
    @Override
    public final IntStream apply(VarInfo info) {
        return IntStream.of(info.code);
    }
}
