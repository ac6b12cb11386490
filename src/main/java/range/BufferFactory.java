package range;

import java.util.Date;
import java.util.HashMap;

/**
 * Makes the value lists a series keeps its X and Y values in, one factory per value type.
 */
public abstract class BufferFactory {
    /**
     * The factories by value type, kept in the library's public registry where the series look
     * their X type and Double up.
     */
    public static final HashMap<Class, BufferFactory> registry = com.scichart.data.model.BufferFactoryRegistry.factories;

    static {
        registry.put(Double.class, new BufferFactory() {
            @Override
            public RangeList createList() {
                return new DoubleValueList();
            }
        });
        registry.put(Date.class, new BufferFactory() {
            @Override
            public RangeList createList() {
                return new DateValueList();
            }
        });
    }

    public abstract RangeList createList();

    /**
     * Every list made here can search its values, so the indexed list is the same kind.
     */
    public final IndexedRangeList createIndexedList() {
        return (IndexedRangeList) createList();
    }
}
