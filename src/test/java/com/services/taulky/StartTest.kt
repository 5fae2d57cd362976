/*
 * Checks the app's start flow. The splash screen opens nothing for the first three seconds. After
 * that it opens the landing screen and finishes itself when nobody is logged in, or the home
 * screen when the stored login flag is "yes". The landing screen's two buttons open login and
 * sign-up.
 */
package com.services.taulky

import com.services.taulky.activities.LoginActivity
import com.services.taulky.activities.LoginSignupActivity
import com.services.taulky.activities.SignupActivity
import com.services.taulky.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashOpensLandingAfterThreeSecondsWhenNobodyIsLoggedIn() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        // At 2900 ms nothing may have been started; the extra 100 ms reaches exactly 3000, where
        // the landing screen must appear.
        idleFor(2900)
        assertNull(nextName(splash))
        idleFor(100)
        assertTrue(next(splash) is LoginSignupActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensHomeWhenTheLoginFlagIsYes() {
        // Set before launch so the splash already sees the flag.
        prefs.isUserLogin = "yes"
        val splash = launch()
        idleFor(3000)
        assertEquals(".activities.HomeActivity", nextName(splash))
    }

    @Test
    fun landingButtonsOpenLoginAndSignUp() {
        val landing = start(LoginSignupActivity::class.java)
        landing.click(R.id.loginButton)
        assertTrue(next(landing) is LoginActivity)
        landing.click(R.id.signUpButton)
        assertTrue(next(landing) is SignupActivity)
        // Unlike the splash, the landing screen stays open after starting either screen.
        assertTrue(!landing.isFinishing)
    }
}
