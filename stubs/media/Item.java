// Stand-in for a list library's loaded item (library internals under a made-up name): its model and position.
package media;

public interface Item {
    ItemModel model();

    int position();
}
