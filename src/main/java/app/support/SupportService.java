package app.support;

/**
 * Tells which optional features the running platform supports.
 */
public interface SupportService {
    boolean isHardwareAccelerated();
}
