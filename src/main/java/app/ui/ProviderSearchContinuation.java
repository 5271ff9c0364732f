/*
 * Holds the suspend state of ProviderSearchActivity.runSearch while it is waiting. When resumed,
 * it records the result and calls runSearch again with itself as the continuation.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.lorvano.app.ProviderSearchActivity;

/**
 * Continuation state of the suspending provider search.
 */
public final class ProviderSearchContinuation extends ContinuationImpl {
    public int value;
    public String query;

    /**
     * Holds an activity reference alongside activity, set and read outside this class.
     */
    public ProviderSearchActivity savedActivity;

    public int label;

    public final ProviderSearchActivity activity;
    public Object result;

    public boolean flag;

    public ProviderSearchContinuation(ProviderSearchActivity providerSearchActivity, Continuation continuation) {
        super(continuation);
        this.activity = providerSearchActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering runSearch, with null, 0 and false as the
        // other arguments.
        this.label |= 0x80000000;
        return this.activity.runSearch(null, 0, false, this);
    }
}
