/*
 * Binds CastMember models to item_cast_member views. submit replaces the whole list and triggers a
 * full rebind. Each bound holder then gets the name, the character and a circle-cropped profile
 * photo loaded with Glide. Holders come from onCreateViewHolder as CastViewHolder, and
 * onBindViewHolder casts back to that type.
 */
package app.tv.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FocusEffectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvano.app.R;
import com.lorvano.app.models.CastMember;

import java.util.ArrayList;
import java.util.List;

public final class CastAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that getItemCount and onBindViewHolder read directly, so it must hold only
     * CastMember objects.
     */
    public final ArrayList items = new ArrayList();

    /** Replaces the listed cast members with the given ones. */
    public final void submit(List list) {
        this.items.clear();
        this.items.addAll(list);
        // Notifies with no item ranges, so RecyclerView rebinds every visible holder after the
        // swap.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CastViewHolder castViewHolder = (CastViewHolder) viewHolder;
        CastMember castMember = (CastMember) this.items.get(i);
        castViewHolder.castName.setText(castMember.getName());
        TextView textView = castViewHolder.castCharacter;
        String character = castMember.getCharacter();
        // A null character becomes empty text, so a recycled row never keeps the previous member's
        // character line.
        if (character == null) {
            character = "";
        }
        textView.setText(character);
        String profileUrl = castMember.getProfileUrl();
        ImageView imageView = castViewHolder.castPhoto;
        // With a null or empty URL, clearing drops any Glide request still pending for this
        // recycled view, so a late load can't overwrite the placeholder color.
        if (profileUrl == null || profileUrl.length() == 0) {
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(android.R.color.darker_gray);
        } else {
            // DiskCacheStrategy.ALL caches both the source and the transformed image, and
            // CircleCrop gives the round portrait.
            Glide.with(imageView.getContext())
                    .load(castMember.getProfileUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop()).into(imageView);
        }
        // A new listener is attached on each bind; 9 is the mode id passed to FocusEffectListener.
        castViewHolder.itemView.setOnFocusChangeListener(new FocusEffectListener(9, castViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cast_member, viewGroup, false);
        return new CastViewHolder(inflate);
    }
}
