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

import androidx.activity.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvano.app.models.BrowseRow;
import com.lorvano.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import k1.l_2;

import m1.i_2;

import p2.h0_2;
import p2.h1_2;

import r2.c_2;
import r2.n_2;

import app.ui.ActionDispatcher;
import app.ui.DialogClickListener;
import app.ui.PhoneMainClickListener;
import app.ui.SectionLoadCoroutine;
import app.ui.SeriesItemHandler;

import app.tv.home.PhoneBrowseAdapter;

import t2.d_2;

import w1.b_2;

public final class PhoneMainActivity extends Activity {
    public final c_2 scope;
    public String currentSection = "home";
    public String currentTab = "inicio";
    public final LinkedHashMap<String, b_2> pageCache = new LinkedHashMap<>();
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
        d_2 defaultDispatcher = h0_2.a;
        h1_2 mainDispatcher = n_2.a;
        scope = e_2.l(mainDispatcher, mainDispatcher);
    }

    public static void onExitConfirmed(PhoneMainActivity activity) {
        activity.superOnBackPressed();
    }

    public final void loadSection(String tab) {
        // Home and mihogar are always reloaded; other tabs use the cache
        if (!l_2.b(tab, "inicio") && !l_2.b(tab, "mihogar")) {
            b_2 cached = pageCache.get(tab);
            if (cached != null) {
                showContent((List) cached.c, (List) cached.d);
                return;
            }
        }
        // Spinner is shown and the error and list hidden before the load starts, so a previous
        // error message never stays visible while a new request runs.
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);

        // The load runs on the activity's scope, which onDestroy cancels, so a load still pending
        // when the activity goes away is cancelled rather than left running.
        i_2.J(scope, new SectionLoadCoroutine(tab, this, null));
    }

    public final void showContent(List<SeriesItem> hero, List<BrowseRow> rawRows) {
        loadingSpinner.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.VISIBLE);

        // The old adapter's auto-scroll callback is removed before it is replaced; otherwise that
        // runnable would keep running against an adapter that is no longer attached.
        PhoneBrowseAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            Runnable autoScroll = oldAdapter.autoScrollRunnable;
            if (autoScroll != null) {
                oldAdapter.uiHandler.removeCallbacks(autoScroll);
            }
        }

        // Only cinema and serie get the catalog click handler and the "explore all" label; for the
        // other tabs onCatalogClick stays null.
        boolean isBrowseTab = l_2.C(new String[]{"cinema", "serie"}).contains(currentTab);
        ActionDispatcher onCatalogClick = null;
        if (isBrowseTab) {
            onCatalogClick = new ActionDispatcher(2, this);
        }

        // A fresh adapter is built for every page shown instead of reusing the old one, so hero
        // items, rows and the catalog label from the previous tab never carry over.
        adapter = new PhoneBrowseAdapter(new SeriesItemHandler(this, 0), new SeriesItemHandler(this, 1), new SeriesItemHandler(this, 2), onCatalogClick);
        contentList.setAdapter(adapter);

        PhoneBrowseAdapter adp = adapter;
        if (adp != null) {
            // Rows with no items are dropped before they reach the adapter. For example, with 5
            // incoming rows of which 2 are empty, the adapter gets 3.
            List<BrowseRow> filteredRows = new ArrayList<>();
            for (BrowseRow row : rawRows) {
                if (!row.getItems().isEmpty()) {
                    filteredRows.add(row);
                }
            }
            l_2.l("featured", hero);
            adp.heroItems = hero;
            adp.rows = filteredRows;
            adp.notifyDataSetChanged();
        }

        if (isBrowseTab) {
            // The label follows currentTab, not the tab being loaded, so currentTab must already
            // be set before this content is shown.
            String label = l_2.b(currentTab, "serie") ? "series" : "películas";
            PhoneBrowseAdapter adp2 = adapter;
            if (adp2 != null) {
                String catLabel = "Explorar todo el catálogo de ".concat(label);
                l_2.l("label", catLabel);
                adp2.catalogLabel = catLabel;
                adp2.notifyDataSetChanged();
            }
        }

        // Scrolls the list back to the first position so a newly shown page always starts at the
        // top.
        contentList.e0(0);
    }

    public final void openItemDetail(SeriesItem item) {
        String type = item.getType();
        // When the item carries no type, it is inferred from the current tab: serie opens series
        // detail, and any other tab opens movie detail.
        if (type == null) {
            type = l_2.b(currentTab, "serie") ? "series" : "movie";
        }
        Intent intent;
        if (l_2.b(type, "series")) {
            intent = new Intent(this, PhoneSeriesDetailActivity.class);
            intent.putExtra("series_id", item.getId());
            intent.putExtra("series_name", item.getName());
        } else {
            intent = new Intent(this, PhoneMovieDetailActivity.class);
            intent.putExtra("movie_id", item.getId());
        }
        startActivity(intent);
    }

    /**
     * Sets the highlighted bottom section. Vivo, eventos and perfil open their own activity and
     * then reset the highlight to home, because this screen itself only ever shows home content.
     */
    public final void selectSection(String section) {
        currentSection = section;
        updateSectionLabels();
        HorizontalScrollView scroll = sectionTabsScroll;
        if (scroll == null) {
            l_2.P("sectionTabsScroll");
            throw null;
        }
        // The section tab strip is only visible for home, and it is hidden before the switch runs,
        // so it is also hidden for the sections that start another activity.
        scroll.setVisibility(l_2.b(section, "home") ? View.VISIBLE : View.GONE);
        switch (section) {
            case "home":
                loadSection(currentTab);
                break;
            case "vivo":
                startActivity(new Intent(this, PhoneLiveTvActivity.class));
                // The highlight returns to home right after launching, so coming back from the
                // other activity shows home as selected.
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

    /**
     * currentTab is assigned first because the color checks below and showContent both read the
     * field rather than the argument.
     */
    public final void selectTab(String tab) {
        currentTab = tab;

        TextView ti = tabInicio;
        if (ti == null) {
            l_2.P("tabInicio");
            throw null;
        }
        boolean b_inicio = l_2.b(tab, "inicio");
        // Selected tabs and section labels use one color and all others a second color; this same
        // pair is used everywhere in this class.
        ti.setTextColor(b_inicio ? -1543350 : -7829368);

        TextView tc = tabCinema;
        if (tc == null) {
            l_2.P("tabCinema");
            throw null;
        }
        boolean b_cinema = l_2.b(currentTab, "cinema");
        tc.setTextColor(b_cinema ? -1543350 : -7829368);

        TextView ts = tabSerie;
        if (ts == null) {
            l_2.P("tabSerie");
            throw null;
        }
        boolean b_serie = l_2.b(currentTab, "serie");
        ts.setTextColor(b_serie ? -1543350 : -7829368);

        TextView tm = tabMihogar;
        if (tm == null) {
            l_2.P("tabMihogar");
            throw null;
        }
        boolean b_mihogar = l_2.b(currentTab, "mihogar");
        tm.setTextColor(b_mihogar ? -1543350 : -7829368);

        // tabVivo and tabJuegos have no color update here, so selecting them leaves all four
        // colored tabs in the unselected color.
        loadSection(tab);
    }

    public final void updateSectionLabels() {
        TextView bhl = btHomeLabel;
        if (bhl == null) {
            l_2.P("btHomeLabel");
            throw null;
        }
        boolean b_home = l_2.b(currentSection, "home");
        bhl.setTextColor(b_home ? -1543350 : -7829368);

        TextView bvl = btVivoLabel;
        if (bvl == null) {
            l_2.P("btVivoLabel");
            throw null;
        }
        boolean b_vivo = l_2.b(currentSection, "vivo");
        bvl.setTextColor(b_vivo ? -1543350 : -7829368);

        TextView bel = btEventosLabel;
        if (bel == null) {
            l_2.P("btEventosLabel");
            throw null;
        }
        boolean b_eventos = l_2.b(currentSection, "eventos");
        bel.setTextColor(b_eventos ? -1543350 : -7829368);

        TextView bpl = btPerfilLabel;
        if (bpl == null) {
            l_2.P("btPerfilLabel");
            throw null;
        }
        boolean b_perfil = l_2.b(currentSection, "perfil");
        bpl.setTextColor(b_perfil ? -1543350 : -7829368);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 128 keeps the screen on while this activity is visible.
        getWindow().addFlags(128);
        // The same system UI flags are set again in onResume, since they can be cleared while the
        // activity is in the background.
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_phone_main);

        View vSectionTabs = findViewById(R.id.sectionTabsScroll);
        l_2.k("findViewById(...)", vSectionTabs);
        sectionTabsScroll = (HorizontalScrollView) vSectionTabs;

        View vContentList = findViewById(R.id.contentList);
        l_2.k("findViewById(...)", vContentList);
        contentList = (RecyclerView) vContentList;

        View vLoading = findViewById(R.id.loadingSpinner);
        l_2.k("findViewById(...)", vLoading);
        loadingSpinner = (ProgressBar) vLoading;

        View vError = findViewById(R.id.errorText);
        l_2.k("findViewById(...)", vError);
        errorText = (TextView) vError;

        View vBtHome = findViewById(R.id.btHome);
        l_2.k("findViewById(...)", vBtHome);
        btHome = (LinearLayout) vBtHome;

        View vBtVivo = findViewById(R.id.btVivo);
        l_2.k("findViewById(...)", vBtVivo);
        btVivo = (LinearLayout) vBtVivo;

        View vBtEventos = findViewById(R.id.btEventos);
        l_2.k("findViewById(...)", vBtEventos);
        btEventos = (LinearLayout) vBtEventos;

        View vBtPerfil = findViewById(R.id.btPerfil);
        l_2.k("findViewById(...)", vBtPerfil);
        btPerfil = (LinearLayout) vBtPerfil;

        View vBtHomeLabel = findViewById(R.id.btHomeLabel);
        l_2.k("findViewById(...)", vBtHomeLabel);
        btHomeLabel = (TextView) vBtHomeLabel;

        View vBtVivoLabel = findViewById(R.id.btVivoLabel);
        l_2.k("findViewById(...)", vBtVivoLabel);
        btVivoLabel = (TextView) vBtVivoLabel;

        View vBtEventosLabel = findViewById(R.id.btEventosLabel);
        l_2.k("findViewById(...)", vBtEventosLabel);
        btEventosLabel = (TextView) vBtEventosLabel;

        View vBtPerfilLabel = findViewById(R.id.btPerfilLabel);
        l_2.k("findViewById(...)", vBtPerfilLabel);
        btPerfilLabel = (TextView) vBtPerfilLabel;

        View vTabInicio = findViewById(R.id.tabInicio);
        l_2.k("findViewById(...)", vTabInicio);
        tabInicio = (TextView) vTabInicio;

        View vTabVivo = findViewById(R.id.tabVivo);
        l_2.k("findViewById(...)", vTabVivo);
        tabVivo = (TextView) vTabVivo;

        View vTabCinema = findViewById(R.id.tabCinema);
        l_2.k("findViewById(...)", vTabCinema);
        tabCinema = (TextView) vTabCinema;

        View vTabSerie = findViewById(R.id.tabSerie);
        l_2.k("findViewById(...)", vTabSerie);
        tabSerie = (TextView) vTabSerie;

        View vTabMihogar = findViewById(R.id.tabMihogar);
        l_2.k("findViewById(...)", vTabMihogar);
        tabMihogar = (TextView) vTabMihogar;

        View vTabJuegos = findViewById(R.id.tabJuegos);
        l_2.k("findViewById(...)", vTabJuegos);
        tabJuegos = (TextView) vTabJuegos;

        RecyclerView cl = contentList;
        if (cl == null) {
            l_2.P("contentList");
            throw null;
        }
        // Orientation 1 gives a vertical list.
        cl.setLayoutManager(new LinearLayoutManager(1));

        findViewById(R.id.searchBar).setOnClickListener(new PhoneMainClickListener(this, 0));

        LinearLayout bh = btHome;
        if (bh != null) {
            bh.setOnClickListener(new PhoneMainClickListener(this, 7));
        } else {
            l_2.P("btHome");
            throw null;
        }

        LinearLayout bv = btVivo;
        if (bv != null) {
            bv.setOnClickListener(new PhoneMainClickListener(this, 8));
        } else {
            l_2.P("btVivo");
            throw null;
        }

        LinearLayout be = btEventos;
        if (be != null) {
            be.setOnClickListener(new PhoneMainClickListener(this, 9));
        } else {
            l_2.P("btEventos");
            throw null;
        }

        LinearLayout bp = btPerfil;
        if (bp != null) {
            bp.setOnClickListener(new PhoneMainClickListener(this, 10));
        } else {
            l_2.P("btPerfil");
            throw null;
        }

        TextView ti = tabInicio;
        if (ti != null) {
            ti.setOnClickListener(new PhoneMainClickListener(this, 1));
        } else {
            l_2.P("tabInicio");
            throw null;
        }

        TextView tv = tabVivo;
        if (tv != null) {
            tv.setOnClickListener(new PhoneMainClickListener(this, 2));
        } else {
            l_2.P("tabVivo");
            throw null;
        }

        TextView tc = tabCinema;
        if (tc != null) {
            tc.setOnClickListener(new PhoneMainClickListener(this, 3));
        } else {
            l_2.P("tabCinema");
            throw null;
        }

        TextView ts = tabSerie;
        if (ts != null) {
            ts.setOnClickListener(new PhoneMainClickListener(this, 4));
        } else {
            l_2.P("tabSerie");
            throw null;
        }

        TextView tm = tabMihogar;
        if (tm != null) {
            tm.setOnClickListener(new PhoneMainClickListener(this, 5));
        } else {
            l_2.P("tabMihogar");
            throw null;
        }

        TextView tj = tabJuegos;
        if (tj != null) {
            tj.setOnClickListener(new PhoneMainClickListener(this, 6));
        } else {
            l_2.P("tabJuegos");
            throw null;
        }

        // A saved profile name replaces the text of the perfil label; when no name is stored, the
        // label keeps its layout text.
        String profileName = getSharedPreferences("lorvano_app", 0).getString("profile_name", null);
        if (profileName != null) {
            TextView bpl = btPerfilLabel;
            if (bpl == null) {
                l_2.P("btPerfilLabel");
                throw null;
            }
            bpl.setText(profileName);
        }

        // The first load happens through selectSection, which calls loadSection for the current
        // tab, "inicio" by default.
        selectSection("home");
    }

    @Override
    public final void onDestroy() {
        PhoneBrowseAdapter adp = adapter;
        if (adp != null) {
            Runnable autoScroll = adp.autoScrollRunnable;
            if (autoScroll != null) {
                adp.uiHandler.removeCallbacks(autoScroll);
            }
        }
        // The coroutine scope is cancelled after the auto-scroll callback is removed, so no
        // section load can finish against a destroyed activity.
        i_2.j(scope);
        super.onDestroy();
    }

    /**
     * Back steps outward one level at a time: first to the home section, then to the inicio tab,
     * and only after that leaves the app.
     */
    @Override
    public final void onBackPressed() {
        if (!l_2.b(currentSection, "home")) {
            selectSection("home");
            return;
        }
        if (!l_2.b(currentTab, "inicio")) {
            selectTab("inicio");
            return;
        }
        // A confirmation dialog is shown only when this is the task root, so leaving here closes
        // the app; otherwise back returns to the activity underneath without asking.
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
            l_2.P("errorText");
            throw null;
        }
        // If the last load ended in an error, the whole cache is cleared and the current tab
        // reloads on return. Cached pages of other tabs are dropped as well.
        if (err.getVisibility() == View.VISIBLE) {
            pageCache.clear();
            loadSection(currentTab);
        }
    }

    /**
     * Exposes the default back behavior to the dialog callback, because onBackPressed is
     * overridden to show the dialog instead.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
