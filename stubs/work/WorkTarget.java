// Stand-in for an unserved library's work target: whether it is enabled, and what performs its
// requests.
package work;

public class WorkTarget {
    public boolean enabled;
    public Performer executor;

    public interface Performer {
        void perform(Object request);
    }
}
