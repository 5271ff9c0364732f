/*
 * Runs the phone home screen: a bottom bar of sections, a row of content tabs, and one vertical
 * list that shows a hero strip plus browse rows for the chosen tab. The flow is selectTab or
 * selectSection, then loadSection, which either replays a cached (hero, rows) pair or shows the
 * spinner and launches a coroutine on the main-bound scope. That coroutine is expected to come
 * back through showContent, which builds a fresh adapter. The fields currentSection and currentTab
 * are the shared state that the colouring, loading, detail routing and back handling all read.
 * onCreate must bind every view before the first selectSection, because the label and tab updaters
 * throw on any unbound field.
 */
package com.lorvano.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.ui.ActionDispatcher;
import app.ui.DialogClickListener;
import app.ui.PhoneMainClickListener;
import app.ui.SectionLoadCoroutineKt;
import app.ui.SeriesItemHandler;

import app.tv.home.PhoneBrowseAdapter;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Pair;

public final class PhoneMainActivity extends Activity {
    /**
     * Built on the main dispatcher, so launched bodies start on the UI thread and may touch views.
     * kotlinx adds a Job when the context has none, which is what lets onDestroy cancel all loads
     * at once.
     */
    public final CoroutineScope scope;
    /**
     * Selects which bottom-bar label is highlighted. After onCreate it is set back to "home"
     * whenever another section's screen is launched.
     */
    public String currentSection = "home";
    /**
     * The active content tab. loadSection, showContent, openItemDetail and onBackPressed all
     * branch on its value.
     */
    public String currentTab = "inicio";
    /**
     * Keyed by tab name; each value is read as a Pair of (hero items, browse rows) and fed
     * straight back to showContent.
     */
    public final LinkedHashMap<String, Pair> pageCache = new LinkedHashMap<>();
    public PhoneBrowseAdapter adapter;
    public HorizontalScrollView sectionTabsScroll;
    public RecyclerView contentList;
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public LinearLayout btHome;
    public LinearLayout btVivo;
    public LinearLayout btEventos;
    public LinearLayout btPerfil;
    public TextView btHomeLabel;
    public TextView btVivoLabel;
    public TextView btEventosLabel;
    public TextView btPerfilLabel;
    public TextView tabInicio;
    public TextView tabVivo;

    public TextView tabCinema;
    public TextView tabSerie;
    public TextView tabMihogar;
    public TextView tabJuegos;

    public PhoneMainActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    /**
     * Calls the private super-call helper rather than onBackPressed. At this point the state is
     * still home/inicio at task root, so onBackPressed would only reopen the exit dialog.
     */
    public static void onExitConfirmed(PhoneMainActivity activity) {
        activity.superOnBackPressed();
    }

    public final void loadSection(String tab) {
        // Home and mihogar are always reloaded; other tabs use the cache
        if (!Intrinsics.areEqual(tab, "inicio") && !Intrinsics.areEqual(tab, "mihogar")) {
            // A hit skips the spinner and network path entirely, so a cached tab appears
            // instantly. A miss falls through to a fresh load.
            Pair cached = pageCache.get(tab);
            if (cached != null) {
                showContent((List) cached.getFirst(), (List) cached.getSecond());
                return;
            }
        }
        // The spinner is shown and the list hidden until showContent, or the error path, replaces
        // them.
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);

