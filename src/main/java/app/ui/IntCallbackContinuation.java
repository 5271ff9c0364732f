package app.ui;

/**
 * A coroutine step that passes the stored int to the callback once, then returns unit.
 */
public final class IntCallbackContinuation extends c2.i_2 implements h2.p_2 {

    public final h2.l_2 callback;

    public final int value;

    public IntCallbackContinuation(h2.l_2 callback, int value, a2.e_2 continuation) {
        super(continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        IntCallbackContinuation continuation = (IntCallbackContinuation) create(
                (p2.x_2) obj, (a2.e_2) obj2);
        w1.g_2 unit = w1.g_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final a2.e_2 create(Object obj, a2.e_2 continuation) {
        return new IntCallbackContinuation(callback, value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Handles a failed earlier result before the callback runs.
        com.bumptech.glide.d_2.e0(obj);
        final int i = value;
        h2.l_2 function1 = callback;
        function1.invoke(new Integer(i));
        return w1.g_2.a;
    }
}
