/*
 * Builds the app-wide ObjectBox store once when the process starts and exposes it through a
 * companion property that only this class can assign.
 */
package com.services.taulky

import android.app.Application
import com.services.taulky.models.MyObjectBox
import io.objectbox.BoxStore

class MyApplication: Application() {

    companion object{
        lateinit var boxStore: BoxStore
        private set
    }

    override fun onCreate() {
        super.onCreate()
        boxStore=MyObjectBox.builder().androidContext(this).build()
    }
}
