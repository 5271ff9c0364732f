/*
 * Runs the lobby for a card game. Ten buttons share LobbyClickListener, told apart by an index
 * from 0 to 9, and onCreate launches ActiveGamesLoader on a main-dispatcher scope that onDestroy
 * cancels. gameMode and gameType hold the current choices; selectMode and selectType update them
 * and swap which of each pair of buttons is highlighted. showLoading, hideSpinner and showError
 * toggle the spinner and error text, and launchGame opens CuarentaGameActivity with the game code.
 */
package com.lorvano.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.ActiveGamesLoader;
import app.ui.LobbyClickListener;

public final class CuarentaLobbyActivity extends Activity {

    public static final int FLAG_NONE = 0;

    /**
     * Uses the main dispatcher so the loader can touch views directly; cancelled in onDestroy.
     */
    public final CoroutineScope coroutineScope;

    /**
     * Assigned in onCreate and used without null checks by the helpers below, so those helpers
     * must only run after onCreate.
     */
    public LinearLayout mainButtons;
    public LinearLayout createOptions;
    public LinearLayout activeGamesContainer;
    public TextView errorText;
    public ProgressBar loadingSpinner;
    public EditText codeInput;

    /**
     * Defaults used until selectMode or selectType is called.
     */
    public String gameMode = "best_of_3";
    public String gameType = "1v1";

    public CuarentaLobbyActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        coroutineScope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_cuarenta_lobby);

        mainButtons = (LinearLayout) findViewById(R.id.mainButtons);
        createOptions = (LinearLayout) findViewById(R.id.createOptions);
        activeGamesContainer = (LinearLayout) findViewById(R.id.activeGamesContainer);
        errorText = (TextView) findViewById(R.id.errorText);
        loadingSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
        codeInput = (EditText) findViewById(R.id.inputCode);

        ((Button) findViewById(R.id.btnCrear)).setOnClickListener(new LobbyClickListener(this, 0));
        ((Button) findViewById(R.id.btnUnirse)).setOnClickListener(new LobbyClickListener(this, 1));
        ((Button) findViewById(R.id.btnBot)).setOnClickListener(new LobbyClickListener(this, 2));
        ((Button) findViewById(R.id.btnVolver)).setOnClickListener(new LobbyClickListener(this, 3));
        ((Button) findViewById(R.id.btnModeBest3)).setOnClickListener(new LobbyClickListener(this, 4));
        ((Button) findViewById(R.id.btnModeSingle)).setOnClickListener(new LobbyClickListener(this, 5));
        ((Button) findViewById(R.id.btnType1v1)).setOnClickListener(new LobbyClickListener(this, 6));
        ((Button) findViewById(R.id.btnType2v2)).setOnClickListener(new LobbyClickListener(this, 7));
        ((Button) findViewById(R.id.btnConfirmCreate)).setOnClickListener(new LobbyClickListener(this, 8));
        ((Button) findViewById(R.id.btnBackToMenu)).setOnClickListener(new LobbyClickListener(this, 9));

        // Loads the active games in the background of the UI thread as soon as the lobby opens.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ActiveGamesLoader(this).load(c));
    }

    @Override
    public final void onDestroy() {
        CoroutineScopeKt.cancel(coroutineScope, null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the immersive flags on every resume so they are restored when returning from
        // another screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Clears any earlier error before showing the spinner; the spinner stays visible until
     * hideSpinner is called, even if showError runs.
     */
    public final void showLoading() {
        errorText.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Static form that takes the activity explicitly instead of using this.
     */
    public static final void hideSpinner(CuarentaLobbyActivity activity) {
        activity.loadingSpinner.setVisibility(View.GONE);
    }

    public final void showError(String msg) {
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * The game screen receives the code under the extra key "code".
     */
    public static final void launchGame(CuarentaLobbyActivity activity, String code) {
        Intent intent = new Intent(activity, CuarentaGameActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    /**
     * Stores the value as given; any value other than "best_of_3", e.g. "single", highlights
     * btnModeSingle.
     */
    public final void selectMode(String mode) {
        gameMode = mode;
        Button btn3 = (Button) findViewById(R.id.btnModeBest3);
        Button btn1 = (Button) findViewById(R.id.btnModeSingle);
        if (Intrinsics.areEqual(mode, "best_of_3")) {
            // ARGB values: the chosen button gets an opaque fill with dark text, the other a white
            // fill at 0x40 alpha (about 25%) with white text.
            btn3.setBackgroundColor(0xFFEAB308);
            btn3.setTextColor(0xFF1A1A1A);
            btn1.setBackgroundColor(0x40FFFFFF);
            btn1.setTextColor(0xFFFFFFFF);
        } else {
            btn1.setBackgroundColor(0xFFEAB308);
            btn1.setTextColor(0xFF1A1A1A);
            btn3.setBackgroundColor(0x40FFFFFF);
            btn3.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Same pattern as selectMode; any value other than "1v1" highlights btnType2v2.
     */
    public final void selectType(String type) {
        gameType = type;
        Button btn = (Button) findViewById(R.id.btnType1v1);
        Button btn2 = (Button) findViewById(R.id.btnType2v2);
        if (Intrinsics.areEqual(type, "1v1")) {
            btn.setBackgroundColor(0xFFEAB308);
            btn.setTextColor(0xFF1A1A1A);
            btn2.setBackgroundColor(0x40FFFFFF);
            btn2.setTextColor(0xFFFFFFFF);
        } else {
            btn2.setBackgroundColor(0xFFEAB308);
            btn2.setTextColor(0xFF1A1A1A);
            btn.setBackgroundColor(0x40FFFFFF);
            btn.setTextColor(0xFFFFFFFF);
        }
    }
}
