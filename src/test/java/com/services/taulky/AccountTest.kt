/*
 * Robolectric tests of the account screens against the ApiServer that AppTest starts: sign-up,
 * log-in, forgotten and changed passwords, the profile, the home menu, log-out and the periodic
 * session check. Each test drives screens with AppTest's type, click, start and next helpers. It
 * then waits with waitFor or idleFor until the server's answers reach the main looper, and checks
 * toasts, field errors, the SharedPrefrences values and the server's user list.
 */
package com.services.taulky

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.Gravity
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import com.services.taulky.activities.ChangePasswordActivity
import com.services.taulky.activities.CheckMailActivity
import com.services.taulky.activities.ForgotPasswordActivity
import com.services.taulky.activities.HomeActivity
import com.services.taulky.activities.LoginActivity
import com.services.taulky.activities.LoginSignupActivity
import com.services.taulky.activities.MainActivity
import com.services.taulky.activities.ProfileActivity
import com.services.taulky.activities.SignupActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {

    /**
     * Only the latest toast counts, so a matching toast that a later one replaced fails the check.
     */
    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast() == text

    /**
     * Fills all five fields with a fixed name, phone and password and submits without waiting, so
     * each caller waits on the outcome it expects: a finish, a toast or a field error.
     */
    private fun signUp(email: String, confirmation: String): SignupActivity {
        val signup = start(SignupActivity::class.java)
        signup.type(R.id.nameEditText, "Ann Lee")
        signup.type(R.id.emailEditText, email)
        signup.type(R.id.phoneEditText, "5551234567")
        signup.type(R.id.passwordEditText, "Secret1!")
        signup.type(R.id.confirmPassEditText, confirmation)
        signup.click(R.id.signUpButton)
        return signup
    }

    @Test
    fun signUpThenLogInReachesHome() {
        val signup = signUp("ann@example.com", "Secret1!")
        // The screen finishes only after the sign-up answer has been handled, so the checks below
        // see the stored values.
        waitFor { signup.isFinishing }
        // single() fails if the sign-up created no user or more than one.
        val created = api.users.single()
        assertEquals("Ann Lee" to "5551234567", created.name to created.phone)
        assertEquals(created.id.toString(), prefs.uId)
        // Kept so the log-in below can be shown to store a token different from the sign-up's.
        val signUpToken = prefs.token
        assertEquals(36, signUpToken!!.length)

        val login = logIn(created)
        // next starts the screen the login asked for last; Home means the log-in succeeded.
        assertTrue(next(login) is HomeActivity)
        assertEquals("yes", prefs.isUserLogin)
        assertEquals("ann@example.com", prefs.uEmail)
        assertNotEquals(signUpToken, prefs.token)
    }

    @Test
    fun serverRefusalsShowTheirMessage() {
        // user() puts an account with the default email straight into api.users, so the sign-up
        // with that email is refused.
        val ann = user()
        val signup = signUp(ann.email, "Secret1!")
        waitFor { toastIs("This email is already taken") }
        assertFalse(signup.isFinishing)

        val login = start(LoginActivity::class.java)
        login.type(R.id.emailEditText, ann.email)
        login.type(R.id.passwordEditText, "Wrong1!")
        login.click(R.id.loginButton)
        waitFor { toastIs("Invalid email or password") }
        assertFalse(login.isFinishing)
        // A refused log-in leaves the login flag as it was before any log-in.
        assertEquals("", prefs.isUserLogin)

        // A sign-up reply that says yes but holds no data
        replaceApi(200, "{\"status\":true}")
        // replaceApi has stopped the ApiServer and serves that fixed body on the same port, so the
        // app, still pointed at the same URL, gets a yes without user data and shows the generic
        // server error.
        signUp("bob@example.com", "Secret1!")
        waitFor { toastIs(app.getString(R.string.serverError)) }
    }

    @Test
    fun fieldChecksStopTheRequest() {
        // Only the confirmation differs from the password, and the error lands on the confirm
        // field alone.
        val signup = signUp("ann@example.com", "Secret2!")
        assertEquals("Password doesn't match", signup.findViewById<EditText>(R.id.confirmPassEditText).error)
        assertNull(signup.findViewById<EditText>(R.id.passwordEditText).error)

        // The password is set but the email is left empty.
        val login = start(LoginActivity::class.java)
        login.type(R.id.passwordEditText, "Secret1!")
        login.click(R.id.loginButton)
        assertEquals("Enter email", login.findViewById<EditText>(R.id.emailEditText).error)

        val forgot = start(ForgotPasswordActivity::class.java)
        // A value with an at sign but nothing after it still fails the format check.
        forgot.type(R.id.emailEditText, "ann@")
        forgot.click(R.id.sendInstructionsButton)
        assertEquals("Enter valid email", forgot.findViewById<EditText>(R.id.emailEditText).error)

        val change = start(ChangePasswordActivity::class.java)
        change.type(R.id.oldEditText, "Secret1!")
        change.type(R.id.newPasswordEditText, "Better2@")
        change.type(R.id.confirmPasswordEditText, "Better3@")
        change.click(R.id.submitButton)
        assertEquals("Password does not match.", change.findViewById<EditText>(R.id.confirmPasswordEditText).error)

        // Gives any request that slipped past the checks time to run before the checks below show
        // that none did: no user was created, no screen opened and the old password field kept its
        // text.
        idleFor(100)
        assertTrue(api.users.isEmpty())
        assertFalse(signup.isFinishing || login.isFinishing)
        assertNull(nextName(forgot))
        assertEquals("Secret1!", change.findViewById<EditText>(R.id.oldEditText).text.toString())
    }

    @Test
    fun loginAndSignUpLinksOpenTheirScreens() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.forgotPasswordTextView)
        assertTrue(next(login) is ForgotPasswordActivity)
        login.click(R.id.signupTextView)
        val signup = next(login)
        assertTrue(signup is SignupActivity)
        signup.click(R.id.signInTextView)
        assertTrue(next(signup) is LoginActivity)
        // The sign-in link opens login and also finishes the sign-up screen.
        assertTrue(signup.isFinishing)
    }

    @Test
    fun forgotPasswordOpensCheckMailForAKnownEmail() {
        val ann = user()
        val forgot = start(ForgotPasswordActivity::class.java)
        forgot.type(R.id.emailEditText, "bob@example.com")
        forgot.click(R.id.sendInstructionsButton)
        // An email missing from api.users gets a toast and no CheckMail screen.
        waitFor { toastIs("No account with this email") }
        assertNull(nextName(forgot))

        forgot.type(R.id.emailEditText, ann.email)
        forgot.click(R.id.sendInstructionsButton)
        // The start follows the server's answer, so the test waits for it before taking it.
        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        assertTrue(next(forgot) is CheckMailActivity)
    }

    @Test
    fun checkMailLinksAndOpensTheMailApp() {
        val check = start(CheckMailActivity::class.java)
        check.click(R.id.openEmailAppButton)
        // With no mail app installed, the button starts nothing.
        assertNull(nextName(check))
        // Registers a launcher activity under that package so the button has a target, then checks
        // that the started component is exactly that one.
        val gmail = ComponentName("com.google.android.gm", "com.google.android.gm.Inbox")
        shadowOf(app.packageManager).addActivityIfNotPresent(gmail)
        shadowOf(app.packageManager).addIntentFilterForActivity(gmail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        check.click(R.id.openEmailAppButton)
        assertEquals(gmail, shadowOf(check).nextStartedActivity.component)

        // Skip leads to login; the link leads back to ForgotPassword and finishes the screen.
        check.click(R.id.skipTextView)
        assertTrue(next(check) is LoginActivity)
        val again = start(CheckMailActivity::class.java)
        again.click(R.id.linkTextView)
        assertTrue(next(again) is ForgotPasswordActivity)
        assertTrue(again.isFinishing)
    }

    @Test
    fun profileShowsAndUpdatesWhatTheServerHolds() {
        val ann = user()
        logIn(ann)
        val profile = start(ProfileActivity::class.java)
        val name = profile.findViewById<EditText>(R.id.nameEditText)
        // The profile fields fill only once the profile answer arrives, so the test waits on the
        // name.
        waitFor { name.text.toString() == "Ann Lee" }
        assertEquals(ann.email, profile.findViewById<EditText>(R.id.emailEditText).text.toString())
        assertEquals(ann.phone, profile.findViewById<EditText>(R.id.phoneEditText).text.toString())

        // A name of only a space counts as empty.
        profile.type(R.id.nameEditText, " ")
        profile.click(R.id.updateProfileButton)
        assertEquals("Enter name", name.error)
        // The trailing space is trimmed before sending. The user object is the one user() put in
        // api.users, so the check after the update reads the values the server now holds.
        profile.type(R.id.nameEditText, "Ann Smith ")
        profile.type(R.id.phoneEditText, "5559876543")
        profile.click(R.id.updateProfileButton)
        waitFor { toastIs("Profile updated") }
        assertEquals("Ann Smith" to "5559876543", ann.name to ann.phone)
    }

    @Test
    fun changedPasswordLogsInAfterwards() {
        val ann = user()
        logIn(ann)
        val change = start(ChangePasswordActivity::class.java)
        change.type(R.id.oldEditText, "Wrong1!")
        change.type(R.id.newPasswordEditText, "Better2@")
        change.type(R.id.confirmPasswordEditText, "Better2@")
        change.click(R.id.submitButton)
        // A wrong old password keeps what was typed in the new-password field.
        waitFor { toastIs("Old password is wrong") }
        assertEquals("Better2@", change.findViewById<EditText>(R.id.newPasswordEditText).text.toString())

        change.type(R.id.oldEditText, "Secret1!")
        change.click(R.id.submitButton)
        waitFor { toastIs("Password updated") }
        // A successful change clears the new-password field, and the new password then logs in to
        // Home.
        assertEquals("", change.findViewById<EditText>(R.id.newPasswordEditText).text.toString())
        assertTrue(next(logIn(ann, "Better2@")) is HomeActivity)
    }

    // The drawer slides a step each frame, when it is drawn
    private fun settle(drawer: DrawerLayout) = repeat(20) {
        // computeScroll is called by hand because nothing draws the drawer here; twenty rounds of
        // 50 ms give the slide a second of looper time.
        idleFor(50)
        drawer.computeScroll()
    }

    @Test
    fun homeMenuAndButtonsOpenTheirScreens() {
        val home = start(HomeActivity::class.java)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        home.click(R.id.menuRelativeLayout)
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // Back closes the open drawer instead of finishing Home.
        home.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        assertFalse(home.isFinishing)

        home.click(R.id.phoneButton)
        val phone = shadowOf(home).nextStartedActivity
        // Both send buttons open MainActivity and differ only in the from extra: phone here, csv
        // for the excel button.
        assertEquals(MainActivity::class.java.name to "phone", phone.component!!.className to phone.getStringExtra("from"))
        home.click(R.id.excelButton)
        assertEquals("csv", shadowOf(home).nextStartedActivity.getStringExtra("from"))
        home.click(R.id.profileRelativeLayout)
        // nextName returns the class name relative to the app package, hence the leading dot.
        assertEquals(".activities.ProfileActivity", nextName(home))
        home.click(R.id.changePasswordLinearLayout)
        assertEquals(".activities.ChangePasswordActivity", nextName(home))
        home.click(R.id.sentMessagesLinearLayout)
        assertEquals(".SentMessageActivity", nextName(home))
    }

    @Test
    fun logOutClearsTheSessionAndReturnsToLanding() {
        logIn(user())
        // The controller is kept so the screen can be destroyed after logging out.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.click(R.id.logoutLayout)
        val dialog = ShadowDialog.getLatestDialog()
        // No only closes the dialog; Yes below logs out.
        dialog.click(R.id.noButton)
        assertFalse(dialog.isShowing)
        home.click(R.id.logoutLayout)
        ShadowDialog.getLatestDialog().click(R.id.yesButton)
        waitFor { home.isFinishing }
        assertEquals("no", prefs.isUserLogin)
        assertEquals("", prefs.token)
        assertTrue(next(home) is LoginSignupActivity)
        // Clears the recorded starts so the final check sees only starts made after destroy.
        shadowOf(home).clearNextStartedActivities()
        // The session check ends with the screen, and opens no landing screen again
        controller.destroy()
        // Ten seconds of looper time is enough for a session check to fire, as the next test
        // shows. The sleeps let any network answer arrive before the looper runs its callback.
        idleFor(10_000)
        repeat(2) {
            Thread.sleep(500)
            idleFor(0)
        }
        // No landing screen is started after destroy.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun sessionCheckLogsOutWhenTheUserSignsInElsewhere() {
        val ann = user()
        logIn(ann)
        val home = start(HomeActivity::class.java)
        // A check while the session holds keeps the user in
        idleFor(10_000)
        Thread.sleep(500)
        idleFor(0)
        assertFalse(home.isFinishing)

        // Signing in again over plain HTTP, outside the app, makes the server issue a new token.
        // The app's stored token is then stale, and the next check logs the user out.
        val form = FormBody.Builder().add("password", ann.password).add("email", ann.email).build()
        OkHttpClient().newCall(Request.Builder().url(api.url + "sign-in").post(form).build()).execute().close()
        idleFor(10_000)
        waitFor { home.isFinishing }
        assertEquals("no", prefs.isUserLogin)
        assertTrue(next(home) is LoginSignupActivity)
    }
}
