// Stand-in for the shrunk lazy-instance factory interface (providers): creates the instance on first use.
package providers;

public interface InstanceFactory {
    Object create();
}
