/*
 * Shows purchase contact details: onCreate displays the app name plus " Soporte" with empty phone
 * and email, launches ResellerContactLoader on a main-dispatcher scope, and asks for focus on the
 * phone row. bindContact fills each row; a blank value shows "No disponible", dims the row and
 * makes it unfocusable and unclickable, and a real value gets a ContactClickListener and focus
 * styling. Back always closes the screen, and onDestroy cancels the scope.
 */
package com.lorvano.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.ContactClickListener;
import app.ui.FocusStyleListener;
import app.ui.ResellerContactLoader;

public final class ComprarActivity extends Activity {
    public final CoroutineScope coroutineScope;

    public static final int FLAG_NONE = 0;

    public ComprarActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is SCREEN_ORIENTATION_LANDSCAPE.
        setRequestedOrientation(0);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_comprar);
        // Empty phone and email make both rows show as unavailable until other values are bound.
        bindContact(getString(R.string.app_name) + " Soporte", "", "");
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ResellerContactLoader(this).invoke(c));
        View findViewById = findViewById(R.id.phoneRow);
        if (findViewById != null) {
            findViewById.requestFocus();
        }
    }

    public final void bindContact(String name, String phone, String email) {
        ((TextView) findViewById(R.id.contactName)).setText(name);
        TextView textView = (TextView) findViewById(R.id.contactPhone);
        View view = findViewById(R.id.phoneRow);
        // isBlank also treats whitespace-only text such as "  " as unavailable.
        if (StringsKt.isBlank(phone)) {
            textView.setText("No disponible");
            // Removing the listener and focusability resets a row that an earlier call had made
            // active.
            view.setOnClickListener(null);
            view.setFocusable(false);
            view.setAlpha(0.35f);
        } else {
            textView.setText(phone);
            view.setFocusable(true);
            // The last argument tells the shared listener which kind of contact it carries: 0
            // phone, 1 email.
            view.setOnClickListener(new ContactClickListener(this, phone, 0));
            view.setOnFocusChangeListener(new FocusStyleListener(7));
            view.setAlpha(0.7f);
        }
        TextView textView2 = (TextView) findViewById(R.id.contactEmail);
        View view2 = findViewById(R.id.emailRow);
        if (StringsKt.isBlank(email)) {
            textView2.setText("No disponible");
            view2.setOnClickListener(null);
            view2.setFocusable(false);
            view2.setAlpha(0.35f);
            // Returns early so the active-row setup below runs only for a non-blank email.
            return;
        }
        textView2.setText(email);
        view2.setFocusable(true);
        view2.setOnClickListener(new ContactClickListener(this, email, 1));
        view2.setOnFocusChangeListener(new FocusStyleListener(7));
        view2.setAlpha(0.7f);
    }

    @Override
    public final void onDestroy() {
        // Stops the contact loader if it is still running when the screen closes.
        CoroutineScopeKt.cancel(this.coroutineScope, null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key 4 is BACK; every other key goes to the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }
}
