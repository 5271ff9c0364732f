package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvano.app.CuarentaGameActivity;
import com.lorvano.app.CuarentaLobbyActivity;
import com.lorvano.app.EditProfileActivity;
import com.lorvano.app.EventBrowseActivity;
import com.lorvano.app.PhoneEventActivity;
import com.lorvano.app.PhoneGridActivity;
import com.lorvano.app.PhoneSeriesDetailActivity;
import com.lorvano.app.PlayerActivity;
import com.lorvano.app.ProviderSearchActivity;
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
import app.tv.home.ChannelSeriesAdapter;
import app.tv.home.EpisodeAdapter;
import app.tv.home.HeroViewHolder;
import app.tv.home.HomeRowsAdapter3;
import app.tv.home.MediaCardAdapter;
import app.tv.home.ResultsAdapter;
import app.tv.home.SeasonListAdapter;
import app.tv.home.SeriesRowAdapter;
import h2.Function1;
import k1.Intrinsics;
import m1.BuildersKt;
import o2.StringsKt;
import p2.m1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One click listener class shared by many screens; the action code chooses the branch, and target
 * and argument are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException at click time.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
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
                Intrinsics.l("this$0", cuarentaGameActivity);
                Intrinsics.l("$card", card);
                // Taps are ignored while the game screen is busy, so a card cannot change
                // mid-request.
                if (cuarentaGameActivity.busy) {
                    return;
                }
                GameStatusResponse gameStatusResponse;
                if (Intrinsics.b(card, cuarentaGameActivity.selectedCard)) {
                    // tapping the selected card again deselects it
                    cuarentaGameActivity.selectedCard = null;
                    // Any earlier collection choice is dropped whenever the selection changes, in
                    // either direction.
                    cuarentaGameActivity.collectionCards = x1.m_2.c;
                    View overlay = cuarentaGameActivity.collectionOverlay;
                    if (overlay == null) {
                        Intrinsics.P("collectionOverlay");
                        throw null;
                    }
                    // 8 is View.GONE; the collection choices are hidden once nothing is selected.
                    overlay.setVisibility(8);
                    gameStatusResponse = cuarentaGameActivity.gameStatus;
                    if (gameStatusResponse == null) {
                        return;
                    }
                } else {
                    cuarentaGameActivity.selectedCard = card;
                    cuarentaGameActivity.collectionCards = x1.m_2.c;
                    GameStatusResponse currentStatus = cuarentaGameActivity.gameStatus;
                    if (currentStatus == null) {
                        return;
                    }
                    // With cards on the table, possible collections are loaded asynchronously and
                    // rendering is left to that loader; with an empty table the status is redrawn
                    // at once.
                    if (!currentStatus.getTableCards().isEmpty()) {
                        BuildersKt.J(cuarentaGameActivity.scope, new CollectionOptionsLoader(cuarentaGameActivity, card, null));
                        return;
                    }
                    gameStatusResponse = cuarentaGameActivity.gameStatus;
                    if (gameStatusResponse == null) {
                        return;
                    }
                }
                // Both paths reach here only with a non-null status; a missing status ends the
                // click without redrawing.
                cuarentaGameActivity.renderStatus(gameStatusResponse);
                return;
            }
            case 1: {
                CuarentaGameActivity cuarentaGameActivity2 = (CuarentaGameActivity) this.target;
                CollectionOption collectionOption = (CollectionOption) this.argument;
                Intrinsics.l("this$0", cuarentaGameActivity2);
                Intrinsics.l("$opt", collectionOption);
                View view = cuarentaGameActivity2.collectionOverlay;
                if (view == null) {
                    Intrinsics.P("collectionOverlay");
                    throw null;
                }
                view.setVisibility(8);
                List<String> cards = collectionOption.getCards();
                List<String> consecutiveAvailable = collectionOption.getConsecutiveAvailable();
                // A missing consecutive list is treated as empty, so only the option's own cards
                // are played.
                if (consecutiveAvailable == null) {
                    consecutiveAvailable = x1.m_2.c;
                }
                // The consecutive cards are combined with the option's cards into one list that is
                // played in a single move.
                cuarentaGameActivity2.playCards(x1.k_2.a0(consecutiveAvailable, cards));
                return;
            }
            case 2:
                CuarentaLobbyActivity.openGame((CuarentaLobbyActivity) this.target, ((MyGameItem) this.argument).getCode());
                return;
            case 3: {
                EditText editText = (EditText) this.target;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.argument;
                Intrinsics.l("this$0", editProfileActivity);
                String string = StringsKt.M0(editText.getText().toString()).toString();
                // Surrounding whitespace is trimmed; a blank entry keeps the current name instead
                // of saving an empty one.
                BuildersKt.J(editProfileActivity.scope, new EditProfileSave(editProfileActivity, string.length() == 0 ? editProfileActivity.currentName : string, null));
                return;
            }
            case 4: {
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity) this.target;
                FootballFixtureItem fixtureItem = (FootballFixtureItem) this.argument;
                Intrinsics.l("this$0", eventBrowseActivity);
                Intrinsics.l("$f", fixtureItem);
                // find the league group that holds this fixture
                FootballLeagueGroup group = null;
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
                // A fixture found in no group counts as having no channels.
                List channels = group == null ? null : group.getChannels();
                if (channels == null) {
                    channels = x1.m_2.c;
                }
                if (channels.isEmpty()) {
                    Toast.makeText(eventBrowseActivity, "No hay canales disponibles", 0).show();
                } else if (channels.size() == 1) {
                    int channelId = ((FootballChannel) x1.k_2.V(channels)).getId();
                    String title = fixtureItem.getHomeTeam() + " vs " + fixtureItem.getAwayTeam();
                    BuildersKt.J(eventBrowseActivity.scope, new EventChannelPlayer(eventBrowseActivity, channelId, title, null));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(eventBrowseActivity)
                            .setTitle(fixtureItem.getHomeTeam() + " vs " + fixtureItem.getAwayTeam());
                    // The list is sized to the channel count up front; names are added in channel
                    // order so the picked index matches the channel list.
                    ArrayList<String> channelNames = new ArrayList<>(x1.h_2.S(channels));
                    for (Object channel : channels) {
                        channelNames.add(((FootballChannel) channel).getName());
                    }
                    builder.setItems((CharSequence[]) channelNames.toArray(new String[0]), new ChannelPickListener(eventBrowseActivity, channels, fixtureItem, 0))
                            .setNegativeButton("Cancelar", null).show();
                }
                return;
            }
            case 5: {
                PhoneEventActivity phoneEventActivity = (PhoneEventActivity) this.target;
                Intrinsics.l("this$0", phoneEventActivity);
                // Argument may be null here, as it is stored as an Integer; chips are refreshed
                // before the reload so the UI shows the new month right away.
                phoneEventActivity.selectedMonth = (Integer) this.argument;
                phoneEventActivity.updateChips();
                phoneEventActivity.loadEvents();
                return;
            }
            case 6: {
                PhoneGridActivity phoneGridActivity = (PhoneGridActivity) this.target;
                TextView allChip = (TextView) this.argument;
                Intrinsics.l("this$0", phoneGridActivity);
                Intrinsics.l("$allChip", allChip);
                // Null category means "all"; the chip is passed so it can be marked selected.
                phoneGridActivity.selectCategory(null, allChip);
                return;
            }
            case 7: {
                SeasonInfo seasonInfo = (SeasonInfo) this.target;
                PhoneSeriesDetailActivity phoneSeriesDetailActivity = (PhoneSeriesDetailActivity) this.argument;
                Intrinsics.l("$season", seasonInfo);
                Intrinsics.l("this$0", phoneSeriesDetailActivity);
                // Tapping the season already shown does nothing, so loaded episodes are not thrown
                // away.
                if (seasonInfo.getSeasonNumber() != phoneSeriesDetailActivity.currentSeason) {
                    int seasonNumber = seasonInfo.getSeasonNumber();
                    // The running load is cancelled before state is reset, so old results cannot
                    // land in the new season.
                    phoneSeriesDetailActivity.cancelLoading();
                    phoneSeriesDetailActivity.episodesLoaded = false;
                    phoneSeriesDetailActivity.currentSeason = seasonNumber;
                    TextView textView = phoneSeriesDetailActivity.seasonLabel;
                    if (textView != null) {
                        textView.setText("Temporada " + seasonNumber);
                    }
                    phoneSeriesDetailActivity.clearEpisodes();
                    phoneSeriesDetailActivity.showLoading();
                    phoneSeriesDetailActivity.hasMore = false;
                    // -1 means no episode has focus after the list is cleared.
                    phoneSeriesDetailActivity.focusedPosition = -1;
                    BuildersKt.J(phoneSeriesDetailActivity.scope, new SeriesEpisodesLoader2(phoneSeriesDetailActivity, seasonNumber, null));
                    return;
                }
                return;
            }
            case 8: {
                TextView label = (TextView) this.target;
                PlayerActivity playerActivity = (PlayerActivity) this.argument;
                Intrinsics.l("$this_apply", label);
                Intrinsics.l("this$0", playerActivity);
                CharSequence text = label.getText();
                // Empty or blank label text makes the tap do nothing.
                if (text != null && !StringsKt.s0(text)) {
                    playerActivity.onLabelClicked();
                    return;
                }
                return;
            }
            case 9: {
                View logView = (View) this.target;
                TextView logText = (TextView) this.argument;
                // The log panel toggles: when hidden (8, View.GONE) it is filled and shown,
                // otherwise it is hidden.
                if (logView.getVisibility() == 8) {
                    ArrayList entries = EventLog.entries;
                    List snapshot;
                    // The shared list is copied under its lock so it can be joined without holding
                    // the lock.
                    synchronized (entries) {
                        snapshot = x1.k_2.g0(entries);
                    }
                    logText.setText(snapshot.isEmpty() ? "(sin eventos)" : x1.k_2.Z(snapshot, "\n", null, null, null, 62));
                    logView.setVisibility(0);
                    ((ScrollView) logView).post(new ViewPostRunnable(logView, 0));
                } else {
                    logView.setVisibility(8);
                }
                return;
            }
            case 10: {
                ProviderSearchActivity providerSearchActivity = (ProviderSearchActivity) this.target;
                KeyItem keyItem = (KeyItem) this.argument;
                Intrinsics.l("this$0", providerSearchActivity);
                Intrinsics.l("$key", keyItem);
                StringBuilder query = providerSearchActivity.query;
                // Keys of any other type change nothing but still refresh the display and search
                // below.
                switch (keyItem.type) {
                    case "letter": {
                        // Locale.ROOT keeps lowercasing the same whatever the device language.
                        String letter = keyItem.label.toLowerCase(Locale.ROOT);
                        Intrinsics.k("toLowerCase(...)", letter);
                        query.append(letter);
                        break;
                    }
                    case "clear":
                        Intrinsics.l("<this>", query);
                        query.setLength(0);
                        break;
                    case "space":
                        // A space is never the first character of the query.
                        if (query.length() > 0) {
                            query.append(" ");
                        }
                        break;
                    case "backspace":
                        if (query.length() > 0) {
                            query.deleteCharAt(query.length() - 1);
                        }
                        break;
                    default:
                        break;
                }
                String typed = query.toString();
                Intrinsics.k("toString(...)", typed);
                TextView queryDisplay = providerSearchActivity.queryDisplay;
                if (queryDisplay == null) {
                    Intrinsics.P("queryDisplay");
                    throw null;
                }
                // show a cursor block after the typed text
                queryDisplay.setText(typed.length() == 0 ? "" : typed.concat("\u258c"));
                m1_2 searchJob = providerSearchActivity.searchJob;
                if (searchJob != null) {
                    // The previous search is cancelled on every key so results from older text
                    // cannot show.
                    com.bumptech.glide.d_2.i(searchJob);
                }
                String current = query.toString();
                Intrinsics.k("toString(...)", current);
                String trimmed = StringsKt.M0(current).toString();
                int length = trimmed.length();
                // Results are marked as not shown before either path, so a new search starts from
                // a clean state.
                providerSearchActivity.resultsShown = false;
                // Fewer than two characters after trimming clears results instead of searching;
                // e.g. " a " trims to "a", length 1.
                if (length < 2) {
                    providerSearchActivity.clearResults();
                    View spinner = providerSearchActivity.spinner;
                    if (spinner == null) {
                        Intrinsics.P("spinner");
                        throw null;
                    }
                    spinner.setVisibility(8);
                } else {
                    providerSearchActivity.searchJob = BuildersKt.J(providerSearchActivity.scope, new ProviderSearchTask(providerSearchActivity, trimmed, null));
                }
                return;
            }
            case 11: {
                SearchResultsListener searchResultsListener = (SearchResultsListener) this.target;
                Channel channel = (Channel) this.argument;
                Intrinsics.l("this$0", searchResultsListener);
                Intrinsics.l("$channel", channel);
                searchResultsListener.onChannelClick.invoke(channel);
                return;
            }
            case 12: {
                SectionTabsController sectionTabsController = (SectionTabsController) this.target;
                SectionTab sectionTab = (SectionTab) this.argument;
                Intrinsics.l("this$0", sectionTabsController);
                Intrinsics.l("$tab", sectionTab);
                sectionTabsController.selectTab(sectionTab.id);
                return;
            }
            case 13: {
                ResultsAdapter resultsAdapter = (ResultsAdapter) this.target;
                NinosItem ninosItem = (NinosItem) this.argument;
                Intrinsics.l("this$0", resultsAdapter);
                Intrinsics.l("$item", ninosItem);
                resultsAdapter.onItemClick.invoke(ninosItem);
                return;
            }
            case 14: {
                BrowseCarouselAdapter browseCarouselAdapter = (BrowseCarouselAdapter) this.target;
                SeriesItem seriesItem = (SeriesItem) this.argument;
                Intrinsics.l("this$0", browseCarouselAdapter);
                Intrinsics.l("$item", seriesItem);
                browseCarouselAdapter.onItemClick.invoke(seriesItem);
                return;
            }
            case 15: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.argument;
                Intrinsics.l("this$0", categoryAdapter);
                Intrinsics.l("this$1", categoryViewHolder);
                // The old row is kept so both the old and the new row are redrawn.
                int previousPosition = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = categoryViewHolder.getBindingAdapterPosition();
                categoryAdapter.notifyItemChanged(previousPosition);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                int selectedPosition = categoryAdapter.selectedPosition;
                // position 0 is the "all" entry, which maps to no category
                Category category = selectedPosition != 0 ? (Category) x1.k_2.X(selectedPosition - 1, categoryAdapter.categories) : null;
                categoryAdapter.onCategorySelected.invoke(category);
                return;
            }
            case 16: {
                ResultsAdapter resultsAdapter2 = (ResultsAdapter) this.target;
                Episode episode = (Episode) this.argument;
                Intrinsics.l("this$0", resultsAdapter2);
                Intrinsics.l("$episode", episode);
                resultsAdapter2.onItemClick.invoke(episode);
                return;
            }
            case 17: {
                HomeRowsAdapter3 homeRowsAdapter = (HomeRowsAdapter3) this.target;
                ProviderInfo providerInfo = (ProviderInfo) this.argument;
                Intrinsics.l("this$0", homeRowsAdapter);
                Intrinsics.l("$provider", providerInfo);
                homeRowsAdapter.onProviderClick.invoke(providerInfo);
                return;
            }
            case 18: {
                SeriesRowAdapter seriesRowAdapter = (SeriesRowAdapter) this.target;
                SeriesItem seriesItem2 = (SeriesItem) this.argument;
                Intrinsics.l("this$0", seriesRowAdapter);
                Intrinsics.l("$item", seriesItem2);
                seriesRowAdapter.onItemClick.invoke(seriesItem2);
                return;
            }
            case 19: {
                MediaCardAdapter mediaCardAdapter = (MediaCardAdapter) this.target;
                SeriesItem seriesItem3 = (SeriesItem) this.argument;
                Intrinsics.l("this$0", mediaCardAdapter);
                Intrinsics.l("$item", seriesItem3);
                mediaCardAdapter.onItemClick.invoke(seriesItem3);
                return;
            }
            case 20: {
                ResultsAdapter resultsAdapter3 = (ResultsAdapter) this.target;
                NinosItem ninosItem2 = (NinosItem) this.argument;
                Intrinsics.l("this$0", resultsAdapter3);
                Intrinsics.l("$item", ninosItem2);
                resultsAdapter3.onItemClick.invoke(ninosItem2);
                return;
            }
            case 21: {
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                Episode episode2 = (Episode) this.argument;
                Intrinsics.l("this$0", episodeAdapter);
                Intrinsics.l("$episode", episode2);
                episodeAdapter.onEpisodeClick.invoke(episode2);
                return;
            }
            case 22: {
                Function1 onMoreClick = (Function1) this.target;
                BrowseRow browseRow = (BrowseRow) this.argument;
                Intrinsics.l("$onMoreClick", onMoreClick);
                Intrinsics.l("$row", browseRow);
                onMoreClick.invoke(browseRow);
                return;
            }
            case 23: {
                SeasonListAdapter seasonListAdapter = (SeasonListAdapter) this.target;
                SeasonInfo seasonInfo2 = (SeasonInfo) this.argument;
                Intrinsics.l("this$0", seasonListAdapter);
                Intrinsics.l("$season", seasonInfo2);
                Integer seasonNumber2 = seasonInfo2.getSeasonNumber();
                seasonListAdapter.onSeasonClick.invoke(seasonNumber2);
                return;
            }
            case 24: {
                MediaCardAdapter mediaCardAdapter2 = (MediaCardAdapter) this.target;
                SeriesItem seriesItem4 = (SeriesItem) this.argument;
                Intrinsics.l("this$0", mediaCardAdapter2);
                Intrinsics.l("$item", seriesItem4);
                mediaCardAdapter2.onItemClick.invoke(seriesItem4);
                return;
            }
            case 25: {
                ChannelSeriesAdapter channelSeriesAdapter = (ChannelSeriesAdapter) this.target;
                HeroViewHolder heroViewHolder = (HeroViewHolder) this.argument;
                Intrinsics.l("this$0", channelSeriesAdapter);
                Intrinsics.l("$holder", heroViewHolder);
                // The adapter position is passed instead of the item, so it must be read at click
                // time when it is current.
                Integer position = heroViewHolder.getBindingAdapterPosition();
                channelSeriesAdapter.onItemClick.invoke(position);
                return;
            }
            default: {
                SeasonListAdapter seasonListAdapter2 = (SeasonListAdapter) this.target;
                SeasonInfo seasonInfo3 = (SeasonInfo) this.argument;
                Intrinsics.l("this$0", seasonListAdapter2);
                Intrinsics.l("$season", seasonInfo3);
                Integer seasonNumber3 = seasonInfo3.getSeasonNumber();
                seasonListAdapter2.onSeasonClick.invoke(seasonNumber3);
                return;
            }
        }
    }
}
