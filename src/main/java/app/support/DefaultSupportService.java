package app.support;

/**
 * The surface draws on a software canvas, so hardware acceleration is not assumed.
 */
public final class DefaultSupportService implements SupportService {
    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }
}
