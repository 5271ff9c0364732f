/*
 * A RecyclerView adapter whose kind is fixed at construction, and that kind picks the layout,
 * holder and binding for every row. Kinds 0 and 2 bind NinosItem into a landscape card, kind 1
 * binds Episode rows, and any other value binds SeriesItem into a hero card. Rows come from one
 * mutable list that setItems replaces in place. Kinds 0 to 2 route clicks through
 * MultiActionClickListener with the holder's adapter and a numeric code, while hero rows call
 * onItemClick directly.
 */
package app.tv.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.FocusEffectListener
import app.ui.FocusStyleListener
import app.ui.MultiActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.Episode
import com.lorvano.app.models.NinosItem
import com.lorvano.app.models.SeriesItem

/**
 * getItemViewType is not overridden, so viewType is ignored and all rows of one adapter share the
 * layout chosen by kind.
 */
class ResultsAdapter private constructor(@JvmField val onItemClick: (Any) -> Unit, private val kind: Int, private val items: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts with an empty list, so nothing shows until setItems is called.
     */
    constructor(onItemClick: (Any) -> Unit, kind: Int) : this(onItemClick, kind, mutableListOf())
    // The hero adapter keeps the caller's list instead of copying it
    @Suppress("UNCHECKED_CAST")
    constructor(items: MutableList<SeriesItem>, onItemClick: (SeriesItem) -> Unit) : this({ onItemClick(it as SeriesItem) }, 3, items as MutableList<Any>)
    /**
     * The copy is taken before clear(), so passing this adapter's own list still refills it
     * instead of ending empty. With the hero constructor this clears and refills the caller's
     * list, because it is the same object. notifyDataSetChanged rebinds every row.
     */
    fun setItems(newItems: List<Any>) { val copy = newItems.toList(); items.clear(); items.addAll(copy); notifyDataSetChanged() }
    override fun getItemCount(): Int = items.size
    /**
     * Kind 3 and every unlisted value fall through to the hero layout, and kinds 0 and 2 inflate
     * the same card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> { val v = LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_card, parent, false); LandscapeCardHolder3(this, v) }
            1 -> { val v = LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false); EpisodeViewHolder2(this, v) }
            2 -> { val v = LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_card, parent, false); LandscapeCardHolder3(this, v) }
            else -> { val v = LayoutInflater.from(parent.context).inflate(R.layout.item_phone_hero, parent, false); HeroCardHolder(v) }
        }
    }
    /**
     * Each branch casts items[position] to the type its kind expects, so a wrong element type
     * throws ClassCastException. In the hero branch a rating of 7.0 halves to 3.5, which is 3 full
     * stars plus one for the remainder, giving "★★★★☆". The subtitle joins year and genre and
     * drops whichever is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            // The image is the backdrop, else the poster, else the card shows the name's
            // uppercased first letter, or "?" for an empty name. Rating shows with one decimal
            // only when above zero, formatted in the default locale, so 6.8 may read "6,8".
            // Setting both listeners on every bind replaces those left on a recycled view.
            0 -> { val item = items[position] as NinosItem; val c=(holder as LandscapeCardHolder3).itemView.context; holder.cardTitle.text=item.name; if(!item.backdropUrl.isNullOrBlank()){holder.cardImage.visibility=View.VISIBLE;holder.cardFallback.visibility=View.GONE;Glide.with(c).load(item.backdropUrl).centerCrop().into(holder.cardImage)}else if(item.posterUrl.isNullOrBlank()){holder.cardImage.visibility=View.GONE;holder.cardFallback.visibility=View.VISIBLE;holder.cardFallback.text=item.name.firstOrNull()?.toString()?.uppercase()?:"?"}else{holder.cardImage.visibility=View.VISIBLE;holder.cardFallback.visibility=View.GONE;Glide.with(c).load(item.posterUrl).centerCrop().into(holder.cardImage)}; val r=item.rating; if(r!=null&&r>0.0){holder.cardRating.visibility=View.VISIBLE;holder.cardRating.text=String.format("%.1f",r)}else holder.cardRating.visibility=View.GONE; holder.itemView.setOnFocusChangeListener(FocusEffectListener(8,holder)); holder.itemView.setOnClickListener(MultiActionClickListener(holder.parentAdapter,13,item)) }
            // Duration is divided by 60 twice: 5400 becomes 90 minutes and shows "1h 30m", 2700
            // shows "45 min", and anything under 60 shows "0 min". Without a poster, the pending
            // Glide load is cleared and the drawable nulled, so a recycled row keeps no earlier
            // thumbnail.
            1 -> { val ep = items[position] as Episode; val h=holder as EpisodeViewHolder2; val ac=h.thumbnail.context; h.episodeNumber.text="T${ep.seasonNumber}:E${ep.episodeNumber}"; h.title.text=ep.title?:"Episodio ${ep.episodeNumber}"; h.plot.visibility=if(!ep.plot.isNullOrBlank()){h.plot.text=ep.plot;View.VISIBLE}else View.GONE; h.duration.visibility=if(ep.duration!=null&&ep.duration>0){val mins=ep.duration/60;val hrs=mins/60;val remMin=mins%60;h.duration.text=if(hrs>0)"${hrs}h ${remMin}m" else "$remMin min";View.VISIBLE}else View.GONE; if(!ep.posterUrl.isNullOrBlank()){Glide.with(ac).load(ep.posterUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(h.thumbnail)}else{Glide.with(ac).clear(h.thumbnail);h.thumbnail.setImageDrawable(null)}; h.itemView.setOnFocusChangeListener(FocusStyleListener(20)); h.itemView.setOnClickListener(MultiActionClickListener(h.adapter,16,ep)) }
            // Same binding as kind 0; only the focus and click listener arguments differ.
            2 -> { val yr=items[position] as NinosItem; val h=holder as LandscapeCardHolder3; val c=h.itemView.context; h.cardTitle.text=yr.name; if(!yr.backdropUrl.isNullOrBlank()){h.cardImage.visibility=View.VISIBLE;h.cardFallback.visibility=View.GONE;Glide.with(c).load(yr.backdropUrl).centerCrop().into(h.cardImage)}else if(yr.posterUrl.isNullOrBlank()){h.cardImage.visibility=View.GONE;h.cardFallback.visibility=View.VISIBLE;h.cardFallback.text=yr.name.firstOrNull()?.toString()?.uppercase()?:"?"}else{h.cardImage.visibility=View.VISIBLE;h.cardFallback.visibility=View.GONE;Glide.with(c).load(yr.posterUrl).centerCrop().into(h.cardImage)}; val yr2=yr.rating; if(yr2!=null&&yr2>0.0){h.cardRating.visibility=View.VISIBLE;h.cardRating.text=String.format("%.1f",yr2)}else h.cardRating.visibility=View.GONE; h.itemView.setOnFocusChangeListener(FocusEffectListener(15,h)); h.itemView.setOnClickListener(MultiActionClickListener(h.parentAdapter,20,yr)) }
            // Rating out of 10 is shown as five stars; a remainder of half a star or more adds one
            else -> { val s = items[position] as SeriesItem; val click = onItemClick; val h=holder as HeroCardHolder; val c=h.itemView.context; h.title.text = s.name; h.subtitle.text = listOfNotNull(s.year?.toString(), s.genre).joinToString(" · "); val half = (s.rating ?: 0.0)/2.0; val full = half.toInt(); val partial = if(half - full >= 0.5) 1 else 0; val sb = StringBuilder(); repeat(full) { sb.append("★") }; if(partial == 1) sb.append("★"); repeat(5-full-partial) { sb.append("☆") }; h.rating.text = sb.toString(); val bg = s.backdropUrl ?: s.posterUrl; if(!bg.isNullOrEmpty()) Glide.with(c).load(bg.replace("/t/p/w500/", "/t/p/w780/")).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(h.backdrop) else Glide.with(c).clear(h.backdrop); h.play.setOnClickListener { click(s) }; h.itemView.setOnClickListener { click(s) } }
        }
    }
}
