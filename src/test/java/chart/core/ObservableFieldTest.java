/*
 * Checks that setDefault fills in and announces a value only while none was set explicitly, and
 * that setting an equal value again does not notify.
 */
package chart.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ObservableFieldTest {

    @Test
    public void defaultsNeverOverrideAnExplicitValue() {
        final int[] changes = new int[1];
        ObservableField<String> format = new ObservableField<>(new ChangeListener() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        format.setDefault("0.###");
        assertEquals("0.###", format.value);
        assertEquals(1, changes[0]);

        format.setValue("0.#");
        format.setValue("0.#");
        assertEquals(2, changes[0]);
        assertFalse(format.isDefault);
        // After setValue, isDefault is false, so a later default neither changes the value nor
        // notifies.
        format.setDefault("0.##");
        assertEquals("0.#", format.value);
        assertEquals(2, changes[0]);
    }
}
