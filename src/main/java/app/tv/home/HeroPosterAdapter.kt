package app.tv.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem
import app.ui.FocusChangeHandler
import app.ui.MultiActionClickListener

/**
 * The poster strip of the hero carousel (HeroViewHolder2). [selectedChannelId] is the position of
 * the active poster; focusing a poster calls [onItemFocus] and clicking it calls [onItemClick],
 * both with its position.
 */
class HeroPosterAdapter(
    val items: List<SeriesItem>,
    @JvmField var selectedChannelId: Int,
    @JvmField val onItemFocus: (Int) -> Unit,
    @JvmField val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<HeroViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hero_poster_card, parent, false)
        val density = parent.context.resources.displayMetrics.density
        // 130 dp tall posters in the 2:3 ratio, 14 dp apart on each side.
        val cardHeight = (130 * density).toInt()
        // Width is height / 1.5 for the 2:3 ratio; e.g. at density 2 the card is 260 px tall and
        // 173 px wide.
        val params = RecyclerView.LayoutParams((cardHeight / 1.5f).toInt(), cardHeight)
        params.marginStart = (14 * density).toInt()
        params.marginEnd = (14 * density).toInt()
        view.layoutParams = params
        return HeroViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
        val item = items[position]
        // Small thumbnails: the larger TMDB image sizes are swapped for w185.
        val url = (item.posterUrl ?: item.backdropUrl)
            ?.replace("/t/p/w500/", "/t/p/w185/")
            ?.replace("/t/p/w780/", "/t/p/w185/")
            ?.replace("/t/p/w342/", "/t/p/w185/")
        // With neither poster nor backdrop the image is cleared, so a recycled card does not keep
        // the previous item's poster.
        if (!url.isNullOrEmpty()) {
            Glide.with(holder.heroPosterImage.context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.heroPosterImage)
        } else {
            Glide.with(holder.heroPosterImage.context).clear(holder.heroPosterImage)
        }
        // Restyling on every bind keeps a recycled card from carrying another position's focused
        // or active look.
        applyFocusStyle(holder, position, holder.itemView.hasFocus())
        holder.itemView.isFocusable = true
        holder.itemView.onFocusChangeListener = FocusChangeHandler(this, 4, holder)
        holder.itemView.setOnClickListener(MultiActionClickListener(this, 25, holder))
    }

    /** Focus beats active and active beats normal, in scale, frame and elevation. */
    fun applyFocusStyle(holder: HeroViewHolder, position: Int, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.15f else if (position == selectedChannelId) 1.08f else 1.0f
        // The animation starts from the current scale, so restyling mid-animation continues from
        // there.
        holder.itemView.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
        val card = holder.heroPosterCard
        if (hasFocus) {
            card.foreground = card.context.getDrawable(R.drawable.bg_poster_hero_focused)
            card.cardElevation = 12f
        } else if (position == selectedChannelId) {
            card.foreground = card.context.getDrawable(R.drawable.bg_poster_hero_active)
            card.cardElevation = 8f
        } else {
            card.foreground = null
            card.cardElevation = 4f
        }
    }
}
