/*
 * Application subclass whose two overrides only call the superclass and add no behavior.
 */
package com.services.taulky.utils

import android.app.Application
import android.content.res.Configuration

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
