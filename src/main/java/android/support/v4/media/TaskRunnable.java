/*
 * A single Runnable carries one of many unrelated actions, chosen by an integer type, with two
 * untyped slots whose meaning each action defines. The general constructors take the type
 * directly, while the QueryState constructors fix it at 11 or 12. run switches on the type, casts
 * target and argument to the types that branch expects, and mostly changes fields of those objects
 * or calls their methods. Only the default branch lives on after run returns, because it posts
 * this same instance again on the Handler in argument.
 */
package android.support.v4.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.bugly.BuglyStrategy;

import app.connect.ConnectionCallbacks;
import app.scan.FilteredScanCallback;
import kotlin.jvm.internal.Intrinsics;
import connection.ApiClientState;
import connection.ConnectionManager;
import connection.ConnectionTask;
import connection.ManagedConnection;
import connection.SignInHandler;
import dispatch.TaskDispatcher;
import executor.TaskExecutor;
import menu.OverflowMenuHost;
import payload.TaskPayload;
import recreate.LifecycleTracker;
import recreate.RecreateHelper;
import app.shared.MiscUtils;
import com.google.android.gms.common.api.internal.ApiKey;
import tasks.CompletionListenerHolder;
import ota.upgrade.QueryState;
import app.fragmentation.back.BaseTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

