/*
 * Runs the action of the row tapped in a list dialog, where each item is a Pair whose second value
 * is a no-argument function; every variant takes the same step.
 */
package app.ui;

import android.content.DialogInterface;

import com.lorvano.app.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItemsDialogClickListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final List items;

    public ItemsDialogClickListener(int variant, ArrayList arrayList) {
        this.variant = variant;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.items, "$items");
                ((Function0) ((Pair) this.items.get(which)).getSecond()).invoke();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.items, "$items");
                ((Function0) ((Pair) this.items.get(which)).getSecond()).invoke();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.items, "$items");
                ((Function0) ((Pair) this.items.get(which)).getSecond()).invoke();
                return;
            }
        }
    }
}