        // Launched on the activity scope, so destroying the activity cancels a load that is still
        // running.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SectionLoadCoroutineKt.loadSectionContent(this, tab, c));
    }

    public final void showContent(List<SeriesItem> hero, List<BrowseRow> rawRows) {
        loadingSpinner.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.VISIBLE);

        // The previous adapter may still have an auto-scroll callback queued on its handler.
        // Removing it stops a discarded adapter from scrolling after it is replaced.
        PhoneBrowseAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            Runnable autoScroll = oldAdapter.autoScrollRunnable;
            if (autoScroll != null) {
                oldAdapter.uiHandler.removeCallbacks(autoScroll);
            }
        }

        // Only the "cinema" and "serie" tabs get a catalog entry. For every other tab the click
        // handler stays null.
        boolean isBrowseTab = CollectionsKt.listOf(new String[]{"cinema", "serie"}).contains(currentTab);
        ActionDispatcher onCatalogClick = null;
        if (isBrowseTab) {
            onCatalogClick = new ActionDispatcher(2, this);
        }

        // A new adapter is created on every call, including cache replays, so no row state
        // survives a tab switch.
        adapter = new PhoneBrowseAdapter(new SeriesItemHandler(this, 0), new SeriesItemHandler(this, 1), new SeriesItemHandler(this, 2), onCatalogClick);
        contentList.setAdapter(adapter);

        PhoneBrowseAdapter adp = adapter;
        if (adp != null) {
            List<BrowseRow> filteredRows = new ArrayList<>();
            // Rows with no items are dropped. For example, rows A(3 items), B(0), C(1) become [A,
            // C], and the hero list is passed through unfiltered.
            for (BrowseRow row : rawRows) {
                if (!row.getItems().isEmpty()) {
                    filteredRows.add(row);
                }
            }
            // Throws a NullPointerException if hero is null, before the adapter is touched.
            Intrinsics.checkNotNullParameter(hero, "featured");
            adp.heroItems = hero;
            adp.rows = filteredRows;
            adp.notifyDataSetChanged();
        }

        if (isBrowseTab) {
            String label = Intrinsics.areEqual(currentTab, "serie") ? "series" : "películas";
            PhoneBrowseAdapter adp2 = adapter;
            if (adp2 != null) {
                String catLabel = "Explorar todo el catálogo de ".concat(label);
                Intrinsics.checkNotNullParameter(catLabel, "label");
                adp2.catalogLabel = catLabel;
                adp2.notifyDataSetChanged();
            }
        }

        // Resets the list to the top, because the adapter swap above does not clear the previous
        // scroll offset.
        contentList.scrollToPosition(0);
    }

    public final void openItemDetail(SeriesItem item) {
        String type = item.getType();
        // If the item carries no type, the current tab decides: under "serie" it is treated as a
        // series, under any other tab as a movie.
        if (type == null) {
            type = Intrinsics.areEqual(currentTab, "serie") ? "series" : "movie";
        }
        Intent intent;
        // Only the exact string "series" opens the series screen, which also receives the name.
        // Any other type, such as "movie" or an unexpected value, goes to the movie screen with
        // just the id.
        if (Intrinsics.areEqual(type, "series")) {
            intent = new Intent(this, PhoneSeriesDetailActivity.class);
            intent.putExtra("series_id", item.getId());
            intent.putExtra("series_name", item.getName());
        } else {
            intent = new Intent(this, PhoneMovieDetailActivity.class);
            intent.putExtra("movie_id", item.getId());
        }
        startActivity(intent);
    }

    public final void selectSection(String section) {
        // Labels are recoloured before the switch so the highlight follows the tapped section,
        // even for one frame before another screen opens.
        currentSection = section;
        updateSectionLabels();
        HorizontalScrollView scroll = sectionTabsScroll;
        if (scroll == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionTabsScroll");
            throw null;
        }
        // The tab strip is shown only while the section is "home".
        scroll.setVisibility(Intrinsics.areEqual(section, "home") ? View.VISIBLE : View.GONE);
        // Switching on a null section throws a NullPointerException. A string matching no case
        // leaves currentSection changed but loads and launches nothing.
        switch (section) {
            case "home":
                loadSection(currentTab);
                break;
            case "vivo":
                startActivity(new Intent(this, PhoneLiveTvActivity.class));
                // Resets the section after launching the other screen so this one shows "home"
                // highlighted on return, and onBackPressed does not treat the section as non-home.
                currentSection = "home";
                updateSectionLabels();
                break;
            case "eventos":
                startActivity(new Intent(this, PhoneEventActivity.class));
                currentSection = "home";
                updateSectionLabels();
                break;
            case "perfil":
                startActivity(new Intent(this, ProfileActivity.class));
                currentSection = "home";
                updateSectionLabels();
                break;
        }
    }

    public final void selectTab(String tab) {
        // Assigned first, because the later comparisons read currentTab rather than the argument.
        currentTab = tab;

        // Each tab text gets the highlight colour when it matches the new tab and the plain colour
        // otherwise. Only these four tabs are recoloured.
        TextView ti = tabInicio;
        if (ti == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabInicio");
            throw null;
        }
        boolean b_inicio = Intrinsics.areEqual(tab, "inicio");
        ti.setTextColor(b_inicio ? -1543350 : -7829368);

        TextView tc = tabCinema;
        if (tc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabCinema");
            throw null;
        }
        boolean b_cinema = Intrinsics.areEqual(currentTab, "cinema");
        tc.setTextColor(b_cinema ? -1543350 : -7829368);

        TextView ts = tabSerie;
        if (ts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabSerie");
            throw null;
        }
        boolean b_serie = Intrinsics.areEqual(currentTab, "serie");
        ts.setTextColor(b_serie ? -1543350 : -7829368);

        TextView tm = tabMihogar;
        if (tm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabMihogar");
            throw null;
        }
        boolean b_mihogar = Intrinsics.areEqual(currentTab, "mihogar");
        tm.setTextColor(b_mihogar ? -1543350 : -7829368);

        // Loads after recolouring, so the highlight changes even when the load is served from
        // pageCache.
        loadSection(tab);
    }

    /**
     * Gives the highlight colour to whichever of the four labels matches currentSection. A value
     * matching none leaves all four plain.
     */
    public final void updateSectionLabels() {
        TextView bhl = btHomeLabel;
        if (bhl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btHomeLabel");
            throw null;
        }
        boolean b_home = Intrinsics.areEqual(currentSection, "home");
        bhl.setTextColor(b_home ? -1543350 : -7829368);

        TextView bvl = btVivoLabel;
        if (bvl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btVivoLabel");
            throw null;
        }
        boolean b_vivo = Intrinsics.areEqual(currentSection, "vivo");
        bvl.setTextColor(b_vivo ? -1543350 : -7829368);

        TextView bel = btEventosLabel;
        if (bel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btEventosLabel");
            throw null;
        }
        boolean b_eventos = Intrinsics.areEqual(currentSection, "eventos");
        bel.setTextColor(b_eventos ? -1543350 : -7829368);

        TextView bpl = btPerfilLabel;
        if (bpl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btPerfilLabel");
            throw null;
        }
        boolean b_perfil = Intrinsics.areEqual(currentSection, "perfil");
        bpl.setTextColor(b_perfil ? -1543350 : -7829368);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This window flag and the system UI visibility bits are set here and the visibility bits
        // are set again in onResume, because the system can reset them while the activity is in
        // the background.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_phone_main);

        // Every lookup is checked for null at once, so a layout missing an id fails here rather
        // than later inside a click.
        View vSectionTabs = findViewById(R.id.sectionTabsScroll);
        Intrinsics.checkNotNullExpressionValue(vSectionTabs, "findViewById(...)");
        sectionTabsScroll = (HorizontalScrollView) vSectionTabs;

        View vContentList = findViewById(R.id.contentList);
        Intrinsics.checkNotNullExpressionValue(vContentList, "findViewById(...)");
        contentList = (RecyclerView) vContentList;

        View vLoading = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(vLoading, "findViewById(...)");
        loadingSpinner = (ProgressBar) vLoading;

        View vError = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(vError, "findViewById(...)");
        errorText = (TextView) vError;

        View vBtHome = findViewById(R.id.btHome);
        Intrinsics.checkNotNullExpressionValue(vBtHome, "findViewById(...)");
        btHome = (LinearLayout) vBtHome;

        View vBtVivo = findViewById(R.id.btVivo);
        Intrinsics.checkNotNullExpressionValue(vBtVivo, "findViewById(...)");
        btVivo = (LinearLayout) vBtVivo;

        View vBtEventos = findViewById(R.id.btEventos);
        Intrinsics.checkNotNullExpressionValue(vBtEventos, "findViewById(...)");
        btEventos = (LinearLayout) vBtEventos;

        View vBtPerfil = findViewById(R.id.btPerfil);
        Intrinsics.checkNotNullExpressionValue(vBtPerfil, "findViewById(...)");
        btPerfil = (LinearLayout) vBtPerfil;

        View vBtHomeLabel = findViewById(R.id.btHomeLabel);
        Intrinsics.checkNotNullExpressionValue(vBtHomeLabel, "findViewById(...)");
        btHomeLabel = (TextView) vBtHomeLabel;

        View vBtVivoLabel = findViewById(R.id.btVivoLabel);
        Intrinsics.checkNotNullExpressionValue(vBtVivoLabel, "findViewById(...)");
        btVivoLabel = (TextView) vBtVivoLabel;

        View vBtEventosLabel = findViewById(R.id.btEventosLabel);
        Intrinsics.checkNotNullExpressionValue(vBtEventosLabel, "findViewById(...)");
        btEventosLabel = (TextView) vBtEventosLabel;

        View vBtPerfilLabel = findViewById(R.id.btPerfilLabel);
        Intrinsics.checkNotNullExpressionValue(vBtPerfilLabel, "findViewById(...)");
        btPerfilLabel = (TextView) vBtPerfilLabel;

        View vTabInicio = findViewById(R.id.tabInicio);
        Intrinsics.checkNotNullExpressionValue(vTabInicio, "findViewById(...)");
        tabInicio = (TextView) vTabInicio;

        View vTabVivo = findViewById(R.id.tabVivo);
        Intrinsics.checkNotNullExpressionValue(vTabVivo, "findViewById(...)");
        tabVivo = (TextView) vTabVivo;

        View vTabCinema = findViewById(R.id.tabCinema);
        Intrinsics.checkNotNullExpressionValue(vTabCinema, "findViewById(...)");
        tabCinema = (TextView) vTabCinema;

        View vTabSerie = findViewById(R.id.tabSerie);
        Intrinsics.checkNotNullExpressionValue(vTabSerie, "findViewById(...)");
        tabSerie = (TextView) vTabSerie;

        View vTabMihogar = findViewById(R.id.tabMihogar);
        Intrinsics.checkNotNullExpressionValue(vTabMihogar, "findViewById(...)");
        tabMihogar = (TextView) vTabMihogar;

        View vTabJuegos = findViewById(R.id.tabJuegos);
        Intrinsics.checkNotNullExpressionValue(vTabJuegos, "findViewById(...)");
        tabJuegos = (TextView) vTabJuegos;

        RecyclerView cl = contentList;
        if (cl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentList");
            throw null;
        }
        // The list needs a layout manager before any adapter from showContent can lay out rows.
        cl.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // Each listener receives this activity and an integer selector. The selectors 0 to 10 are
        // all different across the search bar, the four section buttons and the six tabs.
        findViewById(R.id.searchBar).setOnClickListener(new PhoneMainClickListener(this, 0));

        LinearLayout bh = btHome;
        if (bh != null) {
            bh.setOnClickListener(new PhoneMainClickListener(this, 7));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btHome");
            throw null;
        }

        LinearLayout bv = btVivo;
        if (bv != null) {
            bv.setOnClickListener(new PhoneMainClickListener(this, 8));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btVivo");
            throw null;
        }

        LinearLayout be = btEventos;
        if (be != null) {
            be.setOnClickListener(new PhoneMainClickListener(this, 9));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btEventos");
            throw null;
        }

        LinearLayout bp = btPerfil;
        if (bp != null) {
            bp.setOnClickListener(new PhoneMainClickListener(this, 10));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btPerfil");
            throw null;
        }

        TextView ti = tabInicio;
        if (ti != null) {
            ti.setOnClickListener(new PhoneMainClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabInicio");
            throw null;
        }

        TextView tv = tabVivo;
        if (tv != null) {
            tv.setOnClickListener(new PhoneMainClickListener(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabVivo");
            throw null;
        }

        TextView tc = tabCinema;
        if (tc != null) {
            tc.setOnClickListener(new PhoneMainClickListener(this, 3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabCinema");
            throw null;
        }

        TextView ts = tabSerie;
        if (ts != null) {
            ts.setOnClickListener(new PhoneMainClickListener(this, 4));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabSerie");
            throw null;
        }

        TextView tm = tabMihogar;
        if (tm != null) {
            tm.setOnClickListener(new PhoneMainClickListener(this, 5));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabMihogar");
            throw null;
        }

        TextView tj = tabJuegos;
        if (tj != null) {
            tj.setOnClickListener(new PhoneMainClickListener(this, 6));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabJuegos");
            throw null;
        }

        // A stored profile name replaces the profile label's text. With no stored value the label
        // keeps its layout text.
        String profileName = getSharedPreferences("lorvano_app", 0).getString("profile_name", null);
        if (profileName != null) {
            TextView bpl = btPerfilLabel;
            if (bpl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btPerfilLabel");
                throw null;
            }
            bpl.setText(profileName);
        }

        // Must come after all views are bound, since it recolours labels and shows the tab strip.
        // It then loads the current tab, "inicio" on first start.
        selectSection("home");
    }

    @Override
    public final void onDestroy() {
        // Cancels the pending auto-scroll before teardown, so the handler does not run it against
        // a destroyed activity.
        PhoneBrowseAdapter adp = adapter;
        if (adp != null) {
            Runnable autoScroll = adp.autoScrollRunnable;
            if (autoScroll != null) {
                adp.uiHandler.removeCallbacks(autoScroll);
            }
        }
        // Cancelling the scope stops any section load still in flight, so none can call back into
        // views after destruction.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back steps out in order: first to the home section, then to the "inicio" tab, and only
        // then leaves.
        if (!Intrinsics.areEqual(currentSection, "home")) {
            selectSection("home");
            return;
        }
        if (!Intrinsics.areEqual(currentTab, "inicio")) {
            selectTab("inicio");
            return;
        }
        // The exit confirmation appears only when this is the last activity in the task. Otherwise
        // back behaves normally and returns to the screen underneath.
        if (isTaskRoot()) {
            new AlertDialog.Builder(this)
                    .setTitle("¿Salir de LorvaNo?")
                    .setMessage("¿Realmente quieres salir de la app?")
                    .setPositiveButton("Aceptar", new DialogClickListener(this, 4))
                    .setNegativeButton("Cancelar", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(4102);
        TextView err = errorText;
        if (err == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
            throw null;
        }
        // A visible error means the last load failed. The whole cache is cleared, not just the
        // current tab's entry, and the current tab is reloaded when the user returns.
        if (err.getVisibility() == View.VISIBLE) {
            pageCache.clear();
            loadSection(currentTab);
        }
    }

    /**
     * Lets onExitConfirmed reach the platform back behaviour, which the override above would
     * otherwise intercept.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
