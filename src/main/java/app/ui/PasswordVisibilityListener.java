/*
 * Switches two password fields between shown and hidden text together whenever the linked toggle
 * changes.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.lorvano.app.ProfileActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * PasswordVisibilityListener — Alterna el tipo de entrada de ambos EditTexts entre
 * contraseña visible y oculta, conservando la posición del cursor.
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText currentInput;
    public final EditText newInput;

    public PasswordVisibilityListener(EditText currentInput, EditText newInput) {
        this.currentInput = currentInput;
        this.newInput = newInput;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText editText = this.currentInput;
        Intrinsics.checkNotNullParameter(editText, "$currentInput");
        EditText editText2 = this.newInput;
        Intrinsics.checkNotNullParameter(editText2, "$newInput");
        Iterator it = ((List) CollectionsKt.listOf(new EditText[]{editText, editText2})).iterator();
        while (it.hasNext()) {
            EditText next = (EditText) it.next();
            // Typeface and cursor end are read before setInputType, which can reset both; they are
            // restored afterwards.
            android.graphics.Typeface tf = next.getTypeface();
            int selection = next.getSelectionEnd();
            // 144 or 128 is the visible or hidden password variation, combined with 1, the plain
            // text class.
            next.setInputType((isChecked ? 144 : 128) | 1);
            next.setTypeface(tf);
            // Clamps the saved end into 0..length, so -1, meaning no cursor, becomes 0.
            next.setSelection(RangesKt.coerceIn(selection, 0, next.getText().length()));
        }
    }
}
