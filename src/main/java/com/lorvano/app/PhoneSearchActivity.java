/*
 * Phone search screen with a text field and a three-column results grid. onCreate binds the input,
 * clear button, spinner, empty text and results list, installs a SearchResultsAdapter with two
 * click handlers, and attaches a text watcher and an editor-action handler to the input before
 * focusing it and raising the keyboard. onDestroy cancels searchJob if one is running, drops every
 * pending mainHandler callback and cancels the main-dispatcher scope.
 */
package com.lorvano.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScopeKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SearchTextWatcher;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import app.ui.EditorActionHandler;
import app.ui.PhoneSearchClickListener;
import app.ui.PhoneSearchSpanSizeLookup;
import app.ui.SeriesItemClickHandler2;

public final class PhoneSearchActivity extends Activity {
    public static final int DEFAULT_ZERO;
    public final CoroutineScope scope;
    public EditText searchInput;
    public TextView btnClear;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    public RecyclerView resultsList;
    public SearchResultsAdapter searchAdapter;
    /**
     * Null until a search is started; onDestroy cancels it only when set.
     */
    public Job searchJob;
    /**
     * Bound to the main looper; onDestroy passes a null token, which removes all of its pending
     * callbacks and messages at once.
     */
    public final Handler mainHandler;

    public PhoneSearchActivity() {
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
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
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.searchInput = (EditText) view;
        view = this.findViewById(R.id.btnClear);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.btnClear = (TextView) view;
        view = this.findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) view;
        view = this.findViewById(R.id.emptyText);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.emptyText = (TextView) view;
        view = this.findViewById(R.id.resultsList);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.resultsList = (RecyclerView) view;
        // Three columns; the span each position takes comes from PhoneSearchSpanSizeLookup, which
        // receives this activity.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new PhoneSearchSpanSizeLookup(this));
        RecyclerView list = this.resultsList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultsList");
            throw null;
        } else {
            list.setLayoutManager(layoutManager);
            // The adapter receives two SeriesItemClickHandler2 instances holding this activity,
            // told apart by index 0 and 1.
            SearchResultsAdapter adapter = new SearchResultsAdapter(new SeriesItemClickHandler2(this, 0), new SeriesItemClickHandler2(this, 1));
            this.searchAdapter = adapter;
            RecyclerView resultsView = this.resultsList;
            if (resultsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultsList");
                throw null;
            } else {
                resultsView.setAdapter(adapter);
                TextView button = (TextView) this.findViewById(R.id.btnBack);
                button.setOnClickListener(new PhoneSearchClickListener(this, 0));
                button = this.btnClear;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnClear");
                    throw null;
                } else {
                    button.setOnClickListener(new PhoneSearchClickListener(this, 1));
                    EditText input = this.searchInput;
                    if (input == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                        throw null;
                    } else {
                        input.addTextChangedListener(new SearchTextWatcher(this, 4));
                        input = this.searchInput;
                        if (input == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                            throw null;
                        } else {
                            input.setOnEditorActionListener(new EditorActionHandler(this, 3));
                            input = this.searchInput;
                            if (input == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                                throw null;
                            } else {
                                input.requestFocus();
                                input = this.searchInput;
                                if (input == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                                    throw null;
                                } else {
                                    // The keyboard is requested 200 ms later, after the focus
                                    // request above, and reads searchInput when the callback runs.
                                    input.postDelayed(() -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.searchInput, 1), 200L);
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
        // The job is cancelled before the scope so a running search stops even if it was not
        // started in this scope.
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }

        this.mainHandler.removeCallbacksAndMessages(null);
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The window UI flags are set again on every resume, the same value onCreate set.
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
    }
}
