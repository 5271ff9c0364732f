/*
 * A single long-click listener with two uses chosen by action. Action 0 empties the imported
 * DebugLog's entries, shows a placeholder in a TextView and pops a short toast. Any other action
 * passes a channel to the channel adapter's onChannelPlay callback. The two untyped fields are
 * cast according to action, so whoever constructs the listener must pair them correctly.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.tv.home.ChannelAdapter;
import app.tv.home.ChannelViewHolder;
import com.lorvano.app.DebugLog;
import com.lorvano.app.ProfileActivity;
import com.lorvano.app.models.Channel;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {

    /**
     * For action 0 a TextView, otherwise a ChannelAdapter; a mismatched object throws
     * ClassCastException when the long click arrives.
     */
    public final Object primary;

    /**
     * For action 0 a ProfileActivity, otherwise the Channel to play.
     */
    public final Object secondary;

    public final int action;

    public LongClickListener(Object primary, int action, Object secondary) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                TextView textView = (TextView) this.primary;
                ProfileActivity profileActivity = (ProfileActivity) this.secondary;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                ArrayList<String> arrayList = DebugLog.entries;
                // Cleared while holding the list's own monitor, so the clear cannot interleave
                // with code that adds under the same lock.
                synchronized (arrayList) {
                    arrayList.clear();
                }
                textView.setText("(log limpiado)");
                Toast.makeText(profileActivity, "Debug log limpiado", 0).show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.primary;
                Channel channel = (Channel) this.secondary;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                Function1 function1 = channelAdapter.onChannelPlay;
                // With no callback set nothing plays, but the press is still consumed.
                if (function1 != null) {
                    function1.invoke(channel);
                }
                return true;
        }
    }
}
