/*
 * Routes a click to one of many behaviours chosen by an action code fixed at construction, with an
 * untyped target and argument that each branch casts to the types it expects. The branches cover
 * card selection and collection in a card game, opening a lobby game, saving a profile name,
 * choosing a stream for a football fixture, category and season filters, a debug log panel, an
 * on-screen search keyboard, and passing a clicked item to an adapter callback. Longer work is
 * started as coroutines in the owner's scope and is not awaited.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvano.app.CuarentaGameActivity;
import com.lorvano.app.CuarentaLobbyActivity;
import com.lorvano.app.DebugLog;
import com.lorvano.app.EditProfileActivity;
import com.lorvano.app.EventBrowseActivity;
import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.ProviderSearchActivity;
import com.lorvano.app.SearchResultsAdapter;
import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.Category;
import com.lorvano.app.models.Channel;
import com.lorvano.app.models.CollectionOption;
import com.lorvano.app.models.Episode;
import com.lorvano.app.models.FootballChannel;
import com.lorvano.app.models.FootballFixtureItem;
import com.lorvano.app.models.FootballLeagueGroup;
import com.lorvano.app.models.GameStatusResponse;
import com.lorvano.app.models.MyGameItem;
import com.lorvano.app.models.NinosItem;
import com.lorvano.app.models.ProviderInfo;
import com.lorvano.app.models.SeasonInfo;
import com.lorvano.app.models.SeriesItem;
import app.tv.home.BrowseCarouselAdapter;
import app.tv.home.CategoryAdapter;
import app.tv.home.CategoryViewHolder;
import app.tv.home.HeroPosterAdapter;
import app.tv.home.EpisodeAdapter;
import app.tv.home.HeroViewHolder;
import app.tv.home.HomeRowsAdapter3;
import app.tv.home.MediaCardAdapter;
import app.tv.home.ResultsAdapter;
import app.tv.home.SeasonListAdapter;
import app.tv.home.SeriesRowAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance is created per clickable view, and it holds only final fields, so repeated taps
 * reuse the same instance.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; codes 0 to 25 have their own branches, and any other code
     * runs the default, which expects a SeasonListAdapter target and a SeasonInfo argument.
     */
    public final int action;
    /**
     * Usually the owning activity, adapter or callback; in actions 3, 7, 8 and 9 it is an
     * EditText, a SeasonInfo, a label or the log panel instead, so target and argument must match
     * the action or a cast in onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * The clicked item or extra value for the branch; in action 5 it is an Integer category id,
     * and that cast also accepts null.
     */
    public final Object argument;

    public MultiActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity) this.target;
                String card = (String) this.argument;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                Intrinsics.checkNotNullParameter(card, "$card");
                // While the game activity is busy, card taps are ignored entirely: the selection,
                // the collected cards and the overlay stay unchanged.
                if (cuarentaGameActivity.busy) {
                    return;
                }
                GameStatusResponse gameStatusResponse;
                if (Intrinsics.areEqual(card, cuarentaGameActivity.selectedCard)) {
                    // tapping the selected card again deselects it
                    cuarentaGameActivity.selectedCard = null;
                    // Collected cards are reset in both branches, so a new or cleared selection
                    // never keeps picks from the previous card.
                    cuarentaGameActivity.collectedCards = CollectionsKt.emptyList();
                    View overlay = cuarentaGameActivity.collectionOverlay;
                    if (overlay == null) {
                        // Throws when collectionOverlay was never assigned; the throw on the next
                        // line is not reached.
                        Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                        throw null;
                    }
                    overlay.setVisibility(8);
                    gameStatusResponse = cuarentaGameActivity.gameStatus;
                    // Without a game status there is nothing to draw, so the deselection is kept
                    // but the board is not redrawn.
                    if (gameStatusResponse == null) {
                        return;
                    }
                } else {
                    cuarentaGameActivity.selectedCard = card;
                    cuarentaGameActivity.collectedCards = CollectionsKt.emptyList();
                    GameStatusResponse currentStatus = cuarentaGameActivity.gameStatus;
                    if (currentStatus == null) {
                        return;
                    }
                    // When there are cards on the table, collection options are fetched in a
                    // coroutine and this branch returns without calling renderState; with an empty
                    // table it falls through and draws the new selection directly.
                    if (!currentStatus.getTableCards().isEmpty()) {
                        BuildersKt.launch(cuarentaGameActivity.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> CollectionOptionsLoaderKt.CollectionOptionsLoader(cuarentaGameActivity, card, c));
                        return;
                    }
                    gameStatusResponse = cuarentaGameActivity.gameStatus;
                    if (gameStatusResponse == null) {
                        return;
                    }
                }
                // Reached after a deselection, or after a selection when the table is empty, and
                // redraws the board from the latest status.
                cuarentaGameActivity.renderState(gameStatusResponse);
                return;
            }
            case 1: {
                CuarentaGameActivity cuarentaGameActivity2 = (CuarentaGameActivity) this.target;
                CollectionOption collectionOption = (CollectionOption) this.argument;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity2, "this$0");
                Intrinsics.checkNotNullParameter(collectionOption, "$opt");
                // The options overlay is hidden before the move is submitted.
                View view = cuarentaGameActivity2.collectionOverlay;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectionOverlay");
                    throw null;
                }
                view.setVisibility(8);
                List<String> cards = collectionOption.getCards();
                List<String> consecutiveAvailable = collectionOption.getConsecutiveAvailable();
                // A missing consecutive list counts as empty, so only the option's own cards are
                // sent.
                if (consecutiveAvailable == null) {
                    consecutiveAvailable = CollectionsKt.emptyList();
                }
                // Consecutive cards come first and the option's cards after them; for example,
                // consecutive [A] and cards [B, C] submit [A, B, C].
                cuarentaGameActivity2.submitAction(CollectionsKt.plus(consecutiveAvailable, cards));
                return;
            }
            case 2:
                // Passes the tapped game's code to the lobby's static launchGame, which starts
                // that game.
                CuarentaLobbyActivity.launchGame((CuarentaLobbyActivity) this.target, ((MyGameItem) this.argument).getCode());
                return;
            case 3: {
                EditText editText = (EditText) this.target;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.argument;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                // Removes leading and trailing whitespace from the typed name; for example, "  abc
                // " becomes "abc".
                String string = StringsKt.trim(editText.getText().toString()).toString();
                // A name that is empty after trimming saves currentName instead, so a blank entry
                // keeps the existing name; the save runs as a coroutine in the activity's scope.
                BuildersKt.launch(editProfileActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> EditProfileSaveKt.EditProfileSave(editProfileActivity, string.length() == 0 ? editProfileActivity.currentName : string, c));
                return;
            }
            case 4: {
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) this.target;
                FootballFixtureItem fixtureItem = (FootballFixtureItem) this.argument;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                Intrinsics.checkNotNullParameter(fixtureItem, "$f");
                // find the league group that holds this fixture
                FootballLeagueGroup group = null;
                // The labeled break leaves both loops at the first group that holds a fixture with
                // the same id, so if several groups list the fixture, the earliest one in
                // leagueGroups wins.
                search:
                for (Object item : eventBrowseActivity.leagueGroups) {
                    FootballLeagueGroup candidate = (FootballLeagueGroup) item;
                    for (FootballFixtureItem fixture : candidate.getFixtures()) {
                        if (fixture.getId() == fixtureItem.getId()) {
                            group = candidate;
                            break search;
                        }
                    }
                }
                // A fixture found in no group, and a group without channels, both give an empty
                // list and lead to the toast.
                List channels = group == null ? null : group.getChannels();
                if (channels == null) {
                    channels = CollectionsKt.emptyList();
                }
                // Zero channels show a short toast, exactly one opens its stream at once, and two
                // or more let the user pick a channel from a dialog.
                if (channels.isEmpty()) {
                    Toast.makeText(eventBrowseActivity, "No hay canales disponibles", 0).show();
                } else if (channels.size() == 1) {
                    int channelId = ((FootballChannel) CollectionsKt.first(channels)).getId();
                    // The stream title is the home team, then " vs ", then the away team.
                    String title = fixtureItem.getHomeTeam() + " vs " + fixtureItem.getAwayTeam();
                    BuildersKt.launch(eventBrowseActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> OpenStreamCallKt.OpenStreamCall(eventBrowseActivity, channelId, title, c));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(eventBrowseActivity)
                            .setTitle(fixtureItem.getHomeTeam() + " vs " + fixtureItem.getAwayTeam());
                    // The list is sized to the channel count, since each channel adds one name.
                    ArrayList<String> channelNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (Object channel : channels) {
                        channelNames.add(((FootballChannel) channel).getName());
                    }
                    // Dialog entries keep the order of channels, so the index that setItems
                    // reports to DialogClickHandler points at the same channel; the cancel button
                    // has no listener and only closes the dialog.
                    builder.setItems((CharSequence[]) channelNames.toArray(new String[0]), new DialogClickHandler(eventBrowseActivity, channels, fixtureItem, 0))
                            .setNegativeButton("Cancelar", null).show();
                }
                return;
            }
            case 5: {
                PhoneEventActivity phoneEventActivity = (PhoneEventActivity) this.target;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                // The id is stored before the chips are rebuilt and the filters applied, so both
                // steps read the new value.
                phoneEventActivity.selectedCategoryId = (Integer) this.argument;
                phoneEventActivity.buildCategoryChips();
                phoneEventActivity.applyFilters();
                return;
            }
            case 6: {
                PhoneGridActivity phoneGridActivity = (PhoneGridActivity) this.target;
                TextView allChip = (TextView) this.argument;
                Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
                Intrinsics.checkNotNullParameter(allChip, "$allChip");
                phoneGridActivity.selectCategory(null, allChip);
                return;
            }
            case 7: {
                SeasonInfo seasonInfo = (SeasonInfo) this.target;
                PhoneSeriesDetailActivity phoneSeriesDetailActivity = (PhoneSeriesDetailActivity) this.argument;
                Intrinsics.checkNotNullParameter(seasonInfo, "$season");
                Intrinsics.checkNotNullParameter(phoneSeriesDetailActivity, "this$0");
                // Tapping the season already shown does nothing; only a different season updates
                // the state and reloads the episodes.
                if (seasonInfo.getSeasonNumber() != phoneSeriesDetailActivity.selectedSeason) {
                    int seasonNumber = seasonInfo.getSeasonNumber();
                    phoneSeriesDetailActivity.selectedSeason = seasonNumber;
                    TextView textView = phoneSeriesDetailActivity.playerSeasonLabel;
                    // The player label may be absent, in which case only the state changes.
                    if (textView != null) {
                        textView.setText("Temporada " + seasonNumber);
                    }
                    phoneSeriesDetailActivity.buildSeasonTabs();
                    // Both resume fields are cleared before the load is launched, not after it
                    // finishes.
                    phoneSeriesDetailActivity.resumePending = false;
                    // -1 means no episode is waiting to start after the list is replaced.
                    phoneSeriesDetailActivity.pendingEpisodeId = -1;
                    // seasonNumber is captured in the lambda, so the loader gets the season chosen
                    // at tap time even if selectedSeason changes again before the loader runs.
                    BuildersKt.launch(phoneSeriesDetailActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SeriesEpisodesLoader2Kt.loadSeriesEpisodes(s, phoneSeriesDetailActivity, seasonNumber, c));
                    return;
                }
                return;
            }
            case 8: {
                TextView label = (TextView) this.target;
                PlayerActivity playerActivity = (PlayerActivity) this.argument;
                Intrinsics.checkNotNullParameter(label, "$this_apply");
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                CharSequence text = label.getText();
                // The click is passed on only when the label shows non-blank text; null, empty or
                // whitespace-only text is ignored.
                if (text != null && !StringsKt.isBlank(text)) {
                    playerActivity.onLabelClicked();
                    return;
                }
                return;
            }
            case 9: {
                View logView = (View) this.target;
                TextView logText = (TextView) this.argument;
                // Works as a toggle: a GONE panel is filled and shown, and a visible or invisible
                // panel is set to GONE.
                if (logView.getVisibility() == 8) {
                    ArrayList entries = DebugLog.entries;
                    List snapshot;
                    // The shared log is copied while its lock is held, so entries that other
                    // threads add cannot change the list during the join below.
                    synchronized (entries) {
                        snapshot = CollectionsKt.toList(entries);
                    }
                    // Entries are joined with newlines and no length limit (-1); an empty log
                    // shows a placeholder text instead.
                    logText.setText(snapshot.isEmpty() ? "(sin eventos)" : CollectionsKt.joinToString(snapshot, "\n", "", "", -1, "...", null));
                    // The ScrollFocusRunnable2 posted next runs later on the UI thread, after this
                    // visibility change.
                    logView.setVisibility(0);
                    ((ScrollView) logView).post(new ScrollFocusRunnable2(logView, 0));
                } else {
                    logView.setVisibility(8);
                }
                return;
            }
            case 10: {
                ProviderSearchActivity providerSearchActivity = (ProviderSearchActivity) this.target;
                KeyItem keyItem = (KeyItem) this.argument;
                Intrinsics.checkNotNullParameter(providerSearchActivity, "this$0");
                Intrinsics.checkNotNullParameter(keyItem, "$key");
                // The activity's query builder is edited in place, so the text built by earlier
                // key taps carries over between clicks.
                StringBuilder query = providerSearchActivity.query;
                switch (keyItem.action) {
                    case "letter": {
                        // Lowercased with Locale.ROOT so the result does not depend on the device
                        // language.
                        String letter = keyItem.label.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(letter, "toLowerCase(...)");
                        query.append(letter);
                        break;
                    }
                    case "clear":
                        Intrinsics.checkNotNullParameter(query, "<this>");
                        query.setLength(0);
                        break;
                    // A space is added only after some text, so the query never starts with a
                    // space; repeated spaces are still possible.
                    case "space":
                        if (query.length() > 0) {
                            query.append(" ");
                        }
                        break;
                    case "backspace":
                        // Backspace on an empty query does nothing.
                        if (query.length() > 0) {
                            query.deleteCharAt(query.length() - 1);
                        }
                        break;
                    // Unknown key actions leave the query unchanged but still refresh the display
                    // and restart the search.
                    default:
                        break;
                }
                String typed = query.toString();
                Intrinsics.checkNotNullExpressionValue(typed, "toString(...)");
                TextView queryDisplay = providerSearchActivity.queryDisplay;
                if (queryDisplay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("queryDisplay");
                    throw null;
                }
                // show a cursor block after the typed text
                queryDisplay.setText(typed.length() == 0 ? "" : typed.concat("\u258c"));
                Job searchJob = providerSearchActivity.searchJob;
                if (searchJob != null) {
                    // The previous search job is cancelled before any new one can start, so each
                    // key press stops the search for the earlier text.
                    searchJob.cancel(null);
                }
                String current = query.toString();
                Intrinsics.checkNotNullExpressionValue(current, "toString(...)");
                String trimmed = StringsKt.trim(current).toString();
                int length = trimmed.length();
                // resultsShown is reset on every key press, whether or not a search is started.
                providerSearchActivity.resultsShown = false;
                // Fewer than two characters after trimming clears the results and hides the
                // spinner without searching; for example, "a " trims to "a" (length 1) and is
                // cleared, while "ab" starts a search.
                if (length < 2) {
                    providerSearchActivity.clearResults();
                    View spinner = providerSearchActivity.spinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinner");
                        throw null;
                    }
                    spinner.setVisibility(8);
                } else {
                    // The job is kept so the next key press can cancel it; providerSearchDelay
                    // receives the trimmed text.
                    providerSearchActivity.searchJob = BuildersKt.launch(providerSearchActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ProviderSearchDelayKt.providerSearchDelay(providerSearchActivity, trimmed, continuation));
                }
                return;
            }
            // Most branches from here on only pass the bound item or value to a callback held by
            // the adapter or given in, and the handling lives in that callback.
            case 11: {
                SearchResultsAdapter searchResultsListener = (SearchResultsAdapter) this.target;
                Channel channel = (Channel) this.argument;
                Intrinsics.checkNotNullParameter(searchResultsListener, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                searchResultsListener.onChannelClick.invoke(channel);
                return;
            }
            case 12: {
                SectionNavigator sectionTabsController = (SectionNavigator) this.target;
                SectionTab sectionTab = (SectionTab) this.argument;
                Intrinsics.checkNotNullParameter(sectionTabsController, "this$0");
                Intrinsics.checkNotNullParameter(sectionTab, "$tab");
                // Selects the tab by its slug rather than by passing the tab object.
                sectionTabsController.selectTab(sectionTab.slug);
                return;
            }
            case 13: {
                ResultsAdapter resultsAdapter = (ResultsAdapter) this.target;
                NinosItem ninosItem = (NinosItem) this.argument;
                Intrinsics.checkNotNullParameter(resultsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(ninosItem, "$item");
                resultsAdapter.onItemClick.invoke(ninosItem);
                return;
            }
            case 14: {
                BrowseCarouselAdapter browseCarouselAdapter = (BrowseCarouselAdapter) this.target;
                SeriesItem seriesItem = (SeriesItem) this.argument;
                Intrinsics.checkNotNullParameter(browseCarouselAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seriesItem, "$item");
                browseCarouselAdapter.onItemClick.invoke(seriesItem);
                return;
            }
            case 15: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$1");
                // The old position is read before it is overwritten, so both the old row and the
                // new row are redrawn.
                int previousPosition = categoryAdapter.selectedPosition;
                // If the holder is no longer bound, RecyclerView returns -1 here; the lookup below
                // then uses -2 and getOrNull yields null.
                categoryAdapter.selectedPosition = categoryViewHolder.getBindingAdapterPosition();
                categoryAdapter.notifyItemChanged(previousPosition);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                int selectedPosition = categoryAdapter.selectedPosition;
                // position 0 is the "all" entry, which maps to no category
                Category category = selectedPosition != 0 ? (Category) CollectionsKt.getOrNull(categoryAdapter.categories, selectedPosition - 1) : null;
                // The callback receives null for the all entry or an unmatched position, and a
                // Category otherwise.
                categoryAdapter.onCategorySelected.invoke(category);
                return;
            }
            case 16: {
                ResultsAdapter resultsAdapter2 = (ResultsAdapter) this.target;
                Episode episode = (Episode) this.argument;
                Intrinsics.checkNotNullParameter(resultsAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(episode, "$episode");
                resultsAdapter2.onItemClick.invoke(episode);
                return;
            }
            case 17: {
                HomeRowsAdapter3 homeRowsAdapter = (HomeRowsAdapter3) this.target;
                ProviderInfo providerInfo = (ProviderInfo) this.argument;
                Intrinsics.checkNotNullParameter(homeRowsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(providerInfo, "$provider");
                homeRowsAdapter.providerClick.invoke(providerInfo);
                return;
            }
            case 18: {
                SeriesRowAdapter seriesRowAdapter = (SeriesRowAdapter) this.target;
                SeriesItem seriesItem2 = (SeriesItem) this.argument;
                Intrinsics.checkNotNullParameter(seriesRowAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seriesItem2, "$item");
                seriesRowAdapter.onItemClick.invoke(seriesItem2);
                return;
            }
            case 19: {
                MediaCardAdapter mediaCardAdapter = (MediaCardAdapter) this.target;
                SeriesItem seriesItem3 = (SeriesItem) this.argument;
                Intrinsics.checkNotNullParameter(mediaCardAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seriesItem3, "$item");
                mediaCardAdapter.onItemClick.invoke(seriesItem3);
                return;
            }
            case 20: {
                ResultsAdapter resultsAdapter3 = (ResultsAdapter) this.target;
                NinosItem ninosItem2 = (NinosItem) this.argument;
                Intrinsics.checkNotNullParameter(resultsAdapter3, "this$0");
                Intrinsics.checkNotNullParameter(ninosItem2, "$item");
                resultsAdapter3.onItemClick.invoke(ninosItem2);
                return;
            }
            case 21: {
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                Episode episode2 = (Episode) this.argument;
                Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(episode2, "$episode");
                episodeAdapter.listener.invoke(episode2);
                return;
            }
            case 22: {
                // Here the target is the callback itself, not an adapter.
                Function1 onMoreClick = (Function1) this.target;
                BrowseRow browseRow = (BrowseRow) this.argument;
                Intrinsics.checkNotNullParameter(onMoreClick, "$onMoreClick");
                Intrinsics.checkNotNullParameter(browseRow, "$row");
                onMoreClick.invoke(browseRow);
                return;
            }
            case 23: {
                SeasonListAdapter seasonListAdapter = (SeasonListAdapter) this.target;
                SeasonInfo seasonInfo2 = (SeasonInfo) this.argument;
                Intrinsics.checkNotNullParameter(seasonListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(seasonInfo2, "$season");
                Integer seasonNumber2 = seasonInfo2.getSeasonNumber();
                // Only the season number is passed on, not the SeasonInfo.
                seasonListAdapter.onSeasonClick.invoke(seasonNumber2);
                return;
            }
            case 24: {
                MediaCardAdapter mediaCardAdapter2 = (MediaCardAdapter) this.target;
                SeriesItem seriesItem4 = (SeriesItem) this.argument;
                Intrinsics.checkNotNullParameter(mediaCardAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(seriesItem4, "$item");
                mediaCardAdapter2.onItemClick.invoke(seriesItem4);
                return;
            }
            case 25: {
                HeroPosterAdapter channelSeriesAdapter = (HeroPosterAdapter) this.target;
                HeroViewHolder heroViewHolder = (HeroViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(channelSeriesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(heroViewHolder, "$holder");
                // The holder's current adapter position is passed instead of an item, so the
                // callback receives an index.
                Integer position = heroViewHolder.getBindingAdapterPosition();
                channelSeriesAdapter.onItemClick.invoke(position);
                return;
            }
            default: {
                // Every action code without its own case lands here and behaves like case 23; a
                // target of another type fails the cast.
                SeasonListAdapter seasonListAdapter2 = (SeasonListAdapter) this.target;
                SeasonInfo seasonInfo3 = (SeasonInfo) this.argument;
                Intrinsics.checkNotNullParameter(seasonListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(seasonInfo3, "$season");
                Integer seasonNumber3 = seasonInfo3.getSeasonNumber();
                seasonListAdapter2.onSeasonClick.invoke(seasonNumber3);
                return;
            }
        }
    }
}
