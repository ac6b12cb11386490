package flags;

/**
 * The series flags as a series creates them.
 */
public final class UpdateFlags extends SeriesFlags {
}
