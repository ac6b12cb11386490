/*
 * Binds a handler list to observable lists and checks that it keeps one factory-made handler per
 * item, in the items' order. The check covers items being inserted, removed and replaced, and the
 * list being bound to another.
 */
package app.observable;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import chart.binding.HandlerFactory;

public class HandlerListTest {

    @Test
    public void handlersFollowTheBoundItems() {
        HandlerList<String, Integer> handlers = new HandlerList<>(new HandlerFactory<Integer, String>() {
            @Override
            public String createHandler(Integer item) {
                return "h" + item;
            }
        });
        ObservableList<Integer> items = new ObservableList<>(Arrays.asList(1, 2));
        handlers.bindTo(items);
        assertEquals(Arrays.asList("h1", "h2"), handlers);

        items.add(1, 5);
        assertEquals(Arrays.asList("h1", "h5", "h2"), handlers);
        // removeElement removes the value 1, not the index 1: [1, 5, 2] becomes [5, 2], and set
        // then makes it [5, 7].
        items.removeElement(1);
        items.set(1, 7);
        assertEquals(Arrays.asList("h5", "h7"), handlers);

        // After binding another list, changes to the first one no longer reach the handlers.
        ObservableList<Integer> other = new ObservableList<>(Arrays.asList(9));
        handlers.bindTo(other);
        items.clear();
        assertEquals(Arrays.asList("h9"), handlers);
    }
}
