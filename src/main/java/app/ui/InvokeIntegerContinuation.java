package app.ui;

/**
 * Coroutine step that passes a fixed integer to the callback, so the callback runs inside the
 * coroutine scope it is launched in.
 */
public final class InvokeIntegerContinuation extends c2.i_2 implements h2.p_2 {
    public final h2.l_2 callback;
    public final int value;

    public InvokeIntegerContinuation(h2.l_2 callback, int value, a2.e_2 continuation) {
        super(continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override // c2.i_2
    public final a2.e_2 create(Object obj, a2.e_2 continuation) {
        return new InvokeIntegerContinuation(this.callback, this.value, continuation);
    }

    @Override // h2.p_2
    public final Object b(Object scope, Object continuation) {
        // Builds a fresh instance for each start, because the continuation passed to create is
        // tied to a single run.
        InvokeIntegerContinuation invokeIntegerContinuation = (InvokeIntegerContinuation) create((p2.x_2) scope, (a2.e_2) continuation);
        w1.g_2 unit = w1.g_2.a;
        invokeIntegerContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // c2.i_2
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result carries a failure, so the callback runs only after a successful
        // resume.
        com.bumptech.glide.d_2.e0(result);
        // The int is boxed because the callback takes Object.
        Integer num = new Integer(this.value);
        this.callback.invoke(num);
        return w1.g_2.a;
    }
}
