package com.lorvano.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.e_2;

import m1.i_2;

import o2.j_2;

import p2.h0_2;
import p2.h1_2;

import r2.c_2;
import r2.n_2;

import t2.d_2;

import app.ui.ContactClickListener;
import app.ui.FocusStyleListener;
import app.ui.ResellerContactLoader;

/**
 * Contact screen for purchasing. It shows a placeholder support contact right away, then replaces
 * it with the reseller contact once loaded.
 */
public final class ComprarActivity extends Activity {
    public final c_2 coroutineScope;

    public static final int FLAG_NONE = 0;

    public ComprarActivity() {
        d_2 defaultDispatcher = h0_2.a;
        h1_2 mainDispatcher = n_2.a;
        this.coroutineScope = e_2.l(mainDispatcher, mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 locks the screen to landscape. 128 keeps it awake, and 4102 gives immersive
        // fullscreen.
        setRequestedOrientation(0);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_comprar);
        // The placeholder has empty phone and email, so both rows start disabled until the loader
        // supplies values.
        bindContact(getString(R.string.app_name) + " Soporte", "", "");
        i_2.J(this.coroutineScope, new ResellerContactLoader(this, null));
        View findViewById = findViewById(R.id.phoneRow);
        // If the phone row is disabled (not focusable), this focus request does nothing.
        if (findViewById != null) {
            findViewById.requestFocus();
        }
    }

    /**
     * Can be called more than once. Each call fully resets the click listener, focusability and
     * alpha of both rows. An empty value dims a row to 0.35 and makes it unreachable with the
     * D-pad.
     */
    public final void bindContact(String name, String phone, String email) {
        ((TextView) findViewById(R.id.contactName)).setText(name);
        TextView textView = (TextView) findViewById(R.id.contactPhone);
        View view = findViewById(R.id.phoneRow);
        if (j_2.s0(phone)) {
            textView.setText("No disponible");
            view.setOnClickListener(null);
            view.setFocusable(false);
            view.setAlpha(0.35f);
        } else {
            textView.setText(phone);
            view.setFocusable(true);
            view.setOnClickListener(new ContactClickListener(this, phone, 0));
            view.setOnFocusChangeListener(new FocusStyleListener(7));
            view.setAlpha(0.7f);
        }
        TextView textView2 = (TextView) findViewById(R.id.contactEmail);
        View view2 = findViewById(R.id.emailRow);
        if (j_2.s0(email)) {
            textView2.setText("No disponible");
            view2.setOnClickListener(null);
            view2.setFocusable(false);
            view2.setAlpha(0.35f);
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
        i_2.j(this.coroutineScope);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only Back (4) is handled here. It closes the screen, and every other key goes to the
        // default handler.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }
}
