/*
 * Declares one operation for objects whose state can be cleared.
 */
package chart.render;

public interface Clearable {
    void clear();
}
