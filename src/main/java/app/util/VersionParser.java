/*
 * Parses a major.minor.patch string with an optional hyphen suffix into an l_2, returning null
 * when the input is null, fails f_2.t, or does not match.
 */
package app.util;

import app.usb.window.l_2;

import uo.f_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class VersionParser {

    public static l_2 parseVersion(final String fullVersion) {
        l_2 version = null;
        if(fullVersion != null && !f_2.t(fullVersion)) {
            // Minor and patch are required, since their groups lack a ?; only the -suffix is
            // optional. "1.2.3-beta" gives 1, 2, 3 and "beta", while "1.2" does not match.
            final Pattern versionPattern = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?");
            final Matcher versionMatcher = versionPattern.matcher(fullVersion);
            if(versionMatcher.matches()) {
                final String major, minor, patch, description;
                if((major = versionMatcher.group(1)) != null) {
                    if((minor = versionMatcher.group(2)) != null) {
                        if((patch = versionMatcher.group(3)) != null) {
                            // With no suffix, group 4 is null and the description becomes "".
                            description = versionMatcher.group(4) != null ? versionMatcher.group(4) : "";
                            // The l_2 constructor takes major, minor, description, then patch;
                            // digit groups too large for an int make parseInt throw.
                            return new l_2(Integer.parseInt(major), Integer.parseInt(minor), description, Integer.parseInt(patch));
                        }
                    }
                }
            }
        }
        return version;
    }

}
