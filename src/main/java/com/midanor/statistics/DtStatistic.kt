/*
 * Keeps process-wide state in the companion: the current user id and a list of event lines, each
 * also written to the debug log. Reads return a copy taken under the same lock as the writes.
 */
package com.midanor.statistics

import android.util.Log

/** The app's usage statistics: the signed-in user and the named events of this run. */
class DtStatistic {
    companion object {
        private const val TAG = "DtStatistic"
        private var userId: String? = null
        private val events = ArrayList<String>()

        fun login(userId: String?, adCode: String?, properties: Map<String, String>?) {
            this.userId = userId
            // Map + lets the right side win, so an adCode key in the properties replaces the
            // argument.
            record("login", mapOf("adCode" to (adCode ?: "")) + (properties ?: emptyMap()))
        }

        fun loginOut(properties: Map<String, String>?) {
            // Recorded before the id is cleared, so the logout line still names the user.
            record("logout", properties)
            userId = null
        }

        fun customEvent(name: String, properties: Map<String, String>?) {
            record(name, properties)
        }

        @Synchronized
        fun events(): List<String> = ArrayList(events)

        @Synchronized
        private fun record(name: String, properties: Map<String, String>?) {
            val line = "$name user=${userId ?: ""} ${properties ?: emptyMap<String, String>()}"
            events.add(line)
            Log.d(TAG, line)
        }
    }
}
