// Stand-in for Firebase's inject.Provider: hands out one value.
package app.inject;

public interface Provider {
    Object get();
}
