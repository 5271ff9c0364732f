/*
 * Coroutine body that passes a stored int to a one-argument callback when it runs. invoke builds a
 * fresh copy bound to the given continuation and runs its body at once.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class IntCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 callback;

    public final int value;

    public IntCallbackContinuation(Function1 callback, int value, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        IntCallbackContinuation continuation = (IntCallbackContinuation) create(
                (CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IntCallbackContinuation(callback, value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws the failure if the coroutine resumed with one, before the callback is called.
        ResultKt.throwOnFailure(obj);
        final int i = value;
        Function1 function1 = callback;
        // The int is boxed because Function1 takes an Object.
        function1.invoke(new Integer(i));
        return Unit.INSTANCE;
    }
}
