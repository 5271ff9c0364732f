/*
 * Fills the profile screen from the current user account, which is loaded off the main thread, and
 * from the active profile saved in shared preferences. Only after every view is filled does it
 * launch profileRefresh on the activity's scope, so a failed load never starts a refresh. Any
 * exception replaces the name with an error text, while views set before the failure keep their
 * new values.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvano.app.ProfileActivity
import com.lorvano.app.R
import com.lorvano.app.models.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun ProfileLoader(activity: ProfileActivity) {
    try {
        val account: UserAccount = withContext(Dispatchers.IO) {
            loadCurrentUser()
        }
        // Non-admins lose both the debug menu entry and the log area; for admins only the menu
        // entry is made visible.
        if (account.isAdmin) {
            activity.findViewById<View>(R.id.menuDebugLog).visibility = View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.menuDebugLog).visibility = View.GONE
            activity.findViewById<View>(R.id.debugLogScroll).visibility = View.GONE
        }
        activity.findViewById<TextView>(R.id.profileName).text = account.name
        activity.findViewById<TextView>(R.id.profileEmail).text = account.email
        // Uses the first character of the name, uppercased, or "?" when the name is empty.
        activity.findViewById<TextView>(R.id.profileInitial).text = ((account.name.firstOrNull()?.toString() ?: "?")).uppercase()
        // Active profile
                val prefs = activity.getSharedPreferences("lorvano_app", Context.MODE_PRIVATE)
        val profileName = prefs.getString("profile_name", null)
        val profileEmoji = prefs.getString("profile_emoji", null)
        if (profileName != null) {
            val tvProfile = activity.findViewById<TextView>(R.id.profileActiveProfile)
            // With an emoji the line shows the emoji and the name; without one it falls back to a
            // "Perfil:" prefix. When no profile name is saved, the row is left as laid out.
            tvProfile.text = if (profileEmoji != null) "$profileEmoji $profileName" else "Perfil: $profileName"
            tvProfile.visibility = View.VISIBLE
        }
        if (!account.accountCode.isNullOrEmpty()) {
            val tvCode = activity.findViewById<TextView>(R.id.profileAccountCode)
            tvCode.text = "Codigo: ${account.accountCode}"
            tvCode.visibility = View.VISIBLE
        }
        // Expira
        val tvExp = activity.findViewById<TextView>(R.id.profileExpires)
        if (account.expiresAt != null) {
            // Keeps the part before the time separator, so a timestamp shaped like
            // yyyy-MM-ddTHH:mm yields its yyyy-MM-dd date.
            val expiryDate = account.expiresAt.substringBefore("T")
            tvExp.text = "Expira: $expiryDate"
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            // A plain string comparison works because both sides are zero-padded yyyy-MM-dd, where
            // text order matches date order. A date equal to today counts as not expired and gets
            // the second colour.
            if (expiryDate < today) {
                tvExp.setTextColor(0xFFFF1744.toInt())
            } else {
                tvExp.setTextColor(0xFF4CAF50.toInt())
            }
        } else {
            tvExp.text = "Sin limite"
            tvExp.setTextColor(0xFF4CAF50.toInt())
        }
        // Conexiones
        val maxConn = account.maxConnections ?: 1
        // A missing value counts as one device, and the plural s is added only above 1, so 1 gives
        // "1 dispositivo" and 3 gives "3 dispositivos".
        activity.findViewById<TextView>(R.id.profileConnections).text = "$maxConn dispositivo${if (maxConn > 1) "s" else ""}"
        // PIN parental
        activity.findViewById<TextView>(R.id.menuParentalSubtitle).text = if (account.hasPin) "PIN configurado" else "PIN no configurado"
        // Vendedor
        val seller = account.resellerContact
        // The seller section appears only when a contact exists, and its phone and email rows
        // appear only when that field is non-empty. The listener gets 0 for the phone row and 1
        // for the email row.
        if (seller != null) {
            activity.findViewById<LinearLayout>(R.id.sectionSeller).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.sellerName).text = seller.name
            if (!seller.phone.isNullOrEmpty()) {
                val phoneRow = activity.findViewById<LinearLayout>(R.id.sellerPhoneRow)
                phoneRow.visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.sellerPhone).text = seller.phone
                phoneRow.setOnClickListener(ResellerContactClickListener(activity, seller, 0))
            }
            if (!seller.email.isNullOrEmpty()) {
                val emailRow = activity.findViewById<LinearLayout>(R.id.sellerEmailRow)
                emailRow.visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.sellerEmail).text = seller.email
                emailRow.setOnClickListener(ResellerContactClickListener(activity, seller, 1))
            }
        }
        activity.scope.launch {
            profileRefresh(activity)
        }
    } catch (e: Exception) {
        activity.findViewById<TextView>(R.id.profileName).text = "Error al cargar"
    }
}
