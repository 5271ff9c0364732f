package com.lorvano.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.SetupClickListener
import app.ui.SetupFocusListener

/**
 * First run: the choice between TV mode (on-screen keyboard, large tiles) and phone mode. The
 * choice starts on what the device says it is; focus or a tap on an option selects it.
 */
class SetupActivity : Activity() {
    @JvmField
    var isTv = true
    private lateinit var optionTv: View
    private lateinit var optionPhone: View
    private lateinit var optionTvCheck: TextView
    private lateinit var optionPhoneCheck: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)
        optionTv = findViewById(R.id.optionTv)
        optionPhone = findViewById(R.id.optionPhone)
        optionTvCheck = findViewById(R.id.optionTvCheck)
        optionPhoneCheck = findViewById(R.id.optionPhoneCheck)
        val btnContinue = findViewById<View>(R.id.btnContinue)

        optionTv.setOnClickListener(SetupClickListener(this, 0))
        optionPhone.setOnClickListener(SetupClickListener(this, 1))
        btnContinue.setOnClickListener(SetupClickListener(this, 2))
        optionTv.onFocusChangeListener = SetupFocusListener(this, 0)
        optionPhone.onFocusChangeListener = SetupFocusListener(this, 1)

        // Set before updateOptionSelection, so the first frame already shows the detected mode.
        isTv = DeviceMode.autoDetectIsTV(this)
        updateOptionSelection()
        (if (isTv) optionTv else optionPhone).requestFocus()
    }

    /** The chosen option is framed and marked, the other one dimmed. */
    fun updateOptionSelection() {
        optionTv.setBackgroundResource(if (isTv) R.drawable.bg_setup_option_selected else R.drawable.bg_setup_option)
        optionPhone.setBackgroundResource(if (isTv) R.drawable.bg_setup_option else R.drawable.bg_setup_option_selected)
        // The unchosen option is dimmed to 60%.
        optionTv.alpha = if (isTv) 1f else 0.6f
        optionPhone.alpha = if (isTv) 0.6f else 1f
        optionTvCheck.visibility = if (isTv) View.VISIBLE else View.INVISIBLE
        optionPhoneCheck.visibility = if (isTv) View.INVISIBLE else View.VISIBLE
    }

    /** Saves the mode; the start screen that opened this one goes on from here. */
    fun saveModeAndContinue() {
        DeviceMode.setMode(this, isTv)
        // SplashActivity goes on to the account check only on RESULT_OK. Leaving with Back gives
        // no OK result, so the app ends.
        setResult(RESULT_OK)
        finish()
    }
}
