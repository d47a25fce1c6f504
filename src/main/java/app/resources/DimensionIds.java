/*
 * Exposes one dimension resource ID as a static field.
 */
package app.resources;

public final class DimensionIds {

    // Android resource ID
    public static final int dimensionResId;

    static {
        // Assigned here, so callers read it at runtime instead of inlining it.
        dimensionResId = 2131165275;
    }
}
