package com.services.taulky

import org.junit.Test

/**
 * The start (README): the manifest's launcher activity, run as Android runs it, with the API
 * stand-in and the device's providers up. It prints each screen it reaches; -Dtaulky.login=yes
 * starts with the stored login flag set. The test run leaves it out.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        prefs.isUserLogin = System.getProperty("taulky.login", "")
        val splash = launch()
        println("Screen: " + splash.localClassName)
        idleFor(3000)
        println("Screen: " + next(splash).localClassName)
    }
}
