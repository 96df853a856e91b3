// Stand-in (compile only) for a library internal that TaggedCallback names TextureRegistry;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.view;

public class TextureRegistry {
}
