// Stand-in for koin-android's start options: the Android Context as a definition, and a logger on android.util.Log.
package org.koin.android.ext.koin

import android.content.Context
import android.util.Log
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.logger.MESSAGE

/**
 * Binds only Context here; koin-android also binds Application when given one.
 */
fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    koin.declare(androidContext)
    return this
}

fun KoinApplication.androidLogger(level: Level = Level.INFO): KoinApplication = logger(object : Logger(level) {
    override fun display(level: Level, msg: MESSAGE) {
        Log.println(if (level == Level.ERROR) Log.ERROR else Log.INFO, "[Koin]", msg)
    }
})
