package android.support.v4.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.h_2;
import androidx.appcompat.widget.m_2;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import com.tencent.bugly.BuglyStrategy;

import batch.BatchCollector;
import client.ApiClient;
import common.AccessorStub;
import common.AccountAccessor;
import common.AccountAccessorProxy;
import common.AppHelper;
import connection.Codec;
import connection.ConnectionKey;
import connection.ConnectionManager;
import connection.ConnectionTask;
import connection.ManagedConnection;
import connection.SignInHandler;
import dispatch.TaskDispatcher;
import dispatch.TaskSource;
import executor.TaskExecutor;
import menu.MenuCallback;
import menu.MenuState;
import payload.TaskPayload;
import recreate.LifecycleTracker;
import recreate.RecreateHelper;
import app.shared.MiscUtils;
import signin.SignInClientBuilder;
import tasks.CompletionListener;
import tasks.CompletionListenerHolder;
import tasks.TaskResult;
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
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Argument comes before target here, while the next constructor takes target first; swapping
     * them compiles but sends each value to the wrong field.
     */
    public TaskRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    public TaskRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public TaskRunnable(QueryState query, byte[] data) {
        this.type = 11;
        this.target = query;
        this.argument = data;
    }

    /**
     * A null list is rejected before any field is assigned.
     */
    public TaskRunnable(QueryState query, List updateDataList) {
        this.type = 12;
        AppHelper.checkParameterNotNull(updateDataList, "updateDataList");
        this.target = query;
        this.argument = updateDataList;
    }

    @Override
    public final void run() {
        // Any type outside 0 to 15 lands in the default branch, so it needs a BatchCollector
        // target and a Handler argument.
        switch (this.type) {
            case 0: {
                boolean enabled = PickerListener.enabled;
                Object self = this.target;
                if (!enabled) {
                    MiscUtils.requireNull(self);
                    throw null;
                }
                Objects.toString((ComponentName) this.argument);
                MiscUtils.requireNull(self);
                throw null;
            }
            case 1: {
                // u is cleared on every path, even when the view is missing or has no window
                // token.
                m_2 presenter = (m_2) this.target;
                MenuState menu = presenter.c;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onModeChanged(menu);
                    }
                }
                View menuView = (View) presenter.h;
                if (menuView != null && menuView.getWindowToken() != null) {
                    h_2 popup = (h_2) this.argument;
                    boolean shown = false;
                    // s is updated only when b() is true or d(...) was called because f was
                    // non-null.
                    if (!popup.b()) {
                        if (popup.f != null) {
                            popup.d(0, 0, false, false);
                            shown = true;
                        }
                    } else {
                        shown = true;
                    }
                    if (shown) {
                        presenter.s = popup;
                    }
                }
                presenter.u = null;
                return;
            }
            case 2:
                ((LifecycleTracker) this.argument).activity = this.target;
                return;
            case 3:
                ((Application) this.argument).unregisterActivityLifecycleCallbacks((LifecycleTracker) this.target);
                return;
            case 4: {
                // stopWithReason is used when it is present; otherwise stopMethod is called with
                // the same token and FALSE.
                try {
                    Method stopWithReason = RecreateHelper.stopWithReasonMethod;
                    Object token = this.target;
                    Object activityThread = this.argument;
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
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 5:
                ((ModalDialog) this.target).e.setText((CharSequence) this.argument);
                return;
            case 6: {
                Codec codec = (Codec) this.target;
                ManagedConnection connection = (ManagedConnection) ((ConnectionManager) codec.manager).connections
                        .get((ConnectionKey) codec.key);
                // A result for a key with no managed connection is ignored.
                if (connection != null) {
                    ConnectionResult result = (ConnectionResult) this.argument;
                    if (result.b == 0) {
                        // ready is set before the client check, so the stored accessor is
                        // registered whenever the client is already connected.
                        codec.ready = true;
                        if (((ApiClient) codec.client).isConnected()) {
                            if (codec.ready) {
                                AccountAccessor accessor = (AccountAccessor) codec.accessor;
                                if (accessor != null) {
                                    ((ApiClient) codec.client).registerCallback(accessor, (Set) codec.scopes);
                                }
                            }
                        } else {
                            // When the client is not connected, registration goes ahead with no
                            // accessor. A SecurityException instead reports failure through
                            // connection.
                            try {
                                ApiClient client = (ApiClient) codec.client;
                                client.registerCallback(null, client.getDevices());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                ((ApiClient) codec.client).connect("Failed to get service from broker.");
                                connection.onFailed(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        connection.onFailed(result, null);
                    }
                }
                return;
            }
            case 7: {
                SignInHandler handler = (SignInHandler) this.target;
                zak response = (zak) this.argument;
                SignInClientBuilder builder = SignInHandler.defaultBuilder;
                ConnectionResult result = response.b;
                // A status of 0 is success. Every path, including the early return after a resolve
                // failure, disconnects signInClient.
                if (result.b == 0) {
                    zav resolveResponse = response.c;
                    AppHelper.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.c;
                    if (resolveResult.b != 0) {
                        String description = String.valueOf(resolveResult);
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(description), e);
                        handler.codec.reportFailure(resolveResult);
                        handler.signInClient.disconnect();
                        return;
                    }
                    Codec codec = handler.codec;
                    IBinder binder = resolveResponse.b;
                    AccountAccessor accessor = null;
                    if (binder != null) {
                        int stubFlag = AccessorStub.flag;
                        // A same-process binder yields its local object; otherwise calls go
                        // through a proxy around the binder.
                        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (local instanceof AccountAccessor) {
                            accessor = (AccountAccessor) local;
                        } else {
                            accessor = new AccountAccessorProxy(binder);
                        }
                    }
                    Set scopes;
                    // If codec is not yet ready, accessor and scopes are only stored, and case 6
                    // registers them once the connection succeeds.
                    if (accessor != null && (scopes = handler.scopes) != null) {
                        codec.accessor = accessor;
                        codec.scopes = scopes;
                        if (codec.ready) {
                            ((ApiClient) codec.client).registerCallback(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                new Exception());
                        codec.reportFailure(new ConnectionResult(4));
                    }
                } else {
                    handler.codec.reportFailure(result);
                }
                handler.signInClient.disconnect();
                return;
            }
            case 8:
                ((ConnectionTask) this.target).getClass();
                return;
            case 9:
                // The listener is read and called under the holder's lock. If no listener is set,
                // the result is dropped.
                synchronized (((CompletionListenerHolder) this.target).lock) {
                    CompletionListener listener = ((CompletionListenerHolder) this.target).listener;
                    if (listener != null) {
                        listener.onComplete((TaskResult) this.argument);
                    }
                    return;
                }
            case 10:
                com.tencent.bugly.crashreport.biz.b_2.b((Context) this.argument, (BuglyStrategy) this.target);
                return;
            case 11:
                ((QueryState) this.target).handleData((byte[]) this.argument);
                return;
            case 12:
                ((QueryState) this.target).handleUpdateList((List) this.argument);
                return;
            case 13: {
                // The argument must be a TaskDispatcher at runtime, or the cast throws.
                TaskSource source = (TaskSource) this.argument;
                TaskPayload payload = (TaskPayload) this.target;
                ((TaskDispatcher) source).dispatch(payload);
                return;
            }
            case 14:
                ((View) this.argument).setClickable(false);
                return;
            case 15: {
                TaskExecutor executor = (TaskExecutor) this.target;
                BaseTask task = (BaseTask) this.argument;
                Queue queue = (Queue) executor.queue;
                // Tasks queue in arrival order; a task added while others wait relies on the
                // running chain to reach it.
                queue.add(task);
                // Start processing only when the queue was empty before this task
                if (queue.size() == 1) {
                    executor.executeNext();
                }
                return;
            }
            // The flush repeats every config.interval until released is set, and then posting
            // stops. When enabled, onBatch is called even if pending is empty.
            default: {
                BatchCollector collector = (BatchCollector) this.target;
                boolean released = collector.released;
                if (!released) {
                    if (collector.enabled && !released) {
                        synchronized (collector.lock) {
                            // The listener gets a copy, so the clear calls below do not empty the
                            // list it received.
                            collector.listener.onBatch(new ArrayList<>(collector.pending));
                            collector.pending.clear();
                            collector.pendingKeys.clear();
                        }
                    }
                    // Reschedule itself on the given handler
                    ((Handler) this.argument).postDelayed(this, ((BatchCollector) this.target).config.interval);
                }
                return;
            }
        }
    }
}
