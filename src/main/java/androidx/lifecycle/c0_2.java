package androidx.lifecycle;

/**
 * LiveData under its shrunk name: d = getValue, e = observe, l = postValue (hands on to MutableLiveData).
 */
public class c0_2<T> extends MutableLiveData<T> {
    public c0_2() {
    }

    public c0_2(T value) {
        super(value);
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void l(T value) {
        postValue(value);
    }

    public T d() {
        return getValue();
    }
}
