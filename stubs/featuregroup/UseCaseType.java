// Stand-in (compile only) for a library internal that AppUtils names UseCaseType;
// no registry serves it under this name. Only the members those kinds use.
package featuregroup;

public class UseCaseType {
}
