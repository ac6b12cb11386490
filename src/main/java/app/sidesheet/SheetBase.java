/*
 * Abstract base that implements SheetContract without adding members of its own.
 */
package app.sidesheet;

public abstract class SheetBase implements SheetContract {
}
