package zk;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The RxJava scheduler for background work (database look-ups and the like). */
public final class RxSchedulers {
    public static final Scheduler background = Schedulers.io();
}
