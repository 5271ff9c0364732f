/*
 * Holds the resume state for a suspended call into SuspendSource.load; label and result are
 * updated on each resume.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int savedInt;
    public Object result;
    public int label;
    public final SuspendSource source;

    public SuspendContinuation(SuspendSource suspendSource, Continuation continuation) {
        super(continuation);
        this.source = suspendSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label while keeping its low bits marks this call as a resumption
        // for load. Load is then re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.source.load(0, this);
    }
}
