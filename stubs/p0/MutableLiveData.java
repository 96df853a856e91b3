// Stand-in (compile only) for a library internal that MultiTypeAdapter names MutableLiveData;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class MutableLiveData {
}
