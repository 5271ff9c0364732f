/*
 * Binds a channel list into rows that show a logo, the name, the current EPG program with its time
 * range, a favorite marker and a now-playing marker. Per-row state comes from the adapter's
 * fields: selectedId marks the playing channel, favoriteIds and hiddenIds are id sets, and
 * epgByChannel maps channel ids to EPG data. setSelectedChannel moves the playing mark by
 * rebinding only the previous and new rows. Click listeners route taps back to callbacks given to
 * the constructor.
 */
package app.tv.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvano.app.R;
import com.lorvano.app.models.Channel;
import com.lorvano.app.models.ChannelEpg;
import com.lorvano.app.models.EpgProgram;

import app.ui.FocusEffectListener;
import app.ui.LongClickListener;
import app.ui.SubtitleLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class ChannelAdapter extends RecyclerView.Adapter {
    
    public final Function1 onChannelInfo;
    public final Function1 onChannelPlay;
    public final Function1 onChannelSelected;
    public final EmptySet hiddenIds;

    /**
     * Id of the playing channel, or null when none; read during bind to choose the indicator and
     * the name color.
     */
    public Integer selectedId;

    /**
     * Starts as the empty set; membership is tested with boxed channel ids.
     */
    public Set favoriteIds;
    
    public static final Regex countryPrefixRegex = new Regex(
            "^[A-Za-z\u00C1\u00C9\u00CD\u00D3\u00DA\u00E1\u00E9\u00ED\u00F3\u00FA\u00D1\u00F1]{2,5}\\s*:\\s*"
    );
    public final ArrayList<Channel> channels;
    /**
     * Keyed by channel id; a missing entry hides that row's EPG line.
     */
    public Map epgByChannel;
    public final SimpleDateFormat timeFormat;

    public ChannelAdapter(Function1 onChannelSelected, Function1 onChannelPlay, Function1 onChannelInfo) {
        this.onChannelSelected = onChannelSelected;
        this.onChannelPlay = onChannelPlay;
        this.onChannelInfo = onChannelInfo;
        this.channels = new ArrayList();
        EmptySet emptySet = EmptySet.INSTANCE;
        this.favoriteIds = emptySet;
        this.hiddenIds = emptySet;
        this.epgByChannel = MapsKt.emptyMap();
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public final void setSelectedChannel(Integer channelId) {
        // -1 means not found, and then no row is notified.
        int newPosition = -1;
        Integer previousId = this.selectedId;
        // The new id is stored before notifying, so the rows that rebind read the updated
        // selection.
        this.selectedId = channelId;
        ArrayList arrayList = this.channels;
        // Linear scan for the previous channel's row so its indicator is cleared; if that channel
        // is no longer in the list, nothing is notified.
        if (previousId != null) {

            Iterator it = arrayList.iterator();
            int oldPosition = 0;
            while (true) {
                if (!it.hasNext()) {
                    oldPosition = -1;
                    break;
                } else if (((Channel) it.next()).getId() == previousId.intValue()) {
                    break;
                } else {
                    oldPosition++;
                }
            }
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
        }
        // Passing null only refreshes the old row; if the old and new ids are equal, the same row
        // is notified twice.
        if (channelId != null) {
            int index = 0;
            for (Object next : arrayList) {
                if (((Channel) next).getId() == channelId.intValue()) {
                    newPosition = index;
                    break;
                }
                index++;
            }
            if (newPosition >= 0) {
                notifyItemChanged(newPosition);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        Channel channel = (Channel) this.channels.get(position);
        String displayName = SubtitleLookup.stripPrefix(channel.getName());
        channelViewHolder.nameView.setText(displayName);
        // The holder's owning adapter, set when this adapter created the holder.
        ChannelAdapter adapter = channelViewHolder.owner;
        int id = channel.getId();
        Integer selected = adapter.selectedId;
        boolean isPlaying = selected != null && id == selected.intValue();
        boolean isFavorite = adapter.favoriteIds.contains(channel.getId());
        boolean isHidden = adapter.hiddenIds.contains(channel.getId());
        String logoUrl = channel.getLogoUrl();
        ImageView imageView = channelViewHolder.logoView;
        // INVISIBLE (4) rather than GONE keeps the logo's space in the row layout.
        if (logoUrl == null || logoUrl.length() == 0) {
            imageView.setVisibility(4);
        } else {
            imageView.setVisibility(0);
            // Glide keeps both source and transformed images in its disk cache (ALL) and scales
            // the logo to fit inside the view.
            RequestBuilder request = Glide.with(imageView.getContext()).load(channel.getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
            request.into(imageView);
        }
        ChannelEpg channelEpg = (ChannelEpg) adapter.epgByChannel.get(channel.getId());
        EpgProgram current = channelEpg != null ? channelEpg.getCurrent() : null;
        TextView textView = channelViewHolder.epgView;
        String title;
        // The EPG line is hidden (GONE) when there is no EPG entry, no current program or an empty
        // title.
        if (current == null || (title = current.getTitle()) == null || title.length() == 0) {
            textView.setVisibility(8);
        } else {
            SimpleDateFormat simpleDateFormat = adapter.timeFormat;
            // start and end are in seconds
            String format = simpleDateFormat.format(new Date(current.getStart() * 1000L));
            // Times use the device time zone; e.g. a program from 20:00 to 21:00 local time shows
            // as "Title  20:00-21:00".
            String format2 = simpleDateFormat.format(new Date(current.getEnd() * 1000L));
            textView.setText(current.getTitle() + "  " + format + "-" + format2);
            textView.setVisibility(0);
        }

        // Favorites get the first glyph and the accent color, all other channels the second glyph
        // in gray.
        String heart = isFavorite ? "\u2764" : "\u2661";
        TextView textView2 = channelViewHolder.favoriteView;
        textView2.setText(heart);
        textView2.setTextColor(isFavorite ? Color.parseColor("#FF6D00") : Color.parseColor("#666666"));
        // Kind 0 routes a tap on the marker to onChannelInfo.
        textView2.setOnClickListener(new ChannelClickListener2(adapter, channel, 0));

        // The playing row gets the indicator and an accent-colored name; every other row is reset
        // to white (-1), which recycled holders need.
        channelViewHolder.playingIndicator.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        channelViewHolder.nameView.setTextColor(isPlaying ? Color.parseColor("#FF6D00") : -1);
        channelViewHolder.itemView.setOnFocusChangeListener(new FocusEffectListener(10, channelViewHolder));
        // Kind 1 sends a tap on the whole row to onChannelSelected.
        channelViewHolder.itemView.setOnClickListener(new ChannelClickListener2(adapter, channel, 1));
        channelViewHolder.itemView.setOnLongClickListener(new LongClickListener(adapter, 1, channel));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_row, viewGroup, false);
        return new ChannelViewHolder(this, viewInflate);
    }
}
