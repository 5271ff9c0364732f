/*
 * Abstract base activity for TV browse screens: subclasses supply section metadata and the data
 * hooks, and this class builds the shared screen around them. onCreate sets up a fullscreen
 * layout, the section tabs, the optional top-bar buttons and a vertical RecyclerView backed by
 * HomeAdapter2. It then launches HomeRowsLoader2 in a coroutine scope that runs on the main
 * thread. dispatchKeyEvent moves D-pad focus between the top bar, the tabs and the rows, and
 * onKeyDown turns BACK into scroll-to-top or exit. onDestroy stops hero auto-scroll, detaches the
 * tabs' focus listener and cancels the scope, so no launched work outlives the activity.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.home.HeroViewHolder2;
import app.tv.home.HomeAdapter2;

import com.lorvano.app.ProfileSelectorActivity;
import com.lorvano.app.R;
import com.lorvano.app.models.FavoriteItemsResponse;
import com.lorvano.app.models.SeriesItem;


import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Activity base para pantallas de exploración: pestañas de sección, barra superior
 * con logo / Buscar / Perfil y una lista vertical de filas.
 *
 * Navegación D-pad:
 *   ▲ desde las pestañas de sección → botón Buscar (o logo)
 *   ▲ desde las filas 0 y 1 → pestañas de sección
 *   ▲ desde la fila N (N > 1) → fila N-1
 *   ▼ desde logo / Buscar / Perfil → pestañas de sección
 *   ▼ desde las pestañas de sección → fila 1
 */
public abstract class BrowseHeroActivity extends Activity {

    // ── Constantes que deben definir las subclases ────────────────────────────
    public abstract String getSectionTitle();
    public abstract String getSubtitle();
    public abstract String getCacheKey();
    public abstract String getEndpoint();
    public abstract int    getPageSize();
    public abstract Class getDetailActivityClass();
    public abstract Class getPlayerActivityClass();
    public abstract String getSectionKey();

    // ── Navegación de favoritos ───────────────────────────────────────────────
    /** Construye las filas a partir de los favoritos. */
    public abstract List<SeriesItem> buildFavoriteRows(FavoriteItemsResponse items);

    // ── Datos de la sección ───────────────────────────────────────────────────
    public abstract Object fetchSection(Continuation cont);

    // ── Vistas ────────────────────────────────────────────────────────────────
    public RecyclerView mainList;
    /**
     * Created in onCreate; onDestroy reads its heroHolder without a null check, so onDestroy
     * relies on onCreate having run.
     */
    public HomeAdapter2 homeAdapter;
    public View topNavBar;        // R.id.topNavBar
    /**
     * Null when the layout has no btnSearch; the UP-from-tabs handler then falls back to
     * logoButton.
     */
    public View searchButton;     // botón Buscar       (R.id.btnSearch o null)
    /**
     * Optional view; every access is null-checked, and it is shown only while the list is scrolled
     * past position 1.
     */
    public View scrollTopButton;  // R.id.btnScrollTop o null
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public ImageView heroBackdrop;

    public LinearLayout sectionTabsContainer;
    /**
     * Bound to scope in onCreate; onNewIntent, onDestroy and the key handlers still check it for
     * null before use.
     */
    public SectionNavigator sectionTabs;
    public String currentSection;
    /**
     * Built in the constructor so it exists before onCreate; cancelled in onDestroy, which also
     * cancels the loader and any work that sectionTabs starts in it.
     */
    public final CoroutineScope scope;

    public static final int START_POSITION = 0;
    public boolean isFirstLoad = true;

    public BrowseHeroActivity() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher scopeDispatcher = Dispatchers.getMain();
        // Built on the main dispatcher, so blocks launched here run on the UI thread and can touch
        // views directly.
        scope = CoroutineScopeKt.CoroutineScope(scopeDispatcher);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Immersive sticky mode hides the status and navigation bars; after a swipe they come back
        // only briefly and then hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Must come before every findViewById below, or those lookups would return null.
        setContentView(R.layout.activity_browse_hero);

        heroBackdrop  = findViewById(R.id.heroBackdropFull);
        topNavBar     = findViewById(R.id.topNavBar);
        mainList              = findViewById(R.id.mainList);
        loadingSpinner        = findViewById(R.id.loadingSpinner);
        errorText             = findViewById(R.id.errorText);
        sectionTabsContainer  = findViewById(R.id.sectionTabsContainer);
        // El color de acento, Clásico y los callbacks toman los valores por defecto del constructor
        sectionTabs = new SectionNavigator(
                this, sectionTabsContainer,
                getSectionTitle());
        // Binding to the activity scope ties the navigator's coroutines to this activity's
        // lifetime.
        sectionTabs.bind(scope);
        sectionTabs.attachFocusListener(this);
        // Gives the tabs the initial focus, so D-pad input starts on the section tabs.
        sectionTabs.refocus();

        // Not null-checked, unlike the buttons below, so the layout must contain logoButton.
        findViewById(R.id.logoButton).setOnClickListener(new NavClickListener2(this, 0));

