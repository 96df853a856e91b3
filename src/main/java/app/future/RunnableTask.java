/*
 * Packs many unrelated deferred jobs into one Runnable. The kind code fixed at construction picks
 * a branch of run, and value and extra are that branch's two operands, cast there to the types it
 * needs, so a wrong pairing fails with ClassCastException only when the task runs. Branches
 * deliver finished futures and tasks to callbacks, drain a task queue, retry or time out Bluetooth
 * operations, route sign-in results, re-post a swipe animation and fan lists out to callbacks.
 * value is the only mutable field, and kind 23 posts the same instance again on each frame.
 */
package app.future;


import android.app.job.JobParameters;
import android.bluetooth.BluetoothGatt;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.api.ApiManager;
import app.api.ClientKey;
import app.api.ClientRecord;
import app.ble.BleGattQueue;
import app.ble.GattOperation;
import app.ble.IdleState;
import app.bluetooth2.AiDrawModel;
import app.bluetooth3.BleConnectionManager;
import app.bluetooth4.Action;
import checks.Preconditions;
import app.client.ClientBase;
import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.ServiceVersions;
import app.components.DeferredValue;
import app.components.Listeners;
import app.components.State;
import app.components.Waiter;
import app.connection.ConnectionHolder;
import app.coroutines.Continuation;
import app.coroutines.ErrorReporter;
import app.coroutines.ExceptionWrapper;
import app.dispatch.Dispatcher;
import app.dispatch.TaskQueue;
import app.dispatch3.Callback2;
import app.draw.AnnotationMode;
import app.emitter.Emitter;
import app.emitter.Event;
import io.flutter.plugin.common.EventChannel.EventSink;
import app.handlers.TaggedHandler;
import app.inject.Provider;
import app.picker.PickerCallback;
import app.picker.PreviewView;
import app.signin.SignInCoordinator;
import signin.SignInClientImpl;
import app.tasks.ContinuationException;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.TaskBridge;
import app.tasks.TaskDefaults;
import app.tasks.TaskImpl;
import app.thread.NamedThreadFactory;
import app.threads.Callback;
import app.threads.Registry;
import usb.hid.UsbHidPlugin;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.common.sdkinternal.zzg;
import com.luck.picture.lib.magical.MagicalView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch run takes; codes without a case of their own, such as 8 and 27, reach the
     * default branch, which expects extra to be a Callback.
     */
    public final int kind;
    /**
     * Second operand, cast by each branch to its own type; for kind 0 it is the FutureCallback
     * that toString also prints.
     */
    public final Object extra;
    /**
     * Left mutable because some branches reuse it as state: kind 4 stores the next queued task
     * here.
     */
    public Object value;

    /**
     * Operands in the order bindCallback uses: value first, then the kind code, then extra.
     */
    public RunnableTask(Object value, int kind, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Builds the kind 23 settling task: run reads the drag state from behavior and re-posts itself
     * on view.
     */
    public RunnableTask(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 23;
        this.extra = behavior;
        this.value = view;
    }

    /**
     * Same fields as the first constructor, with extra given before value.
     */
    public RunnableTask(Object extra, Object value, int kind, boolean flag) {
        this.kind = kind;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public final void run() {
        Object fetched;
        switch(this.kind) {
            // Runs as the future's listener from bindCallback and reports the outcome to the
            // FutureCallback in extra: the value goes to onSuccess, and an ExecutionException's
            // cause goes to onFailure.
            case 0: {
                Future future = (Future)this.value;
                FutureCallback listener = (FutureCallback)this.extra;
                try {
                    fetched = Futures.getChecked(future);
                }
                catch (ExecutionException e) {
                    // An ExecutionException without a cause is passed on itself rather than null.
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    listener.onFailure(cause);
                    return;
                }
                catch (RuntimeException | Error t) {
                    // Catches CancellationException from a cancelled future as well as the
                    // IllegalStateException that getChecked throws when the future is not yet
                    // done.
                    listener.onFailure(t);
                    return;
                }
                // This call sits outside the try, so an exception thrown by onSuccess goes to the
                // executor and never reaches onFailure.
                listener.onSuccess(fetched);
                return;
            }
            // Runs a request on a worker thread; for daemon factories, StrictMode is set so that
            // any network access on this thread kills the process.
            case 1: {
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory)this.extra;
                if (namedThreadFactory.daemon) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable)this.value).run();
                    return;
                }
                catch (Throwable t) {
                    // Throws NullPointerException out of run when the factory's policy is null,
                    // before anything is logged.
                    namedThreadFactory.policy.getClass();
                    // The throwable is swallowed whether or not it is logged, so
                    // the worker thread survives a failing request.
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                    return;
                }
            }
            case 2: {
                ((PickerCallback)this.extra).onPhotosChosen((ArrayList)this.value);
                return;
            }
            // sizeDims must hold at least two entries, passed as k's first and second arguments; a
            // shorter array throws ArrayIndexOutOfBoundsException.
            case 3: {
                PreviewView previewView = (PreviewView)this.extra;
                int[] sizeDims = (int[])this.value;
                MagicalView magicalView = previewView.view;
                magicalView.k(sizeDims[0], sizeDims[1]);
                return;
            }
            // Drains a TaskQueue on the current thread, starting with the task in value. After
            // each task the next is polled into value, and an empty queue ends the drain with a
            // return. A failure from the reporter, poll, the scheduler or rescheduling leaves the
            // loop with failure set.
            case 4: {
                Throwable failure;
                int count = 0;
                while (true) {
                    try {
                        ((Runnable)this.value).run();
                    }
                    catch (Throwable t) {
                        try {
                            // A task's own failure goes to the reporter and the loop continues;
                            // only a failure of the reporter itself ends the drain.
                            ErrorReporter.handle(EmptyCoroutineContext.INSTANCE, t);
                        }
                        catch (Throwable t2) {
                            failure = t2;
                            break;
                        }
                    }
                    TaskQueue queue;
                    Dispatcher scheduler;
                    try {
                        // Polling happens after every task, so a queue found empty ends this
                        // worker with a plain return and no counter change here.
                        Runnable next = ((TaskQueue)this.extra).poll();
                        if (next == null) {
                            return;
                        }
                        this.value = next;
                        // After 16 tasks in a row, ask the scheduler whether to hand the rest back to it.
                        if (++count < 16) {
                            continue;
                        }
                        // count is never reset. Starting from 0, the first check comes after the
                        // 16th task has run and polling has found a 17th; from then on, as long as
                        // the scheduler answers no, every further task is checked again.
                        queue = (TaskQueue)this.extra;
                        scheduler = queue.scheduler;
                    }
                    catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    boolean dispatchNeeded;
                    try {
                        dispatchNeeded = scheduler.isDispatchNeeded(queue);
                    }
                    catch (Throwable t) {
                        try {
                            // The wrapper, carrying scheduler and queue, is caught at once so that
                            // it leaves through the common failure exit.
                            throw new ExceptionWrapper(t, scheduler, queue);
                        }
                        catch (Throwable t2) {
                            failure = t2;
                            break;
                        }
                    }
                    if (!dispatchNeeded) {
                        continue;
                    }
                    try {
                        TaskQueue current = (TaskQueue)this.extra;
                        // Hands this same runnable, with value already holding the next task, back
                        // to the scheduler and frees this thread; the running count is not changed
                        // on this path.
                        Dispatcher.schedule(current.scheduler, current, this);
                    }
                    catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    return;
                }
                // Every failure exit lands here: the queue's running counter drops by one under
                // its lock before the failure is rethrown unchecked.
                TaskQueue taskQueue = (TaskQueue)this.extra;
                synchronized (taskQueue.lock) {
                    TaskQueue.runningUpdater.decrementAndGet(taskQueue);
                }
                throw sneakyThrow(failure);
            }
            case 5: {
                // Resumes the continuation tied to the mode with a failure result wrapping the
                // exception in extra.
                AiDrawModel.getContinuation((AnnotationMode)this.value).resumeWith(ResultKt.createFailure((Exception)this.extra));
                return;
            }
            case 6: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService)this.value;
                JobParameters jobParameters = (JobParameters)this.extra;
                int n = JobInfoSchedulerService.a;
                // false tells the system not to reschedule the job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            // Blocks the running thread for 10 seconds, then forces a disconnect of the GATT
            // device unless the manager's flag was set meanwhile. An interrupt ends the wait with
            // a RuntimeException and no disconnect.
            case 7: {
                BluetoothGatt bluetoothGatt = (BluetoothGatt)this.value;
                ConnectionHolder connectionHolder = (ConnectionHolder)this.extra;
                BleConnectionManager bleConnectionManager = (BleConnectionManager)connectionHolder.manager;
                try {
                    Thread.sleep(10000L);
                    // If the manager is flagged (its one boolean, interpolate) after the wait, the
                    // forced disconnect is skipped.
                    if (bleConnectionManager.interpolate) return;
                    bleConnectionManager.handleDisconnect(bluetoothGatt.getDevice(), false);
                    bleConnectionManager.disconnect(bluetoothGatt.getDevice());
                    return;
                }
                catch (InterruptedException interruptedException) {
                    throw new RuntimeException(interruptedException);
                }
            }
            case 9: {
                TaggedHandler taggedHandler = (TaggedHandler)this.value;
                Typeface typeface = (Typeface)this.extra;
                ResourcesCompat.FontCallback fontListener = (ResourcesCompat.FontCallback)taggedHandler.target;
                // With a null target the typeface is dropped.
                if (fontListener == null) return;
                fontListener.onFontRetrieved(typeface);
                return;
            }
            case 10: {
                Object object = this.extra;
                Consumer consumer = (Consumer)this.value;
                consumer.accept(object);
                return;
            }
            // Retry timer for a GATT operation, checked on the queue's thread first. It does
            // nothing when another operation has become current; a null current still proceeds.
            // Below the operation's attempt limit, for example attempt 1 of 3, it executes the
            // operation again. At the limit, say attempt 3 of 3, it gives the operation up and
            // lets the queue move on.
            case 11: {
                GattOperation gattOperation = (GattOperation)this.value;
                BleGattQueue bleGattQueue = (BleGattQueue)this.extra;
                bleGattQueue.checkThread();
                GattOperation currentOperation = bleGattQueue.current;
                if (currentOperation != null && !currentOperation.isSameOperation(gattOperation)) return;
                if (gattOperation.attempt < gattOperation.getMaxAttempts()) {
                    bleGattQueue.execute(gattOperation);
                    return;
                }
                // current and busy are cleared before the callback runs, so the queue looks idle
                // to anything the callback triggers.
                bleGattQueue.current = null;
                bleGattQueue.busy = false;
                gattOperation.getCallback().invoke(IdleState.instance);
                bleGattQueue.processNext();
                return;
            }
            // Runs the bridge's continuation on the finished task in value. Exceptions from it
            // complete target, the TaskImpl behind the bridge, with that exception; a returned
            // task is followed through the bridge.
            case 12: {
                Task task;
                TaskBridge taskBridge = (TaskBridge)this.extra;
                TaskImpl target = (TaskImpl)taskBridge.target;
                try {
                    task = (Task)((zzg)taskBridge.continuation).then((Task)this.value);
                }
                catch (ContinuationException continuationException) {
                    // A ContinuationException is unwrapped when its cause is an Exception; any
                    // other cause keeps the wrapper.
                    Object cause = continuationException.getCause();
                    if (cause instanceof Exception) {
                        target.setException((Exception)continuationException.getCause());
                        return;
                    }
                    target.setException(continuationException);
                    return;
                }
                catch (Exception exception) {
                    target.setException(exception);
                    return;
                }
                // A null task fails through the bridge rather than through target.
                if (task == null) {
                    NullPointerException nullPointerException = new NullPointerException("Continuation returned null");
                    taskBridge.onFailure(nullPointerException);
                    return;
                }
                // The bridge subscribes to all three outcomes of the returned task on the default
                // task executor, so that task's completion reaches the bridge's listener methods.
                Executor taskExecutor = TaskDefaults.EXECUTOR;
                task.addOnCompleteListener(taskExecutor, taskBridge);
                task.addOnFailureListener(taskExecutor, taskBridge);
                task.addOnSuccessListener(taskExecutor, taskBridge);
                return;
            }
            // Kinds 13 to 15 call the listener stored as the bridge's target while holding the
            // bridge's continuation object as a lock, so these calls never overlap with each other
            // or with other code locking that object.
            case 13: {
                TaskBridge taskBridge = (TaskBridge)this.extra;
                Object object = taskBridge.continuation;
                synchronized (object) {
                    Task task = (Task)this.value;
                    OnCompleteListener onCompleteListener = (OnCompleteListener)((TaskBridge)this.extra).target;
                    onCompleteListener.onComplete(task);
                    return;
                }
            }
            case 14: {
                TaskBridge taskBridge = (TaskBridge)this.extra;
                Object object = taskBridge.continuation;
                synchronized (object) {
                    OnFailureListener onFailureListener = (OnFailureListener)((TaskBridge)this.extra).target;
                    // A null listener is skipped; a task with no exception throws
                    // NullPointerException at the check below.
                    if (onFailureListener == null) return;
                    Task task = (Task)this.value;
                    Exception exception = task.getException();
                    Objects.requireNonNull(exception);
                    onFailureListener.onFailure(exception);
                    return;
                }
            }
            case 15: {
                TaskBridge taskBridge = (TaskBridge)this.extra;
                Object object = taskBridge.continuation;
                synchronized (object) {
                    OnSuccessListener onSuccessListener = (OnSuccessListener)((TaskBridge)this.extra).target;
                    Task task = (Task)this.value;
                    Object result = task.getResult();
                    onSuccessListener.onSuccess(result);
                    return;
                }
            }
            // Like kind 12, but the continuation gets the task's result rather than the task.
            // getResult runs inside the try, so its exceptions are caught; errors go to the
            // bridge's onFailure, and a CancellationException cancels the bridge instead of
            // failing it.
            case 16: {
                Task task;
                TaskBridge taskBridge = (TaskBridge)this.extra;
                try {
                    task = ((SuccessContinuation)taskBridge.continuation).then(((Task)this.value).getResult());
                }
                catch (ContinuationException continuationException) {
                    Object cause = continuationException.getCause();
                    if (cause instanceof Exception) {
                        taskBridge.onFailure((Exception)continuationException.getCause());
                        return;
                    }
                    taskBridge.onFailure(continuationException);
                    return;
                }
                catch (CancellationException cancellationException) {
                    taskBridge.cancel();
                    return;
                }
                catch (Exception exception) {
                    taskBridge.onFailure(exception);
                    return;
                }
                if (task == null) {
                    NullPointerException nullPointerException = new NullPointerException("Continuation returned null");
                    taskBridge.onFailure(nullPointerException);
                    return;
                }
                Executor taskExecutor = TaskDefaults.EXECUTOR;
                task.addOnCompleteListener(taskExecutor, taskBridge);
                task.addOnFailureListener(taskExecutor, taskBridge);
                task.addOnSuccessListener(taskExecutor, taskBridge);
                return;
            }
            // One-shot hand-over: state must still be PENDING, else IllegalStateException. Under
            // the value's lock the waiter is taken out and state becomes the provider; the waiter
            // is called only after the lock is released.
            case 17: {
                DeferredValue deferredValue = (DeferredValue)this.value;
                Provider provider = (Provider)this.extra;
                if (deferredValue.state != State.PENDING) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Waiter waiter;
                synchronized (deferredValue) {
                    waiter = deferredValue.waiter;
                    deferredValue.waiter = null;
                    deferredValue.state = provider;
                }
                // The waiter gets the provider; NullPointerException when no waiter was attached.
                waiter.handle(provider);
                return;
            }
            // While values is null, the provider is parked in pending. Once values exists,
            // provider.get() runs under the listeners' lock and its result is added, so a slow
            // provider holds that lock.
            case 18: {
                Provider provider = (Provider)this.extra;
                Listeners listeners = (Listeners)this.value;
                Listeners listeners2 = listeners;
                synchronized (listeners2) {
                    if (listeners.values == null) {
                        listeners.pending.add(provider);
                        return;
                    }
                    listeners.values.add(provider.get());
                    return;
                }
            }
            case 19: {
                UsbHidPlugin usbHidPlugin = (UsbHidPlugin)this.extra;
                EventSink eventSink = usbHidPlugin.eventSink;
                // With no sink, the map is dropped.
                if (eventSink == null) return;
                HashMap hashMap = (HashMap)this.value;
                eventSink.success(hashMap);
                return;
            }
            // Resumes a continuation from a finished ListenableFuture. Cancellation cancels the
            // continuation with a null cause, and a value resumes it directly. A failure resumes
            // it with a failure result built from the ExecutionException's cause. getDone throws
            // IllegalStateException if the future is not yet done.
            case 20: {
                Continuation continuation = (Continuation)this.extra;
                Future listenableFuture = (ListenableFuture)this.value;
                if (listenableFuture.isCancelled()) {
                    continuation.cancel(null);
                    return;
                }
                try {
                    // Lets the ExecutionException catch below compile.
                    if (false) {
                        throw (ExecutionException)null;
                    }
                    continuation.resumeWith(com.google.common.util.concurrent.Futures.getDone(listenableFuture));
                }
                catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    // A failure with no cause cannot be turned into a result, so an AssertionError
                    // is thrown from run instead.
                    if (cause == null) {
                        AssertionError assertionFailure = new AssertionError();
                        Preconditions.sanitize(assertionFailure, Preconditions.class.getName());
                        throw sneakyThrow(assertionFailure);
                    }
                    continuation.resumeWith(ResultKt.createFailure(cause));
                }
                return;
            }
            // Handles a connection result for the client keyed in the coordinator; nothing happens
            // when the manager has no record for that key. A zero b marks the coordinator ready. A
            // connected client then asks for the remote service with the stored accessor and
            // scopes, if an accessor is stored. A client not yet connected asks with no accessor
            // and its own scopes. A nonzero b is reported to the record as it is.
            case 21: {
                ConnectionResult connectionResult = (ConnectionResult)this.value;
                SignInCoordinator signInCoordinator = (SignInCoordinator)this.extra;
                ClientBase client = (ClientBase)signInCoordinator.client;
                ClientKey clientKey = (ClientKey)signInCoordinator.key;
                ApiManager apiManager = (ApiManager)signInCoordinator.manager;
                ClientRecord clientRecord = (ClientRecord)apiManager.clients.get(clientKey);
                if (clientRecord == null) return;
                if (connectionResult.b == 0) {
                    signInCoordinator.ready = true;
                    if (client.isConnected()) {
                        if (!signInCoordinator.ready) return;
                        AccountAccessor accountAccessor = (AccountAccessor)signInCoordinator.accountAccessor;
                        if (accountAccessor == null) return;
                        client.getRemoteService(accountAccessor, signInCoordinator.scopes);
                        return;
                    }
                    try {
                        client.getRemoteService(null, client.getScopes());
                        return;
                    }
                    catch (SecurityException securityException) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", (Throwable)securityException);
                        client.disconnect("Failed to get service from broker.");
                        // Code 10 replaces the SecurityException when the record is told of the
                        // failure.
                        ConnectionResult connectionResult3 = new ConnectionResult(10);
                        clientRecord.notifyFailure(connectionResult3, null);
                    }
                    return;
                }
                clientRecord.notifyFailure(connectionResult, null);
                return;
            }
            // Handles a sign-in response. A zero b on response.b requires response.c to be
            // non-null and its own c to have a zero b. The account accessor from c's binder and
            // the client's scopes are then stored on the coordinator. A nonzero b at either level
            // fails the coordinator with that result.
            case 22: {
                zav accountResult;
                SignInClientImpl signInClientImpl = (SignInClientImpl)this.extra;
                zak response = (zak)this.value;
                ConnectionResult result = response.b;
                if (result.b == 0) {
                    AccountAccessor accountAccessor = null;
                    accountResult = response.c;
                    Objects.requireNonNull(accountResult);
                    ConnectionResult connectionResult = accountResult.c;
                    // Logged through Log.wtf with a fresh Exception so that a stack trace is
                    // recorded.
                    if (connectionResult.b != 0) {
                        Object object = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + (String)object, (Throwable)exception);
                        SignInCoordinator signInCoordinator = signInClientImpl.coordinator;
                        signInCoordinator.fail(connectionResult);
                        signInClientImpl.client.disconnect();
                        return;
                    }
                    SignInCoordinator signInCoordinator = signInClientImpl.coordinator;
                    IBinder iBinder = accountResult.b;
                    if (iBinder != null) {
                        int n = ServiceVersions.current;
                        // A binder in this process returns its local interface, which is used
                        // directly; a remote one is wrapped in AccountAccessorProxy.
                        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accountAccessor = iInterface instanceof AccountAccessor ? (AccountAccessor)iInterface : new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                    Set set = signInClientImpl.scopes;
                    signInCoordinator.getClass();
                    // Both the accessor and the scopes must be non-null; otherwise the coordinator
                    // fails with code 4.
                    boolean valid = accountAccessor != null;
                    if (valid) {
                        valid = set != null;
                    }
                    if (valid) {
                        signInCoordinator.accountAccessor = accountAccessor;
                        signInCoordinator.scopes = set;
                        // ready is set by kind 21 on a zero result. With a connected client,
                        // whichever of kinds 21 and 22 arrives second is the one that asks for the
                        // remote service.
                        if (signInCoordinator.ready) {
                            ClientBase clientBase = (ClientBase)signInCoordinator.client;
                            clientBase.getRemoteService(accountAccessor, set);
                        }
                    } else {
                        Exception exception = new Exception();
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", (Throwable)exception);
                        ConnectionResult failure = new ConnectionResult(4);
                        signInCoordinator.fail(failure);
                    }
                } else {
                    SignInCoordinator signInCoordinator = signInClientImpl.coordinator;
                    signInCoordinator.fail(result);
                }
                // Every path of this kind disconnects the sign-in client exactly once; the
                // inner-failure path does so before returning early.
                signInClientImpl.client.disconnect();
                return;
            }
            case 23: {
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior)this.extra;
                // Stops re-posting once nothing is settling or the helper is gone (the helper
                // itself is not public, so its drag state is read).
                if (swipeDismissBehavior.getDragState() != ViewDragHelper.STATE_SETTLING) return;
                Object object = this.value;
                View view = (View)object;
                // Re-posts itself for the next animation frame, so the check repeats frame by
                // frame until settling ends.
                view.postOnAnimation(this);
                return;
            }
            case 24: {
                Emitter emitter = (Emitter)this.extra;
                Event event = (Event)this.value;
                // The event goes straight to the emitter's delegate on this thread.
                emitter.delegate.dispatch(event);
                return;
            }
            // Iterates a copy, so callbacks that change the original list do not disturb this
            // loop. An empty list does nothing, while a null one throws NullPointerException,
            // unlike kind 26, which also skips null.
            case 25: {
                Callback2 callback2 = (Callback2)this.extra;
                List list = (List)this.value;
                List list2 = list;
                if (list.isEmpty()) return;
                list = new ArrayList<>(list2);
                for (Object t : list) {
                    callback2.onResult(t);
                }
                return;
            }
            case 26: {
                Action action = (Action)this.extra;
                ArrayList arrayList = (ArrayList)this.value;
                ArrayList arrayList2 = arrayList;
                // Null and empty lists both do nothing; the copy shields the loop from changes the
                // action makes to the original.
                if (arrayList == null) return;
                if (arrayList.isEmpty()) return;
                arrayList = new ArrayList(arrayList2);
                for (Object t : arrayList) {
                    action.apply(t);
                }
                return;
            }
            case 28: {
                // Logs the throwable in value, then drops the callback from the pending registry
                // without calling it.
                Log.e("ThreadUtils", "onFail: ", (Throwable)this.value);
                Callback callback = (Callback)this.extra;
                Registry.pending.remove(callback);
                return;
            }
            default: {
                Callback callback = (Callback)this.extra;
                Object object = this.value;
                // The callback is removed only after dog returns, so if dog throws, it stays in
                // Registry.pending.
                callback.dog(object);
                Registry.pending.remove(callback);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 falls out of the switch to name its listener; every other kind uses Object's
        // form.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: 
        }
        return RunnableTask.class.getSimpleName() + "," + (FutureCallback)this.extra;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables leave run
        // undeclared. The declared return type only lets callers write throw sneakyThrow(...) so
        // the compiler sees the branch end.
        throw (T) thrown;
    }
}
