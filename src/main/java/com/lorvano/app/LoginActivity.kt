/*
 * Builds the login screen and sends the entered credentials to loginTask. onCreate prefills the
 * saved username and password, then picks one of two input modes from the "device_mode"
 * preference. In TV mode it builds an on-screen grid of letter, digit and special keys that write
 * into whichever field focusedInput points at. In mobile mode it hides that panel and moves
 * between fields with editor actions. Both modes end in submitLogin, which validates the fields,
 * sets the loading state and launches loginTask on a main-thread scope that onDestroy cancels.
 */
package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.loginTask
import app.ui.openPassword
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginActivity : Activity() {
    lateinit var inputUsername: EditText
    lateinit var inputPassword: EditText
    private lateinit var btnLogin: TextView
    lateinit var btnTogglePassword: TextView
    private lateinit var loginSpinner: ProgressBar
    private lateinit var errorText: TextView
    /**
     * Work launched here starts on the main thread, and onDestroy cancels it, so no login
     * coroutine outlives the activity.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Guards submitLogin against a second launch. In this class only setLoading changes it, and
     * the class itself only sets it to true.
     */
    private var loading = false
    @JvmField var keyboardVisible = false
    /**
     * Shared by the focus listeners, the key handlers and updateFieldStyles. It stays null in
     * mobile mode, and the key handlers then fall back to inputUsername.
     */
    @JvmField var focusedInput: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        setContentView(R.layout.activity_login)

        inputUsername = findViewById(R.id.inputUsername)
        inputPassword = findViewById(R.id.inputPassword)
        btnLogin = findViewById(R.id.btnLogin)
        btnTogglePassword = findViewById(R.id.btnTogglePassword)
        loginSpinner = findViewById(R.id.loginSpinner)
        errorText = findViewById(R.id.errorText)

        // Prefill last used credentials
        val prefs = getSharedPreferences("lorvano_app", MODE_PRIVATE)
        prefs.getString("last_username", null)?.let { inputUsername.setText(it) }
        // The stored value goes through openPassword first, and the field is filled only when that
        // returns non-null.
        prefs.getString("last_password", null)?.let(::openPassword)?.let { inputPassword.setText(it) }

        btnTogglePassword.setOnClickListener {
            // Only an exact match with a hidden password type switches to visible. Any other
            // inputType, the visible one included, is set back to hidden.
            if (inputPassword.inputType == (android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                inputPassword.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                btnTogglePassword.text = "ocultar"
                // Moves the caret to the end of the text after the input type changes, in both
                // branches.
                inputPassword.setSelection(inputPassword.text.length)
            } else {
                inputPassword.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                btnTogglePassword.text = "mostrar"
                inputPassword.setSelection(inputPassword.text.length)
            }
        }

        btnLogin.setOnClickListener { submitLogin() }
        // With no stored value the default is "tv", so only a stored value other than "tv" gives
        // the mobile layout.
        val deviceMode = getSharedPreferences("lorvano_app", MODE_PRIVATE).getString("device_mode", "tv")
        if (deviceMode == "tv") {
            // ── TV: on-screen keyboard ──
            val keyboardContainer = findViewById<LinearLayout>(R.id.keyboardContainer)

            // Disable system keyboard on TV
            inputUsername.showSoftInputOnFocus = false
            inputPassword.showSoftInputOnFocus = false

            // These listeners record focus gains only. Losing focus leaves focusedInput pointing
            // at the last field that had it.
            inputUsername.onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) { focusedInput = inputUsername; updateFieldStyles() }
            }
            inputPassword.onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) { focusedInput = inputPassword; updateFieldStyles() }
            }

            // Six rows of six characters each give the 26 lowercase letters and 10 digits. There
            // are no uppercase or symbol keys.
            val rows = listOf("abcdef", "ghijkl", "mnopqr", "stuvwx", "yz0123", "456789")
            val dp = resources.displayMetrics.density
            // Sizes are converted from dp to pixels. At density 2.0 a key is 88 px square and the
            // gap is 6 px.
            val keyW = (44 * dp).toInt()
            val keyH = (44 * dp).toInt()
            val keyGap = (3 * dp).toInt()

            for (row in rows) {
                val rowLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = keyGap }
                }
                for (ch in row) {
                    val key = TextView(this).apply {
                        text = ch.toString()
                        textSize = 16f
                        setTextColor(0xFFFFFFFF.toInt())
                        gravity = Gravity.CENTER
                        setBackgroundResource(R.drawable.bg_keyboard_key)
                        isFocusable = true
                        isClickable = true
                        layoutParams = LinearLayout.LayoutParams(keyW, keyH).apply { marginEnd = keyGap }
                        setOnClickListener {
                            // If no field has taken focus yet, typed characters go to the
                            // username.
                            val target = focusedInput ?: inputUsername
                            target.append(ch.toString())
                        }
                    }
                    rowLayout.addView(key)
                }
                keyboardContainer.addView(rowLayout)
            }

            // Last row: special keys — clear, delete, arrow
            val lastRow = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = keyGap }
            }
            val keyClear = TextView(this).apply {
                text = "\uD83D\uDDD1"
                textSize = 16f
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_keyboard_key)
                isFocusable = true
                isClickable = true
                layoutParams = LinearLayout.LayoutParams(keyW, keyH).apply { marginEnd = keyGap }
                setOnClickListener {
                    // Clears both fields whichever one has focus.
                    inputUsername.text.clear()
                    inputPassword.text.clear()
                    updateFieldStyles()
                }
            }
            lastRow.addView(keyClear)

            val keyDelete = TextView(this).apply {
                text = "\u232B"
                textSize = 16f
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_keyboard_key)
                isFocusable = true
                isClickable = true
                layoutParams = LinearLayout.LayoutParams(keyW, keyH).apply { marginEnd = keyGap }
                setOnClickListener {
                    val target = focusedInput ?: inputUsername
                    val text = target.text
                    // An empty field is skipped. Otherwise only the last character is removed.
                    if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
                }
            }
            lastRow.addView(keyDelete)

            val keyArrow = TextView(this).apply {
                text = "\u00BB"
                textSize = 20f
                setTextColor(0xFFFFFFFF.toInt())
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_keyboard_special)
                isFocusable = true
                isClickable = true
                // The arrow key spans four keys and three gaps. Its right edge then lines up with
                // the sixth key of the rows above, since clear and delete each take one key plus
                // one gap. At density 2.0 it is 4*88+3*6 = 370 px wide.
                layoutParams = LinearLayout.LayoutParams(keyW * 4 + keyGap * 3, keyH)
                setOnClickListener { submitLogin() }
            }
            lastRow.addView(keyArrow)
            keyboardContainer.addView(lastRow)

            // Starts with the username highlighted before any view has reported focus.
            focusedInput = inputUsername
            updateFieldStyles()
        } else {
            // ── Movil: hide keyboard, use full-width layout ──
            findViewById<View>(R.id.keyboardPanel).visibility = View.GONE
            val formCard = findViewById<LinearLayout>(R.id.loginForm)
            // Assumes loginForm sits inside a LinearLayout. Any other parent type throws
            // ClassCastException here.
            val cardParams = formCard.layoutParams as LinearLayout.LayoutParams
            cardParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            formCard.layoutParams = cardParams
            (formCard.parent as LinearLayout).setPadding((32 * resources.displayMetrics.density).toInt(), 0, (32 * resources.displayMetrics.density).toInt(), 0)

            // Any editor action on the username moves focus to the password. Returning true
            // consumes the event.
            inputUsername.setOnEditorActionListener { _, _, _ ->
                inputPassword.requestFocus(); true
            }
            inputPassword.setOnEditorActionListener { _, _, _ ->
                submitLogin(); true
            }
            inputUsername.requestFocus()
        }
    }

    fun submitLogin() {
        // A tap during a running login does nothing, and the error text stays as it is.
        if (loading) return
        errorText.visibility = View.GONE
        val username = inputUsername.text.toString().trim()
        // Both values are trimmed, so spaces at either end of the password are not sent.
        val password = inputPassword.text.toString().trim()

        // A field that is blank after trimming stops the submit before any loading state or
        // network work starts.
        if (username.isEmpty() || password.isEmpty()) {
            showError("Ingresa tu usuario y contraseña")
            return
        }

        setLoading(true)

        // loginTask receives the activity itself, so it can call back into setLoading, showError
        // or showSubscriptionExpired.
        scope.launch {
            loginTask(this@LoginActivity, username, password)
        }
    }

    /** The server's 403 `subscription_expired` answer: the expiry and the seller's contact. */
    fun showSubscriptionExpired(msg: String, json: JSONObject) {
        showExpiredDialog(this, msg, json)
    }

    fun updateFieldStyles() {
        // The username is active only when it is focusedInput. The password is active in every
        // other case, a null focusedInput included.
        inputUsername.setBackgroundResource(if (focusedInput === inputUsername) R.drawable.bg_input_field_active else R.drawable.bg_input_field)
        inputUsername.alpha = if (focusedInput === inputUsername) 1f else 0.5f
        inputPassword.setBackgroundResource(if (focusedInput !== inputUsername) R.drawable.bg_input_field_active else R.drawable.bg_input_field)
        inputPassword.alpha = if (focusedInput !== inputUsername) 1f else 0.5f
    }

    fun setLoading(value: Boolean) {
        loading = value
        // INVISIBLE keeps the button's space in the layout, so the spinner appears without the
        // form shifting.
        btnLogin.visibility = if (value) View.INVISIBLE else View.VISIBLE
        loginSpinner.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun showError(msg: String) {
        errorText.text = msg
        errorText.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Cancels pending login work before the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this activity and the ones below it in the task, so it leaves the app
            // instead of going to an earlier screen.
            finishAffinity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Treats the literal text "null" like a missing or blank value.
         */
        private fun nullIfBlank(value: String?): String? =
            if (value.isNullOrBlank() || value == "null") null else value

        private fun showExpiredDialog(activity: LoginActivity, msg: String, json: JSONObject) {
            var sellerName: String? = null
            var sellerPhone: String? = null
            var sellerEmail: String? = null
            var expiresAt: String? = null
            // Without a "reseller_contact" object, all three seller values stay null and the
            // dialog uses msg.
            val contact = json.optJSONObject("reseller_contact")
            if (contact != null) {
                sellerName = nullIfBlank(contact.optString("name"))
                sellerPhone = nullIfBlank(contact.optString("phone"))
                sellerEmail = nullIfBlank(contact.optString("email"))
            }
            expiresAt = nullIfBlank(json.optString("expires_at"))

            val sb = StringBuilder()
            if (expiresAt != null && !expiresAt.isBlank()) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).also { it.timeZone = TimeZone.getTimeZone("UTC") }
                    // Cuts fractional seconds and a '+' offset, so "T10:30:00.123+02:00" becomes
                    // "T10:30:00", which is then read as UTC. A '-' offset or a trailing 'Z' is
                    // left in, and parse ignores text after the matched pattern.
                    val clean = expiresAt.substringBefore('.').substringBefore('+')
                    val date = sdf.parse(clean)
                    // Formats with Spanish month names in the device's default time zone. A time
                    // near midnight UTC can therefore show a different day.
                    val formatted = SimpleDateFormat("d 'de' MMMM 'de' yyyy", Locale("es")).format(date)
                    sb.append("Venció el $formatted.\n\n")
                } catch (e: Exception) {
                    sb.append("Venció el $expiresAt.\n\n")
                }
            }
            // Phone and email are shown only together with a seller name. Without a name, they are
            // dropped.
            if (sellerName != null && !sellerName.isBlank()) {
                sb.append("Contacta a tu vendedor para renovarla:\n\n")
                sb.append("\uD83D\uDC64 $sellerName\n")
                if (sellerPhone != null && !sellerPhone.isBlank()) sb.append("\uD83D\uDCDE $sellerPhone\n")
                if (sellerEmail != null && !sellerEmail.isBlank()) sb.append("\u2709 $sellerEmail\n")
            } else {
                // Uses the server message, or a fixed Spanish line when that message is blank.
                sb.append(if (msg.isBlank()) "Contacta a tu vendedor para renovarla." else msg)
            }

            // The button only closes the dialog, and with cancelable true back or an outside tap
            // closes it too.
            AlertDialog.Builder(activity)
                .setTitle("Tu suscripci\u00f3n ha vencido")
                .setMessage(sb.toString().trim())
                .setPositiveButton("Entendido") { _, _ -> }
                .setCancelable(true)
                .show()
        }
    }
}