/**
 * Runnable whose action is chosen by {@link #type}; the meaning of
 * {@link #target} and {@link #argument} depends on that action.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 15 have their own cases, and every other value falls
     * to the default scan-flush branch.
     */
    public final int type;
    /**
     * Final, like argument, so the default branch can repost this instance with unchanged inputs.
     */
    public final Object target;
    public final Object argument;

    /**
     * Sets the same fields as the next constructor but takes argument first. Swapping the two
     * makes the casts in run throw ClassCastException.
     */
    public TaskRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Takes target first, then the type, then argument. Only the order differs from the
     * constructor above.
     */
    public TaskRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes type 11, so run passes the bytes to QueryState.handleData.
     */
    public TaskRunnable(QueryState query, byte[] data) {
        this.type = 11;
        this.target = query;
        this.argument = data;
    }

    /**
     * Fixes type 12. A null list fails construction with an exception naming updateDataList.
     */
    public TaskRunnable(QueryState query, List updateDataList) {
        this.type = 12;
        Intrinsics.checkNotNullParameter(updateDataList, "updateDataList");
        this.target = query;
        this.argument = updateDataList;
    }

    /**
     * Each branch casts target and argument without checking, so a type paired with the wrong
     * objects fails with ClassCastException at run time.
     */
    @Override
    public final void run() {
        // Any type outside 0 to 15 lands in the default branch, so it needs a FilteredScanCallback
        // target and a Handler argument.
        switch (this.type) {
            case 0: {
                Object self = this.target;
                if (!MediaBrowserDebug.enabled) {
                    MiscUtils.requireNull(self);
                    throw null;
                }
                Objects.toString((ComponentName) this.argument);
                MiscUtils.requireNull(self);
                throw null;
            }
            case 1: {
                // postedOpenRunnable is cleared on every path, even when the view is missing or has no window
                // token.
                OverflowMenuHost presenter = (OverflowMenuHost) this.target;
                MenuBuilder menu = presenter.menu;
                // Tells the menu's callback that the menu mode changed, if it has one.
                if (menu != null) {
                    menu.changeMenuMode();
                }
                View menuView = (View) presenter.menuView;
                // Showing is tried only when the menu view exists and has a window token, meaning
                // it is attached to a window.
                if (menuView != null && menuView.getWindowToken() != null) {
                    MenuPopupHelper popup = (MenuPopupHelper) this.argument;
                    // tryShow is true when the popup was already showing or has just been shown
                    // at its anchor; without an anchor it shows nothing.
                    if (popup.tryShow()) {
                        // The popup is recorded only when tryShow succeeds, so a failed attempt
                        // leaves the previous overflowPopup in place.
                        presenter.overflowPopup = popup;
                    }
                }
                presenter.postedOpenRunnable = null;
                return;
            }
            // Stores target as the tracker's activity.
            case 2:
                ((LifecycleTracker) this.argument).activity = this.target;
                return;
            // Removes the tracker in target from the application's lifecycle callbacks.
            case 3:
                ((Application) this.argument).unregisterActivityLifecycleCallbacks((LifecycleTracker) this.target);
                return;
            case 4: {
                try {
                    // Target is the activity token and argument is the object the reflected method
                    // is invoked on.
                    Method stopWithReason = RecreateHelper.stopWithReasonMethod;
                    Object token = this.target;
                    Object activityThread = this.argument;
                    // When available, the variant that also takes a reason string is preferred.
                    // Otherwise the two-argument stopMethod is used, and if that is null the
                    // resulting NullPointerException is absorbed silently by the first catch.
                    if (stopWithReason != null) {
                        stopWithReason.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    RecreateHelper.stopMethod.invoke(activityThread, token, Boolean.FALSE);
                } catch (RuntimeException e) {
                    // Only the platform's own "Unable to stop" failure is propagated
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    // Any other Throwable, including reflective access failures, is logged and run
                    // returns normally.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            // Replaces the dialog's title text with the CharSequence in argument.
            case 5:
                ((ModalDialog) this.target).getTitleView().setText((CharSequence) this.argument);
                return;
            case 6: {
                ApiClientState clientState = (ApiClientState) this.target;
                // The connection is looked up by the client state's key. If none is registered,
                // the result is ignored.
                ManagedConnection connection = (ManagedConnection) ((ConnectionManager) clientState.manager).connections
                        .get((ApiKey) clientState.key);
                if (connection != null) {
                    ConnectionResult result = (ConnectionResult) this.argument;
                    if (result.getErrorCode() == ConnectionResult.SUCCESS) {
                        // Marking ready before the connection check lets a later sign-in result
                        // (case 7) register its accessor immediately.
                        clientState.ready = true;
                        if (((ConnectionCallbacks) clientState.client).isConnected()) {
                            if (clientState.ready) {
                                IAccountAccessor accessor = (IAccountAccessor) clientState.accessor;
                                if (accessor != null) {
                                    ((ConnectionCallbacks) clientState.client).registerCallback(accessor, (Set) clientState.scopes);
                                }
                            }
                        } else {
                            // When not yet connected, the callback is registered with a null
                            // accessor and the client's devices. A SecurityException disconnects
                            // the client and reports DEVELOPER_ERROR to the connection.
                            try {
                                ConnectionCallbacks client = (ConnectionCallbacks) clientState.client;
                                client.registerCallback(null, client.getDevices());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                ((ConnectionCallbacks) clientState.client).disconnect();
                                connection.onFailed(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR), null);
                            }
                        }
                    } else {
                        // Any non-success code goes unchanged to the connection's failure handler.
                        connection.onFailed(result, null);
                    }
                }
                return;
            }
            case 7: {
                SignInHandler handler = (SignInHandler) this.target;
                zak response = (zak) this.argument;
                ConnectionResult result = response.zaa();
                if (result.getErrorCode() == ConnectionResult.SUCCESS) {
                    zav resolveResponse = response.zab();
                    // Throws if a successful response carries no resolve-account part.
                    Intrinsics.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.zab();
                    if (resolveResult.getErrorCode() != ConnectionResult.SUCCESS) {
                        Log.wtf("SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(resolveResult)), new Exception());
                        handler.clientState.reportFailure(resolveResult);
                        // Disconnects here because the early return skips the shared disconnect at
                        // the end of this case.
                        handler.signInClient.disconnect();
                        return;
                    }
                    ApiClientState clientState = handler.clientState;
                    // A same-process binder yields its local object; otherwise calls go through
                    // a proxy around the binder. No binder gives null.
                    IAccountAccessor accessor = resolveResponse.zaa();
                    Set scopes;
                    // If clientState is not yet ready, accessor and scopes are only stored, and case 6
                    // registers them once the connection succeeds.
                    if (accessor != null && (scopes = handler.scopes) != null) {
                        clientState.accessor = accessor;
                        clientState.scopes = scopes;
                        if (clientState.ready) {
                            ((ConnectionCallbacks) clientState.client).registerCallback(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                new Exception());
                        // A missing accessor or missing scopes is reported as SIGN_IN_REQUIRED
                        // rather than as the original success.
                        clientState.reportFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                    }
                } else {
                    handler.clientState.reportFailure(result);
                }
                // Reached after success and after a failed first result alike, so every path
                // through this case that does not throw disconnects the sign-in client.
                handler.signInClient.disconnect();
                return;
            }
            case 8:
                ((ConnectionTask) this.target).getClass();
                return;
            case 9:
                // The listener is read and called under the holder's lock, so clearing it under
                // the same lock stops later callbacks. onComplete runs while the lock is held, and
                // the return inside the block releases it.
                synchronized (((CompletionListenerHolder) this.target).lock) {
                    OnCompleteListener listener = ((CompletionListenerHolder) this.target).listener;
                    if (listener != null) {
                        listener.onComplete((Task) this.argument);
                    }
                    return;
                }
            case 10:
                // Bugly's user-info start; the served Bugly keeps the step itself package-private and
                // runs it through this public entry.
                com.tencent.bugly.proguard.s.a((Context) this.argument, (BuglyStrategy) this.target);
                return;
            case 11:
                ((QueryState) this.target).handleData((byte[]) this.argument);
                return;
            case 12:
                ((QueryState) this.target).handleUpdateList((List) this.argument);
                return;
            case 13: {
                ((TaskDispatcher) this.argument).dispatch((TaskPayload) this.target);
                return;
            }
            case 14:
                ((View) this.argument).setClickable(false);
                return;
            case 15: {
                TaskExecutor executor = (TaskExecutor) this.target;
                BaseTask task = (BaseTask) this.argument;
                Queue queue = (Queue) executor.queue;
                // Every task is queued first, whether or not one is running.
                queue.add(task);
                // Start processing only when the queue was empty before this task
                if (queue.size() == 1) {
                    executor.executeNext();
                }
                return;
            }
            // The flush repeats every report delay until the callback is stopped, and then
            // posting stops. When delayed, the batch is reported even if nothing is pending.
            default: {
                FilteredScanCallback collector = (FilteredScanCallback) this.target;
                boolean stopped = collector.stopped;
                // A collector already stopped when this runs neither flushes nor reposts, which
                // ends the cycle.
                if (!stopped) {
                    if (collector.delayed && !stopped) {
                        synchronized (collector.lock) {
                            // A copy is passed because the pending list is cleared right after the
                            // callback returns.
                            collector.callback.onBatchScanResults(new ArrayList<>(collector.pendingResults));
                            collector.pendingResults.clear();
                            // Clearing seen addresses lets devices reported in this batch be
                            // collected again for the next one.
                            collector.seenAddresses.clear();
                        }
                    }
                    // Reschedule itself on the given handler
                    ((Handler) this.argument).postDelayed(this, collector.settings.getReportDelayMillis());
                }
                // Example: with a report delay of 5000 ms, each run flushes and posts the next run
                // 5000 ms later.
                return;
            }
        }
    }
}
