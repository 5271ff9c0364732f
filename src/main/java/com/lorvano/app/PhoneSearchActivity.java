package com.lorvano.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.e_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import input.SearchTextWatcher;

import k1.l_2;

import m1.i_2;

import p2.h1_2;
import p2.m1_2;

import r2.c_2;
import r2.n_2;

import app.ui.EditorActionHandler;
import app.ui.PhoneSearchClickListener;
import app.ui.PhoneSearchSpanSizeLookup;
import ui.SearchResultClickHandler;
import app.ui.SearchResultsAdapter;

/**
 * Search screen. It shows results in a three-column grid and owns a coroutine scope plus a
 * main-thread handler, both torn down in onDestroy.
 */
public final class PhoneSearchActivity extends Activity {
    public static final int DEFAULT_ZERO;
    public final c_2 scope;
    public EditText searchInput;
    public TextView btnClear;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    public RecyclerView resultsList;
    public SearchResultsAdapter searchAdapter;
    /**
     * The search currently running, if any. It is cancelled on destroy so a late result cannot
     * reach a finished activity.
     */
    public m1_2 searchJob;
    public final Handler mainHandler;

    public PhoneSearchActivity() {
        h1_2 mainDispatcher = n_2.a;
        this.scope = e_2.l(mainDispatcher, mainDispatcher);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(128);
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
        this.setContentView(R.layout.activity_phone_search);
        View view = this.findViewById(R.id.searchInput);
        l_2.k("findViewById(...)", view);
        this.searchInput = (EditText) view;
        view = this.findViewById(R.id.btnClear);
        l_2.k("findViewById(...)", view);
        this.btnClear = (TextView) view;
        view = this.findViewById(R.id.loadingSpinner);
        l_2.k("findViewById(...)", view);
        this.loadingSpinner = (ProgressBar) view;
        view = this.findViewById(R.id.emptyText);
        l_2.k("findViewById(...)", view);
        this.emptyText = (TextView) view;
        view = this.findViewById(R.id.resultsList);
        l_2.k("findViewById(...)", view);
        this.resultsList = (RecyclerView) view;
        GridLayoutManager layoutManager = new GridLayoutManager(3);
        // The span lookup lets some rows span a different number of the three columns than
        // ordinary result cells.
        layoutManager.K = new PhoneSearchSpanSizeLookup(this);
        RecyclerView list = this.resultsList;
        if (list == null) {
            l_2.P("resultsList");
            throw null;
        } else {
            list.setLayoutManager(layoutManager);
            SearchResultsAdapter adapter = new SearchResultsAdapter(new SearchResultClickHandler(this, 0), new SearchResultClickHandler(this, 1));
            this.searchAdapter = adapter;
            RecyclerView resultsView = this.resultsList;
            if (resultsView == null) {
                l_2.P("resultsList");
                throw null;
            } else {
                resultsView.setAdapter(adapter);
                TextView button = (TextView) this.findViewById(R.id.btnBack);
                button.setOnClickListener(new PhoneSearchClickListener(this, 0));
                button = this.btnClear;
                if (button == null) {
                    l_2.P("btnClear");
                    throw null;
                } else {
                    button.setOnClickListener(new PhoneSearchClickListener(this, 1));
                    EditText input = this.searchInput;
                    if (input == null) {
                        l_2.P("searchInput");
                        throw null;
                    } else {
                        input.addTextChangedListener(new SearchTextWatcher(this, 4));
                        input = this.searchInput;
                        if (input == null) {
                            l_2.P("searchInput");
                            throw null;
                        } else {
                            input.setOnEditorActionListener(new EditorActionHandler(this, 3));
                            input = this.searchInput;
                            if (input == null) {
                                l_2.P("searchInput");
                                throw null;
                            } else {
                                input.requestFocus();
                                input = this.searchInput;
                                if (input == null) {
                                    l_2.P("searchInput");
                                    throw null;
                                } else {
                                    // The 200 ms delay gives the input time to attach and gain
                                    // focus before the posted action runs.
                                    input.postDelayed(new b_2(11, this), 200L);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        m1_2 job = this.searchJob;
        if (job != null) {
            com.bumptech.glide.d_2.i(job);
        }

        // Passing null removes every pending callback and message on this handler, so none run
        // after destroy.
        this.mainHandler.removeCallbacksAndMessages(null);
        i_2.j(this.scope);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the immersive flags on every resume, because the system drops them when the
        // activity loses focus.
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
    }
}