        // Barra flotante: Logo
        View hLogo = findViewById(R.id.btnHLogo);
        // The floating-bar buttons are optional in the layout; each one is wired only if present.
        if (hLogo != null) {
            hLogo.setOnClickListener(new NavClickListener2(this, 1));
            hLogo.setOnFocusChangeListener(new FocusEffectListener(0, this));
        }

        // Barra flotante: Buscar
        searchButton = findViewById(R.id.btnSearch);
        if (searchButton != null) {
            // Search rests at 70% opacity while unfocused.
            searchButton.setAlpha(0.7f);
            searchButton.setOnClickListener(new NavClickListener2(this, 2));
            searchButton.setOnFocusChangeListener(new FocusEffectListener(0, this));
        }

        // ── Botón perfil en la barra de navegación ────────────────────
        View btnProfile = findViewById(R.id.btnProfile);
        if (btnProfile != null) {
            // Profile data comes from private preferences; with nothing stored the button reads
            // "Perfil" on a "blue" avatar colour.
            SharedPreferences sp = getSharedPreferences("lorvano_app", MODE_PRIVATE);
            // With emoji "🙂" and the default name the label becomes "🙂 Perfil"; with a null emoji
            // it is the name alone.
            String name   = sp.getString("profile_name",   "Perfil");
            String emoji  = sp.getString("profile_emoji",  null);
            String avatar = sp.getString("profile_avatar", "blue");
            ((TextView) btnProfile).setText(
                    emoji != null ? emoji + " " + name : name);
            Map profileColors = ProfileSelectorActivity.profileColors;
            int profileColor = ColorParser.colorFor(avatar);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            // Radius 6dp converted to pixels, for example 12px at density 2.0; the eight values
            // are the x/y radii of the four corners.
            float r = 6 * density;
            bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
            bg.setColor(profileColor);
            btnProfile.setBackground(bg);
            btnProfile.setAlpha(1f);

            btnProfile.setOnClickListener(new NavClickListener2(this, 3));
            // The focus listener receives the same profile colour that fills the background.
            btnProfile.setOnFocusChangeListener(new ButtonFocusListener(profileColor));
        }

        // Three row-click handlers share this activity and differ only by their mode argument 0, 1
        // and 2.
        homeAdapter = new HomeAdapter2(
                new RowClickHandler(this, 0),
                new RowClickHandler(this, 1),
                new RowClickHandler(this, 2)
        );
        // Orientation 1 is vertical and false means not reversed, so row 0 sits at the top.
        mainList.setLayoutManager(new LinearLayoutManager(mainList.getContext(), 1, false));
        mainList.setAdapter(homeAdapter);

        scrollTopButton = findViewById(R.id.btnScrollTop);
        // Hidden at start because the list opens at the top.
        if (scrollTopButton != null) scrollTopButton.setVisibility(View.GONE);

        mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (scrollTopButton != null && lm != null)
                    scrollTopButton.setVisibility(lm.findFirstVisibleItemPosition() >= 2 ? View.VISIBLE : View.GONE);
            }
        });

        // Loading state is shown before the loader starts; the error text stays hidden until
        // something makes it visible.
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        HomeRowsLoader2 initLoader = new HomeRowsLoader2(this);
        // Launched in the activity scope, so it runs on the main thread and is cancelled by
        // onDestroy.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> initLoader.invoke(s, c));
    }

    // ── onNewIntent ───────────────────────────────────────────────────────────
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one; focus then returns
        // to the tabs.
        setIntent(intent);
        if (sectionTabs != null) {
            sectionTabs.refocus();
        }
    }

    // ── onDestroy ─────────────────────────────────────────────────────────────
    @Override
    public final void onDestroy() {
        HeroViewHolder2 heroHolder = homeAdapter.heroHolder;
        if (heroHolder != null) {
            // Clearing the flag and removing the pending task are both needed, so a task that is
            // already queued and one that would reschedule itself both stop.
            heroHolder.autoScroll = false;
            heroHolder.handler.removeCallbacks(heroHolder.autoScrollTask);
        }

        if (sectionTabs != null) {
            sectionTabs.detachFocusListener(this);
        }
        // Cancelled before super.onDestroy, so no coroutine resumes on a destroyed activity.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    // ── onKeyDown — BACK con confirmación ─────────────────────────────────────
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK works in two stages: if the list is scrolled, the first press scrolls back to the
        // top; only a press at position 0 exits. For example, with row 3 first visible, one press
        // scrolls to 0 and the next one exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecyclerView.LayoutManager layoutManager = mainList.getLayoutManager();
            LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            if (llm != null && llm.findFirstVisibleItemPosition() > 0) {
                // Volver al inicio de la lista
                mainList.smoothScrollToPosition(0);
                if (scrollTopButton != null)
                    scrollTopButton.setVisibility(View.GONE);
                return true;   // consumido
            }

            // Confirmar salida o finish
            if (isTaskRoot()) {
                new AlertDialog.Builder(this)
                        .setTitle("¿Salir de LorvaNo?")
                        .setMessage("¿Realmente quieres salir de la app?")
                        .setPositiveButton("Aceptar", (dialog, which) -> finish())
                        .setNegativeButton("Cancelar", null)
                        .show();
            } else {
                finish();
            }
            // BACK is consumed in every branch, so the default handling never runs.
            return true;   // consumido
        }
        return super.onKeyDown(keyCode, event);
    }

    // ── dispatchKeyEvent — navegación entre secciones ─────────────────────────
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is intercepted, before default focus search; matching ACTION_UP events
        // reach super unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_DPAD_UP:

                    // ▲ desde tabs → botón Buscar o logo
                    if (focused != null && isInSectionTabs(focused)) {
                        // Falls back to logoButton when search is absent; the event is consumed
                        // even if neither exists, so focus stays on the tabs.
                        View upTarget = searchButton != null ? searchButton :
                                findViewById(R.id.logoButton);
                        if (upTarget != null) {
                            upTarget.requestFocus();
                        }
                        return true;
                    }

                    // ▲ desde índice 0 o 1 → tabs de sección
                    if (focused != null) {
                        // Walks the parent chain to see whether the focused view lies inside
                        // mainList.
                        View probe = focused;
                        boolean fromHero = false;
                        while (probe != null) {
                            if (probe == mainList) { fromHero = true; break; }
                            ViewParent p = probe.getParent();
                            probe = p instanceof View ? (View) p : null;
                        }
                        if (fromHero) {
                            int adapterPos = -1;
                            View probe2 = focused;
                            // Climbs until some ancestor resolves to a ViewHolder;
                            // getBindingAdapterPosition may return -1 while the adapter changes,
                            // which leaves adapterPos negative and skips this case.
                            while (probe2 != null) {
                                View itemView = mainList.findContainingItemView(probe2);
                                RecyclerView.ViewHolder vh =
                                        itemView == null ? null : mainList.getChildViewHolder(itemView);
                                if (vh != null) { adapterPos = vh.getBindingAdapterPosition(); break; }
                                ViewParent p = probe2.getParent();
                                probe2 = p instanceof View ? (View) p : null;
                            }
                            // Rows 0 and 1 both jump straight to the tabs, so UP from row 1 never
                            // stops at row 0.
                            if (adapterPos >= 0 && adapterPos < 2) {
                                mainList.smoothScrollToPosition(0);
                                if (sectionTabs != null) sectionTabs.refocus();
                                return true;
                            }
                        }
                    }

                    // ▲ desde fila N → fila N-1
                    if (focused != null) {
                        // Same lookup as above, repeated so rows 2 and up get their adapter
                        // position.
                        int adapterPos = -1;
                        View probe = focused;
                        while (probe != null) {
                            if (probe == mainList) {
                                probe = focused;
                                while (probe != null) {
                                    View itemView = mainList.findContainingItemView(probe);
                                    RecyclerView.ViewHolder vh =
                                            itemView == null ? null : mainList.getChildViewHolder(itemView);
                                    if (vh != null) {
                                        adapterPos = vh.getBindingAdapterPosition();
                                        break;
                                    }
                                    ViewParent p = probe.getParent();
                                    probe = p instanceof View ? (View) p : null;
                                }
                                break;
                            }
                            ViewParent p = probe.getParent();
                            probe = p instanceof View ? (View) p : null;
                        }
                        // For example, UP in row 4 smooth-scrolls to row 3. The focus task is
                        // delayed 80ms because the target row may not be bound yet while the
                        // smooth scroll runs.
                        if (adapterPos > 1) {
                            int prev = adapterPos - 1;
                            mainList.smoothScrollToPosition(prev);
                            mainList.postDelayed(new FocusRowTask(this, prev, 0), 80);
                            return true;
                        }
                    }
                    // Any other UP case falls through to the default focus search.
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:

                    // ▼ botones flotantes → tabs de sección
                    if (focused != null && (focused.getId() == R.id.btnSearch
                            || focused.getId() == R.id.logoButton
                            || focused.getId() == R.id.btnProfile)) {
                        // DOWN from Search, logoButton or Profile goes to the tabs; btnHLogo is
                        // not in this check and gets default handling.
                        if (sectionTabs != null) sectionTabs.refocus();
                        return true;
                    }

                    // ▼ desde tabs de sección → fila 1
                    if (focused != null && isInSectionTabs(focused)) {
                        // Jumps without animation to row 1, passing over row 0. Posting the focus
                        // task lets the layout pass bind the row first.
                        mainList.scrollToPosition(1);
                        mainList.post(new FocusRowTask(this, 1, 1));
                        return true;
                    }

                    break;
            }
        }
        // All other keys and unhandled directions get the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    // ── isInSectionTabs — la vista está dentro del contenedor de pestañas ─────
    public final boolean isInSectionTabs(View view) {
        // Climbs ancestors; a detached view or a null argument ends the loop and returns false.
        while (view != null) {
            if (view == sectionTabsContainer) {
                return true;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
