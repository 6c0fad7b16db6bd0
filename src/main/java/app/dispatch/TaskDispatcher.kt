/*
 * Runs one of twenty-nine numbered tasks, or a delayed fallback, and picks which one by `kind`.
 * Each branch casts `target` and `payload` to the types it needs, so a kind paired with values of
 * other types throws `ClassCastException` when `run` executes. Some branches report results to a
 * web page by evaluating JavaScript callbacks on a `WebView`. Others complete a task source, a
 * settable result or a latch. The branches for `OnceProvider` and `LazyValueSet` share state with
 * other threads and lock on the target object.
 */
package app.dispatch

import activity.BackInvokerHost
import activity.BackPressedDispatcher
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import androidx.credentials.exceptions.GetCredentialException
import app.textwith.App
import app.textwith.MainActivity
import appcheck.AppCheckToken
import app.ads.JsBridge
import calls.PendingCall
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.AdError
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.vungle.ads.Q_2
import com.vungle.ads.U_2
import com.vungle.ads.V_2
import com.vungle.ads.d0_2
import com.vungle.ads.internal.Z_2
import com.vungle.ads.internal.load.k_2
import com.vungle.ads.internal.network.l_2
import com.vungle.ads.p1_2
import com.vungle.ads.q0_2
import com.vungle.ads.r0_2
import com.vungle.ads.w0_2
import components.LazyValueSet
import components.OnceProvider
import enums.EnumOrdinals
import functional.ValueConsumer
import inject.ProviderHandler
import inject.ValueProvider
import jwt.TokenClaims
import logging.LogTags
import org.json.JSONObject
import perfproto.ProcessState
import perfproto.TraceMetricBuilder
import priority.SendPriority
import requests.Request
import requests.RequestHandler
import runtime.DefaultTransport
import runtime.RuntimeInstance
import sending.PrioritySender
import tasks.ContextRunnable
import tasks.SerialRunner
import threads.PriorityThreadFactory
import threads.SettableResult
import tokenstore.TokenLogger
import tokenstore.TokenRepository
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small posted tasks; [kind] selects which one,
 * [target] and [payload] are its two captured values.
 */
class TaskDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * The suppression covers the unchecked casts of `payload` to generic types, such as
     * `TaskCompletionSource<Any?>` and `() -> Unit`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any `kind` outside 0 to 28 falls through to the `else` branch, which schedules a delayed
        // `ContextRunnable` instead of running work now.
        when (kind) {
            0 -> {
                val appStartTrace = target as AppStartTrace
                val builder = payload as TraceMetricBuilder
                // The builder is built here, at run time, and the metric is passed on with the
                // `FOREGROUND_BACKGROUND` process state.
                appStartTrace.b.c(builder.build() as TraceMetric, ProcessState.FOREGROUND_BACKGROUND)
            }
            1 -> {
                val installer = target as RequestHandler
                val request = payload as Request
                // The request is split into its `first` and `second` parts, and both are passed to
                // the handler.
                installer.handle(request.first, request.second)
            }
            2 -> {
                val provider = target as TokenRepository
                val tag = TokenLogger.instance.tag
                val sharedPreferences = provider.storage.preferences
                // The type and the raw token are read separately, and parsing is tried only when
                // both entries are present. If either is missing, the result is null and the cache
                // is left as it is.
                val tokenType = sharedPreferences.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val storedToken = sharedPreferences.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                val parsedToken: AppCheckToken? = if (tokenType != null && storedToken != null) {
                    try {
                        run {
                            // Only the two known type names map to a number. Any other stored type
                            // throws `IllegalArgumentException`, which the catch below handles.
                            val ordinal = when (tokenType) {
                                "DEFAULT_APP_CHECK_TOKEN" -> 1
                                "UNKNOWN_APP_CHECK_TOKEN" -> 2
                                else -> throw IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".plus(tokenType))
                            }
                            // The number from `EnumOrdinals.ordinal` chooses the decoding. 0 takes
                            // the raw-token factory, 1 builds the token from its claims, and any
                            // other value logs and yields null.
                            when (EnumOrdinals.ordinal(ordinal)) {
                                0 -> AppCheckToken.fromRawToken(storedToken)
                                1 -> {
                                    Preconditions.checkNotNull(storedToken)
                                    val tokenMap = TokenClaims.parse(storedToken)
                                    val issuedAtSeconds = AppCheckToken.claimLong("iat", tokenMap)
                                    // The claims are in seconds and are scaled to milliseconds.
                                    // For example, iat 1000 and exp 4600 give a second argument of
                                    // (4600 - 1000) * 1000 = 3,600,000 and a third argument of
                                    // 1,000,000.
                                    AppCheckToken(
                                        storedToken,
                                        (AppCheckToken.claimLong("exp", tokenMap) - issuedAtSeconds) * 1000L,
                                        issuedAtSeconds * 1000L
                                    )
                                }
                                else -> {
                                    Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                                    null
                                }
                            }
                        }
                    } catch (exception: IllegalArgumentException) {
                        Log.e(
                            tag,
                            "Failed to parse TokenType of stored token  with type [" + tokenType + "] with exception: " + exception.message,
                            null
                        )
                        // Both keys are removed together, so the same unparseable pair is not read
                        // and logged again on the next retrieval.
                        sharedPreferences.get().edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE")
                            .apply()
                        null
                    }
                } else {
                    null
                }
                // The cached token is replaced only by a parsed token. The task source is
                // completed with null in every case that reaches this point, so waiters continue
                // even when nothing was stored.
                if (parsedToken != null) {
                    provider.cachedToken = parsedToken
                }
                (payload as TaskCompletionSource<Any?>).setResult(null)
            }
            3 -> {
                val adapter = target as OnceProvider
                val provider = payload as ValueProvider
                // This check runs before the lock is taken. Once `delegate` holds a provider, any
                // later call fails here.
                if (adapter.delegate !== OnceProvider.NOT_PROVIDED) throw IllegalStateException("provide() can be called only once.")
                var handler: ProviderHandler? = null
                // The handler is read, cleared and replaced by the provider inside one lock, so
                // only one caller can take the handler.
                synchronized(adapter) {
                    handler = adapter.handler
                    adapter.handler = null
                    adapter.delegate = provider
                }
                // The handler is called outside the lock. `!!` requires that a handler was set
                // before this runs, and otherwise it throws `NullPointerException`.
                handler!!.handle(provider)
            }
            4 -> {
                val deferredAdapter = target as LazyValueSet
                val deferredValue = payload as ValueProvider
                synchronized(deferredAdapter) {
                    // While `values` is still null, the provider is queued without being resolved.
                    // After `values` exists, the provider is resolved right away with `get()` and
                    // its value is added.
                    if (deferredAdapter.values == null) {
                        deferredAdapter.pending.add(deferredValue)
                    } else {
                        deferredAdapter.values!!.add(deferredValue.get())
                    }
                }
            }
            5 -> {
                val priorityRunnable = target as PriorityThreadFactory
                // This priority applies to the thread running this task, so the wrapped runnable
                // inherits it. The StrictMode policy is changed only when one was configured.
                Process.setThreadPriority(priorityRunnable.priority)
                val threadPolicy = priorityRunnable.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (payload as Runnable).run()
            }
            6 -> {
                val callable = target as Callable<*>
                val entry = payload as PendingCall
                // Either the callable's return value or its exception is stored in the entry's
                // `SettableResult`, so whoever reads that result sees the outcome.
                try {
                    (entry.result as SettableResult).set(callable.call())
                } catch (exception: Exception) {
                    (entry.result as SettableResult).setException(exception)
                }
            }
            7 -> {
                // `JSONObject.quote` turns the message into an escaped, quoted JavaScript string
                // literal. Passing `undefined` first marks the call as a failure, and branches 8
                // and 10 use the same form.
                val returnError = "_googleAuthReturn(undefined, " + JSONObject.quote((payload as GetCredentialException).localizedMessage.toString()) + ");"
                (target as MainActivity).webView.evaluateJavascript(returnError, null)
            }
            8 -> {
                val returnError = "_googleAuthReturn(undefined, " + JSONObject.quote((payload as Exception).localizedMessage.toString()) + ");"
                (target as MainActivity).webView.evaluateJavascript(returnError, null)
            }
            9 -> {
                // On success the same page callback receives the ID token as its only argument, in
                // double quotes.
                val returnToken = "_googleAuthReturn(\"" + (payload as GoogleIdTokenCredential).idToken + "\");"
                (target as MainActivity).webView.evaluateJavascript(returnToken, null)
            }
            10 -> {
                val returnError = "_googleAuthReturn(undefined, " + JSONObject.quote((payload as GoogleIdTokenParsingException).localizedMessage.toString()) + ");"
                (target as MainActivity).webView.evaluateJavascript(returnError, null)
            }
            11 -> {
                // A rewarded-ad failure is reported as `false` together with the quoted error
                // message.
                val returnError = "_showRewardedReturn(false, " + JSONObject.quote((payload as AdError).message.toString()) + ");"
                (target as MainActivity).webView.evaluateJavascript(returnError, null)
            }
            12 -> {
                val callback = payload as () -> Unit
                val bridge = target as JsBridge
                // The callback runs only when the page's current URL uses https and its host
                // matches the string resource. Both tests ignore case, so `HTTPS` with an
                // upper-case host still passes. A null URL, scheme or host drops the call without
                // logging, and only a mismatch is logged.
                val url = bridge.webView.url
                if (url != null) {
                    val parsedUrl = Uri.parse(url)
                    val scheme = parsedUrl.scheme
                    if (scheme != null) {
                        val host = parsedUrl.host
                        if (host != null) {
                            if (scheme.equals("https", ignoreCase = true) &&
                                host.equals(bridge.activity.resources.getString(2131624008), ignoreCase = true)) {
                                callback.invoke()
                            } else {
                                Log.e("TextWithJSAPI", "URL $url was not allowed.")
                            }
                        }
                    }
                }
            }
            13 -> {
                // The `subOrder` value is placed between double quotes as the second argument,
                // next to the variable name `subOrder`.
                val fetchVariable = "_fetchVariableReturn(\"subOrder\", \"" + (payload as App).subOrder + "\");"
                (target as JsBridge).webView.evaluateJavascript(fetchVariable, null)
            }
            14 -> {
                // Registers the back-pressed dispatcher with the host through the host's own
                // accessor.
                BackInvokerHost.`_access$addObserverForBackInvoker`(target as BackInvokerHost, payload as BackPressedDispatcher)
            }
            15 -> {
                val sender = target as PrioritySender
                try {
                    // Only a `DefaultTransport` is uploaded, with its context raised to `HIGHEST`
                    // priority. Any other transport only leads to a warning.
                    val transport = sender.transport
                    val priority = SendPriority.HIGHEST
                    if (transport is DefaultTransport) {
                        val prioritizedContext = transport.context.withPriority(priority)
                        RuntimeInstance.get().uploader.upload(prioritizedContext, 1)
                    } else {
                        val tag = LogTags.tag("ForcedSender")
                        // The warning is built only when that tag logs warnings.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (ignored: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            16 -> {
                // This branch and those through 26 only forward `target` and `payload` to static
                // helpers. Their casts fix which types each kind must be created with.
                AdvertisingProvider.a(target as Context, payload as AdvertisingProvider.Callback)
            }
            17 -> {
                Q_2.a(target as Q_2, payload as p1_2)
            }
            18 -> {
                U_2.b(target as V_2, payload as p1_2)
            }
            19 -> {
                q0_2.c(target as w0_2, payload as p1_2)
            }
            20 -> {
                r0_2.a(target as ImageView, payload as Bitmap)
            }
            21 -> {
                Z_2.d(target as Z_2, payload as d0_2)
            }
            22 -> {
                Z_2.a(target as d0_2, payload as p1_2)
            }
            23 -> {
                k_2.a(target as k_2, payload as com.vungle.ads.internal.load.a_2)
            }
            24 -> {
                l_2.a(target as l_2, payload as String)
            }
            25 -> {
                com.vungle.ads.internal.platform.b_2.a(target as com.vungle.ads.internal.platform.b_2, payload as ValueConsumer)
            }
            26 -> {
                com.vungle.ads.internal.ui.p.b(target as com.vungle.ads.internal.ui.p, payload as WebView)
            }
            27 -> {
                val running = payload as Runnable
                val guardedExecutor = target as SerialRunner
                try {
                    // `runNext` sits in `finally`, so the runner moves on to its next item even
                    // when this runnable throws.
                    running.run()
                } finally {
                    guardedExecutor.runNext()
                }
            }
            // Passing `false` to `jobFinished` tells the job scheduler that this job does not need
            // to be rescheduled.
            28 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            else -> {
                // On API 28 and later the handler is asynchronous, and earlier versions use a plain
                // Handler. Both post to the main looper.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The jitter is between 0 and 999, so the delay is between 5000 and 5999 ms. For
                // example, a jitter of 250 posts the runnable after 5250 ms.
                val jitter = Random().nextInt(1000)
                handler.postDelayed(ContextRunnable(payload as Context, 1), (jitter + 5000).toLong())
            }
        }
    }
}
