// Stand-in for the old support library's android.support.v4.app.FragmentActivity, which Glide
// 3.7.0's with(...) overloads name. The app's activities are androidx ones, so Glide takes them as
// plain Activities; this only lets those calls compile and Glide's instanceof checks run.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
