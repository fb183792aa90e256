/*
 * Gets the PAX DAL handle from NeptuneLiteUser for the given context and logs how long the lookup
 * took. If any exception is thrown, it prints the stack trace and shows a long toast.
 */
package com.sdk.matmsdk

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.pax.dal.IDAL
import com.pax.neptunelite.api.NeptuneLiteUser

object DalProvider {
    @JvmStatic
    fun getDal2(con: Context): IDAL? {
        var dal: IDAL? = null
        try {
            val tTemp = System.currentTimeMillis()
            dal = NeptuneLiteUser.getInstance()
                .getDal(con)
            Log.i("Test", "get dal cost:" + (System.currentTimeMillis() - tTemp) + " ms")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(con, "error occurred,DAL is null.", Toast.LENGTH_LONG).show()
        }
        // Stays null whenever getDal threw, so callers must null-check.
        return dal
    }
}
