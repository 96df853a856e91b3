// Stand-in for Glide 4's GlideExecutor.UncaughtThrowableStrategy (the pom has Glide 3.7.0, which
// lacks it): the policy a Glide worker thread factory keeps; its worker logs what a task throws.
package app.thread;

public enum ThrowablePolicy {
    DEFAULT
}
