/*
 * Value object for one scheduling setting: a delay delta, a maximum allowed delay and a set of
 * flags. equals and hashCode both use all three fields, so two instances with equal content
 * compare equal and hash alike; flags must be non-null for both.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(final long delta, final long maxAllowedDelay, final Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean fragment = false;
        if (other == this) {
            return true;
        }
        if (other instanceof final ConfigValue val) {
            if (this.delta == val.delta && this.maxAllowedDelay == val.maxAllowedDelay && this.flags.equals(val.flags)) {
                fragment = true;
            }
        }
        return fragment;
    }

    @Override
    public final int hashCode() {
        final long delta = this.delta;
        final long maxDelay = this.maxAllowedDelay;
        // Each long is folded to an int by xoring its high and low 32 bits, then the three parts
        // are combined with the multiplier 1000003.
        return (((int)(delta >>> 32 ^ delta) ^ 1000003) * 1000003 ^ (int)(maxDelay >>> 32 ^ maxDelay)) * 1000003 ^ this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }

}
