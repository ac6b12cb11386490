/*
 * The scope a paint handle is cached for; getPaint uses PerPrimitive.
 */
package app.paint;

public enum RenderScope {

    PerScreen,

    PerPrimitive;

    private RenderScope() {
    }
}
