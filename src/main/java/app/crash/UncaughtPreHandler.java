/*
 * Passes exceptions from coroutines to the thread's uncaught-exception pre-handler on Android
 * below API 28, and does nothing on newer versions. The first call looks up a public static Thread
 * method by reflection and caches the result in _preHandler. Later calls reuse the cached result,
 * invoke the method, and hand the exception and the current thread to whatever handler it returns.
 */
package app.crash;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this until the lookup has run. After that it holds the found Method, or null when none
     * qualified, so a failed lookup is not retried.
     */
    private volatile Object _preHandler = this;

    public UncaughtPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT < 28) {
            Method getUncaughtExceptionPreHandler = null;
            Object preHandler = this._preHandler;
            if (preHandler != this) {
                getUncaughtExceptionPreHandler = (Method) preHandler;
            } else {
                try {
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    boolean isPublic = Modifier.isPublic(method.getModifiers());
                    boolean isStatic = Modifier.isStatic(method.getModifiers());
                    // invoke(null) below only works for a static method, so a method of any other
                    // shape counts as absent.
                    if (isPublic && isStatic) {
                        getUncaughtExceptionPreHandler = method;
                    }
                } catch (Throwable throwable) {
                }

                this._preHandler = getUncaughtExceptionPreHandler;
            }

            // The interface declares no checked exceptions, so a failed reflective call is rethrown
            // unchecked.
            try {
            Object value = (getUncaughtExceptionPreHandler != null ? getUncaughtExceptionPreHandler.invoke(null) : null);
            // A null return or a return that is not a handler means the exception is not
            // forwarded.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = value instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) value : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
