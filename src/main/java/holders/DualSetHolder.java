package holders;

import java.util.Set;

/**
 * A set filled in two stages: until secondary exists, suppliers are kept in primary; afterwards
 * their values go into secondary (ActionRunnable 6).
 */
public final class DualSetHolder {
    public final Set primary;
    public volatile Set secondary;

    public DualSetHolder(Set primary, Set secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
