package com.sdk.matmsdk

import android.app.Application
import androidx.annotation.Keep
import com.sdk.matmsdk.di.MatmModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Kept from shrinking so a host can name it as its application class.
 */
@Keep
class SdkBaseApplication : Application() {

    companion object {
        /**
         * This method can be called from the Application's [Application.onCreate] if the Koin should be initialized along with the application's start.
         */
        @JvmStatic
        fun initializeKoin(application: Application) {
            KoinStarter.startKoin(application)
        }

    }

    override fun onCreate() {
        // Koin is started before super.onCreate so dependencies exist before any other startup
        // code runs.
        KoinStarter.startKoin(this)
        super.onCreate()
    }

    /** Ends Koin with the process, so a host that makes the application anew (tests) can start it again. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    private object KoinStarter {

        @JvmStatic
        internal fun startKoin(sdkBaseApplication: Application) {
            startKoin {
                androidLogger()
                androidContext(sdkBaseApplication)
                modules(MatmModule.matmModule)
            }
        }

    }

}
