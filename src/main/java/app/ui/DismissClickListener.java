/*
 * Dialog button listener that closes the dialog. Kinds 0, 1 and every other value take the same
 * path, so kind has no effect.
 */
package app.ui;

import android.content.DialogInterface;

import com.lorvano.app.LoginActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
