/*
 * Gives subclasses one abstract base that is both a coroutine context element and a coroutine
 * exception handler, keyed by the constructor's argument.
 */
package app.crash;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Declares no members. It only joins AbstractCoroutineContextElement with
 * CoroutineExceptionHandler.
 */
public abstract class ExceptionHandlerBase extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    protected ExceptionHandlerBase(CoroutineContext.Key<?> key) {
        super(key);
    }
}
