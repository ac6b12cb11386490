package app.crash;

import async.AbstractHandler;
import async.HandlerContract;

/**
 * Declares no members. It only joins AbstractHandler with HandlerContract.
 */
public abstract class ExceptionHandlerBase extends AbstractHandler implements HandlerContract {
}
