/*
 * Two-argument callback with two unrelated uses chosen by kind. Kind 0, on the live-TV screen,
 * records the chosen category index as filterMode, moves the category adapter's highlight and
 * filters the channels. Any other kind takes two ints from a player and shows the loading view
 * only when the first is 701. It posts that change through the controls handler.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.tv.home.CategoryAdapter2;

import com.lorvano.app.PhoneLiveTvActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.models.ChannelCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlayerCallback extends Lambda implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
            ChannelCategory category = (ChannelCategory) obj;
            int i = ((Number) obj2).intValue();
            final PhoneLiveTvActivity this$0 = (PhoneLiveTvActivity) activity;
            this$0.filterMode = i;
            CategoryAdapter2 categoryAdapter2 = this$0.categoryAdapter;
            if (categoryAdapter2 != null) {
                // Both the old and new rows are refreshed so the old highlight clears. When both
                // are the same index, that row is refreshed twice.
                int previous = categoryAdapter2.selectedIndex;
                categoryAdapter2.selectedIndex = i;
                categoryAdapter2.notifyItemChanged(previous);
                categoryAdapter2.notifyItemChanged(i);
            }
            this$0.filterChannels(category);
            return unit;
        }
            default: {
            int i2 = ((Number) obj).intValue();
            ((Number) obj2).intValue();
            final int i3 = i2;
            PlayerActivity this$02 = (PlayerActivity) activity;
            // 701 shows the loading view and every other code hides it, so 702 hides it. The
            // second int is read but never used.
            this$02.controlsHandler.post(() -> { if (this$02.ijkLoading != null) this$02.ijkLoading.setVisibility(i3 == 701 ? View.VISIBLE : View.GONE); });
            return unit;
        }
        }
    }

    public final int kind;
    public final Activity activity;

    public PlayerCallback(Activity activity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }
}
