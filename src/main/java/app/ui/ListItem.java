/*
 * Immutable list row model pairing a numeric row type with an optional header string, Channel and
 * SeriesItem. Its equality is value-based, so rows holding equal fields compare and hash alike.
 */
package app.ui;

import com.lorvano.app.models.Channel;
import com.lorvano.app.models.SeriesItem;
import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    public final Channel channel;
    public final SeriesItem item;
    public final String header;
    /**
     * Row kind supplied by the caller. equals and hashCode both include it, so rows with the same
     * content but different types are distinct.
     */
    public final int type;

    // Bits 2, 4 and 8 of the mask leave header, channel and item null
    public ListItem(int i, String str, Channel channel, SeriesItem seriesItem, int i2) {
        // Bit 1 of the mask is not checked, so a mask of 14 nulls all three optional fields while
        // 0 keeps every argument.
        str = (i2 & 2) != 0 ? null : str;
        Channel channel2 = (i2 & 4) != 0 ? null : channel;
        seriesItem = (i2 & 8) != 0 ? null : seriesItem;
        this.type = i;
        this.header = str;
        this.channel = channel2;
        this.item = seriesItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two rows with only a header set
        // compare by type and header text.
        return this.type == listItem.type && Intrinsics.areEqual(this.header, listItem.header) && Intrinsics.areEqual(this.channel, listItem.channel) && Intrinsics.areEqual(this.item, listItem.item);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination with null fields counted as 0. For type 2 and all
        // three fields null this gives ((2*31+0)*31+0)*31+0 = 59582.
        int i = this.type * 31;
        String str = this.header;
        int hashCode = (i + (str == null ? 0 : str.hashCode())) * 31;
        Channel channel = this.channel;
        int hashCode2 = (hashCode + (channel == null ? 0 : channel.hashCode())) * 31;
        SeriesItem seriesItem = this.item;
        return hashCode2 + (seriesItem != null ? seriesItem.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The item field is labelled movie in this output.
        return "Item(type=" + this.type + ", header=" + this.header + ", channel=" + this.channel + ", movie=" + this.item + ")";
    }
}
