/*
 * Keeps a rolling in-memory list of timestamped debug lines and echoes each to logcat. Every read
 * or change of the list locks on the list itself.
 */
package com.lorvano.app

/** Registro en memoria de eventos de depuración, limitado a las últimas entradas. */
object DebugLog {
    private const val MAX_ENTRIES = 200
    @JvmField val entries = ArrayList<String>()

    @JvmStatic fun log(tag: String, msg: String) {
        val time = java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.getDefault()).format(java.util.Date())
        val entry = "$time [$tag] $msg"
        synchronized(entries) {
            entries.add(entry)
            // Each call adds one entry, so one removal keeps the list at 200 or fewer: the 201st
            // entry evicts the oldest.
            if (entries.size > MAX_ENTRIES) entries.removeAt(0)
        }
        android.util.Log.d("LorvaNo-Debug", entry)
    }

    /**
     * Returns a copy, so callers can iterate it outside the lock.
     */
    fun getAll(): List<String> = synchronized(entries) { entries.toList() }

    fun clear() = synchronized(entries) { entries.clear() }
}
