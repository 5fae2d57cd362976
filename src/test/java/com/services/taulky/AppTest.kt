package com.services.taulky

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.telephony.SmsManager
import android.view.View
import android.widget.EditText
import com.services.taulky.activities.LoginActivity
import com.services.taulky.utils.SharedPrefrences
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.shadows.ShadowSmsManager
import stubs.api.ApiServer
import stubs.device.ContactsStandIn
import stubs.device.DocumentsStandIn
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

// ObjectBox's native library binds to one class loader, so its classes stay out of the sandboxes
class TaulkyTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("io.objectbox").build()
}

// Keeps every SMS sent, its parts joined, where Robolectric's shadow keeps the last
@Implements(SmsManager::class)
class RecordingSmsManager : ShadowSmsManager() {
    companion object {
        val sent = CopyOnWriteArrayList<Pair<String?, String?>>()
    }

    // The SIM's subscription, where the platform asks the phone service
    @Implementation
    protected fun getSubscriptionId() = 1

    // As on a device, a text longer than one SMS segment doesn't go out this way
    @Implementation
    override fun sendTextMessage(destinationAddress: String?, scAddress: String?, text: String?, sentIntent: android.app.PendingIntent?, deliveryIntent: android.app.PendingIntent?) {
        if (text!!.length <= 160) sent.add(destinationAddress to text)
    }

    @Implementation
    override fun sendMultipartTextMessage(destinationAddress: String?, scAddress: String?, parts: ArrayList<String>?, sentIntents: ArrayList<android.app.PendingIntent>?, deliveryIntents: ArrayList<android.app.PendingIntent>?) {
        sent.add(destinationAddress to parts!!.joinToString(""))
    }
}

/**
 * The host for each test: the API stand-in on a free loopback port with the app pointed at it, and
 * the device's contacts and documents providers.
 */
@RunWith(TaulkyTestRunner::class)
abstract class AppTest {
    lateinit var api: ApiServer
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = SharedPrefrences(app)

    @Before
    fun startStandIns() {
        api = ApiServer().start()
        System.setProperty("taulky.api.url", api.url)
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(DocumentsStandIn::class.java, DocumentsStandIn.AUTHORITY)
        RecordingSmsManager.sent.clear()
    }

    private var replacement: HttpServer? = null

    // Puts a server that gives every request this answer in the stand-in's place
    fun replaceApi(code: Int, body: String) {
        val port = URI(api.url).port
        api.stop()
        replacement = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(code, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
    }

    @After
    fun stopStandIns() {
        replacement?.stop(0)
        api.stop()
        MyApplication.boxStore.close()
    }

    // Runs the main looper until the condition holds, while the answers of the stand-in arrive
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    // The manifest's launcher activity, started as Android starts it
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    // Starts the screen that the activity asked for last
    fun next(activity: Activity): Activity {
        val intent = shadowOf(activity).nextStartedActivity
        return start(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    fun nextName(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.shortClassName

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    fun user(email: String = "ann@example.com", password: String = "Secret1!") =
        ApiServer.User(api.users.size + 1, "Ann Lee", email, "5551234567", password).also { api.users.add(it) }

    // Logs in on the login screen, as the user does
    fun logIn(user: ApiServer.User, password: String = user.password): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.type(R.id.emailEditText, user.email)
        login.type(R.id.passwordEditText, password)
        login.click(R.id.loginButton)
        waitFor { login.isFinishing }
        return login
    }
}
