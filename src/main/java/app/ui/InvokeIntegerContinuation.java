/*
 * Coroutine body that passes a stored int to a Kotlin one-argument callback. create makes a fresh
 * copy bound to the new continuation, and invoke runs that copy's body at once. invokeSuspend
 * boxes the value and calls the callback without suspending, so the whole call completes
 * synchronously on the thread that starts the coroutine.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeIntegerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final int value;

    public InvokeIntegerContinuation(Function1 callback, int value, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeIntegerContinuation(this.callback, this.value, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        // The result of invokeSuspend is discarded and Unit is returned, which holds because the
        // body never suspends.
        InvokeIntegerContinuation invokeIntegerContinuation = (InvokeIntegerContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        invokeIntegerContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before the callback runs.
        ResultKt.throwOnFailure(result);
        Integer num = new Integer(this.value);
        this.callback.invoke(num);
        return Unit.INSTANCE;
    }
}
