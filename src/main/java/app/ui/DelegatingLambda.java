/*
 * Packs many small one-argument callbacks into one Function1 class. The kind field picks the
 * behavior, and the target field holds the object that behavior needs, which is cast to a
 * different type for each kind. invoke switches on kind, and the item-click kinds (1, 2, 4, 5, 6,
 * 8) pass the SeriesItem to openItem, which switches on the same kind to start a detail screen or
 * forward to an adapter handler. The other kinds are string, collection, player-overlay and
 * exception helpers that return a value or Unit. A kind paired with the wrong target type throws
 * ClassCastException at its first cast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lorvano.app.MovieDetailActivity;
import com.lorvano.app.PhoneMovieDetailActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.ProviderSearchActivity;
import com.lorvano.app.SectionBrowseActivity;
import com.lorvano.app.SeriesDetailActivity;
import com.lorvano.app.models.SeriesItem;

import java.util.Objects;

import app.tv.home.HomeAdapter2;
import app.tv.home.HomeRowsAdapter2;
import app.tv.home.PhoneBrowseAdapter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class DelegatingLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in both invoke and openItem. In invoke, kind 10 and any value above 12
     * fall to the default exception-copy branch.
     */
    public final int kind;
    /**
     * Kind 0 ignores this field; every other kind casts it to the type its branch expects.
     */
    public final Object target;

    public DelegatingLambda(int kind, Object target) {
        // Arity 1 tells Kotlin's Lambda base that this is a one-argument function.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reached from invoke for kinds 1, 2, 4, 5, 6 and 8. Kind 8 has no case here, so it takes the
     * default hero-click path.
     */
    public final void openItem(SeriesItem item) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) target;
                // Kind 1 stops this screen's playback before launching another MovieDetailActivity
                // for the clicked id; the phone variant in kind 2 skips this step.
                movieDetailActivity.stopPlayback();
                Intent intent = new Intent((Context) movieDetailActivity, (Class<?>) MovieDetailActivity.class);
                intent.putExtra("movie_id", item.getId());
                movieDetailActivity.startActivity(intent);
                return;
            case 2:
                PhoneMovieDetailActivity phoneMovieDetailActivity = (PhoneMovieDetailActivity) target;
                Intent intent2 = new Intent((Context) phoneMovieDetailActivity, (Class<?>) PhoneMovieDetailActivity.class);
                intent2.putExtra("movie_id", item.getId());
                phoneMovieDetailActivity.startActivity(intent2);
                return;
            case 4:
                ProviderSearchActivity providerSearchActivity = (ProviderSearchActivity) target;
                // Outside browse/popular mode, or without a type, the current search mode decides.
                boolean openSeries = (!providerSearchActivity.browseMode && !providerSearchActivity.showingPopular) || item.getType() == null
                        ? providerSearchActivity.searchSeries
                        : Objects.equals(item.getType(), "series");
                // Example: in browse mode an item typed "movie" gives false and opens
                // MovieDetailActivity with movie_id. Outside browse and popular mode, searchSeries
                // alone decides, whatever the item's type.
                Intent intent3;
                if (openSeries) {
                    intent3 = new Intent((Context) providerSearchActivity, (Class<?>) SeriesDetailActivity.class);
                    intent3.putExtra("series_id", item.getId());
                } else {
                    intent3 = new Intent((Context) providerSearchActivity, (Class<?>) MovieDetailActivity.class);
                    intent3.putExtra("movie_id", item.getId());
                }
                providerSearchActivity.startActivity(intent3);
                return;
            case 5:
                SectionBrowseActivity sectionBrowseActivity = (SectionBrowseActivity) target;
                Intent intent4 = new Intent((Context) sectionBrowseActivity, (Class<?>) SeriesDetailActivity.class);
                intent4.putExtra("series_id", item.getId());
                sectionBrowseActivity.startActivity(intent4);
                return;
            case 6:
                ((HomeRowsAdapter2) target).itemClickHandler.invoke(item);
                return;
            default:
                ((HomeAdapter2) target).onHeroClick.invoke(item);
                return;
        }
    }

    /**
     * Action kinds return Unit, while kinds 0, 9, 11, 12 and the default branch return a computed
     * value.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The -1 limit keeps empty pieces, so the array is never empty and index 0 never
                // throws. With limit 0, an input of "_" would give an empty array. Examples:
                // "en_US" gives "en", "abc" gives "abc" and "_x" gives "".
                String text = (String) obj;
                // Part before the first underscore.
                String prefix = text.split("_", -1)[0];
                return prefix != null ? prefix : text;
            case 1:
                openItem((SeriesItem) obj);
                return unit;
            case 2:
                openItem((SeriesItem) obj);
                return unit;
            case 3:
                // Kind 3: true shows the title and audio bar at once, and false fades both out.
                if (((Boolean) obj).booleanValue()) {
                    PlayerActivity playerActivity3 = (PlayerActivity) target;
                    View view5 = playerActivity3.titleView;
                    if (view5 != null) {
                        // Cancelling first stops a running fade-out from lowering the alpha again
                        // after it is reset to 1.
                        view5.animate().cancel();
                        view5.setAlpha(1.0f);
                    }
                    View view6 = playerActivity3.titleView;
                    if (view6 != null) {
                        // 0 is View.VISIBLE.
                        view6.setVisibility(0);
                    }
                    View view7 = playerActivity3.audioBar;
                    if (view7 != null) {
                        view7.animate().cancel();
                        view7.setAlpha(1.0f);
                    }
                    View view8 = playerActivity3.audioBar;
                    if (view8 != null) {
                        view8.setVisibility(0);
                    }
                } else {
                    PlayerActivity playerActivity4 = (PlayerActivity) target;
                    View view9 = playerActivity4.titleView;
                    if (view9 != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate = view9.animate();
                        if (viewPropertyAnimatorAnimate != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorAnimate.alpha(0.0f);
                            if (viewPropertyAnimatorAlpha != null) {
                                // Each view fades to transparent over 300 ms. The end action is a
                                // PlayerActionRunnable with kind 12 for the title and kind 13 for
                                // the audio bar, and it runs only if the fade finishes.
                                ViewPropertyAnimator duration = viewPropertyAnimatorAlpha.setDuration(300L);
                                if (duration != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorWithEndAction = duration.withEndAction(new PlayerActionRunnable(12, playerActivity4));
                                    if (viewPropertyAnimatorWithEndAction != null) {
                                        viewPropertyAnimatorWithEndAction.start();
                                    }
                                }
                            }
                        }
                    }
                    View view10 = playerActivity4.audioBar;
                    if (view10 != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAnimate2 = view10.animate();
                        if (viewPropertyAnimatorAnimate2 != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAlpha2 = viewPropertyAnimatorAnimate2.alpha(0.0f);
                            if (viewPropertyAnimatorAlpha2 != null) {
                                ViewPropertyAnimator duration2 = viewPropertyAnimatorAlpha2.setDuration(300L);
                                if (duration2 != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorWithEndAction2 = duration2.withEndAction(new PlayerActionRunnable(13, playerActivity4));
                                    if (viewPropertyAnimatorWithEndAction2 != null) {
                                        viewPropertyAnimatorWithEndAction2.start();
                                    }
                                }
                            }
                        }
                    }
                }
                return unit;
            case 4:
                openItem((SeriesItem) obj);
                return unit;
            case 5:
                openItem((SeriesItem) obj);
                return unit;
            case 6:
                openItem((SeriesItem) obj);
                return unit;
            case 7:
                Runnable runnable = (Runnable) obj;
                ((PhoneBrowseAdapter) target).autoScrollRunnable = runnable;
                return unit;
            case 8:
                openItem((SeriesItem) obj);
                return unit;
            case 9:
                // Kind 9 formats one element for a collection's string form. An element that is
                // the collection itself prints as a marker instead of recursing back into the
                // collection's toString.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            case 11:
                // Kind 11 prepends the target string to each line; for example, target "  " and
                // line "a" give "  a".
                String line = (String) obj;
                StringBuilder sb = new StringBuilder();
                sb.append((String) target);
                sb.append(line);
                return sb.toString();
            case 12:
                // Kind 12: Kotlin's substring by IntRange includes both ends, so 1..3 on "abcdef"
                // gives "bcd".
                IntRange range = (IntRange) obj;
                return StringsKt.substring((CharSequence) target, range);
            default:
                // Default branch, used by kind 10 and any kind without a case. The target is a
                // factory that builds a copy of the given exception, and the copy's message is
                // then checked against the original.
                Throwable original = (Throwable) obj;
                Object result;
                try {
                    Throwable copy = (Throwable) ((Function1) target).invoke(original);
                    result = copy;
                    // The copy is kept only if it preserves the original message.
                    if (!Objects.equals(original.getMessage(), copy.getMessage()) && !Objects.equals(copy.getMessage(), original.toString())) {
                        result = null;
                    }
                } catch (Throwable failure) {
                    // A factory that throws, or a null copy that fails at getMessage, becomes a
                    // Result.Failure, which the return maps to null.
                    result = ResultKt.createFailure(failure);
                }
                // So the copy attempt yields either an accepted copy or null and never lets an
                // exception out.
                return (Throwable) (!(result instanceof Result.Failure) ? result : null);
        }
    }
}
