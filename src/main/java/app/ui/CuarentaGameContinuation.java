/*
 * Holds the suspended state of CuarentaGameActivity.pollGameStatus between resumptions. The game,
 * result and label fields carry a saved local, the last resumed value and the step counter. Each
 * resume stores the incoming result, marks the label and calls pollGameStatus again with this same
 * object.
 */
package app.ui;

import com.lorvano.app.CuarentaGameActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CuarentaGameContinuation extends ContinuationImpl {
    public CuarentaGameActivity game;
    public Object result;
    public int label;
    public final CuarentaGameActivity activity;

    public CuarentaGameContinuation(CuarentaGameActivity cuarentaGameActivity, Continuation continuation) {
        super(continuation);
        this.activity = cuarentaGameActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the continuation as resumed, following the Kotlin coroutine
        // convention, so pollGameStatus continues from label rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return CuarentaGameActivity.pollGameStatus(this.activity, this);
    }
}
