package com.elvinex.carrier.background

import android.database.sqlite.SQLiteDatabase
import com.elvinex.carrier.TestApp
import org.json.JSONObject
import org.junit.Assert.assertTrue

/** The events the app's Mixpanel instances have queued (Mixpanel keeps them in its database until sent). */
fun mixpanelEvents(): List<JSONObject> = TestApp.app.getDatabasePath("mixpanel").takeIf { it.exists() }?.let { file ->
    SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT data FROM events", null).use { c -> generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList() }
    }
}.orEmpty()

/** Waits (Mixpanel writes on its own thread) for a queued event of that name, and gives its properties. */
fun awaitEvent(name: String, timeoutMillis: Long = 10_000): JSONObject {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        mixpanelEvents().lastOrNull { it.optString("event") == name }?.let { return it.getJSONObject("properties") }
        assertTrue("no event $name", System.currentTimeMillis() < end)
        TestApp.idle()
        Thread.sleep(20)
    }
}
