// Stand-in (compile only) for a library internal that ResourceHolder names ServiceUrl;
// no registry serves it under this name. Only the members those kinds use.
package dash;

public class ServiceUrl {
    public Object priority;
    public Object serviceLocation;
    public Object weight;
}
