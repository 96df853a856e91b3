// Stand-in for a list library's item-load job (library internals under a made-up name): the request it
// belongs to (owner.target is its RequestState).
package media;

public final class LoadTask {
    public final Owner owner;

    public LoadTask(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Object target;

        public Owner(Object target) {
            this.target = target;
        }
    }
}
