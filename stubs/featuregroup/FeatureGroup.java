// Stand-in (compile only) for a library internal that AppUtils names FeatureGroup;
// no registry serves it under this name. Only the members those kinds use.
package featuregroup;

public class FeatureGroup {
}
