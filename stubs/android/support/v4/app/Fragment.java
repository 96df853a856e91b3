// Stand-in for the old support library's android.support.v4.app.Fragment, which Glide 3.7.0's
// with(...) overloads name. The app passes no such fragment; this only lets those calls compile
// and Glide's instanceof checks run.
package android.support.v4.app;

public class Fragment {
}
