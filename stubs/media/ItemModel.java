// Stand-in for a list library's item model (library internals under a made-up name).
package media;

public interface ItemModel {
}
