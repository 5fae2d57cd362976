/*
 * Robolectric tests of sending a message from MainActivity, opened from Home's phone or excel
 * button. Contacts come from the contacts picker or from an uploaded CSV document, rows can be
 * removed or cleared, and the message goes out by SMS. Each test first logs in with the needed
 * permissions. Sending is checked through RecordingSmsManager.sent, the checkPartition log lines,
 * the SentMessages box and the ApiServer's savedMessages.
 */
package com.services.taulky

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.activities.HomeActivity
import com.services.taulky.activities.MainActivity
import com.services.taulky.models.SentMessages
import com.wafflecopter.multicontactpicker.MultiContactPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.device.DocumentsStandIn
import java.io.File

class SendTest : AppTest() {
    private val ann by lazy { user() }

    @Before
    fun logInWithPermissions() {
        // With these granted the tests reach the send flow; one test denies SEND_SMS again to
        // cover the request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Sets the SMS group size that the profile answer carries; with 1, two contacts are logged
        // as groups 1 and 1.
        ann.items = 1
        logIn(ann)
    }

    // MainActivity as Home's phone or excel button opens it, once the profile has answered
    private fun mainFrom(button: Int): MainActivity {
        val home = start(HomeActivity::class.java)
        home.click(button)
        val main = next(home) as MainActivity
        // Waits for the dialog shown while the profile loads to close, since sending needs the
        // profile.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        return main
    }

    private fun pickContacts(main: MainActivity, count: Int) {
        // Each call inserts the three phone rows again, and the picker's first count entries are
        // then clicked.
        listOf("Ann Lee" to "5550001", "Bob Ray" to "5550002", "Cid Day" to "5550003").forEach { (name, number) ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.DISPLAY_NAME, name)
                put(Phone.NUMBER, number)
            })
        }
        main.click(R.id.selectContactsTextView)
        val request = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MultiContactPickerActivity::class.java, request.intent).setup().get()
        repeat(count) { picker.listView.performItemClick(null, it, it.toLong()) }
        (picker.listView.parent as ViewGroup).getChildAt(2).performClick()
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    // The names of the rows on screen, once the list has laid them out
    private fun rows(main: Activity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Two rounds of measure, layout and idle let the RecyclerView bind its rows after a
        // change; a 2000-pixel height lays out every row used here.
        repeat(2) {
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            idleFor(1000)
        }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() }
    }

    private fun removeRow(main: Activity, name: String) {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The child index matches the name's place in rows because every row is laid out.
        list.getChildAt(rows(main).indexOf(name)).findViewById<View>(R.id.removeIcon).performClick()
    }

    private fun visible(main: Activity, id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    private fun messageDialog(main: Activity, message: String): Dialog {
        main.click(R.id.enterMessageButton)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.messgeEditText).text = message
        dialog.click(R.id.sendButton)
        return dialog
    }

    // Sends and checks the SMS, the store, save-messages and the success dialog
    private fun sendAndCheck(main: MainActivity, numbers: List<String>, names: List<String>, groups: List<String>) {
        messageDialog(main, "Meeting at 5")
        // No SMS is sent at the tap itself; the messages go out later, once the looper runs.
        assertTrue(RecordingSmsManager.sent.isEmpty())
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton) != null }
        // Each number gets the text exactly once, in list order.
        assertEquals(numbers.map { it to "Meeting at 5" }, RecordingSmsManager.sent)
        // One log line per group: two contacts with group size 1 give 1, 1; three contacts with
        // size 2 give 2, 1.
        assertEquals(groups, ShadowLog.getLogsForTag("checkPartition").map { it.msg })
        // The send stores a single SentMessages with state Sent and the contact names in list
        // order.
        val stored = MyApplication.boxStore.boxFor(SentMessages::class.java).all.single()
        assertEquals("Meeting at 5" to "Sent", stored.message to stored.state)
        assertEquals(names, stored.contacts.map { it.contactName })
        val saved = api.savedMessages.single()
        assertEquals(Triple(ann, "Meeting at 5", numbers), Triple(saved.user, saved.message, saved.numbers))
        ShadowDialog.getLatestDialog().click(R.id.okButton)
        // OK finishes MainActivity once the looper has run.
        idleFor(800)
        assertTrue(main.isFinishing)
    }

    @Test
    fun messageGoesToThePickedContacts() {
        val main = mainFrom(R.id.phoneButton)
        assertEquals("Select Contacts", main.findViewById<TextView>(R.id.selectContactsTextView).text)
        pickContacts(main, 3)
        assertEquals(listOf("Ann Lee", "Bob Ray", "Cid Day"), rows(main))
        removeRow(main, "Bob Ray")
        assertEquals(listOf("Ann Lee", "Cid Day"), rows(main))
        // The delete-all icon shows with two rows; with one row it is hidden, as a later test
        // checks.
        assertTrue(visible(main, R.id.deleteAllIcon))
        sendAndCheck(main, listOf("5550001", "5550003"), listOf("Ann Lee", "Cid Day"), listOf("1", "1"))
    }

    @Test
    fun longMessageGoesOutWhole() {
        val main = mainFrom(R.id.phoneButton)
        pickContacts(main, 1)
        // 26 characters repeated 8 times makes 208, over the 160 that RecordingSmsManager accepts
        // from sendTextMessage, so the text is recorded whole only if it goes out as a multipart
        // message.
        val text = "Meeting at 5 in the hall. ".repeat(8)
        messageDialog(main, text)
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton) != null }
        assertEquals(listOf("5550001" to text), RecordingSmsManager.sent)
    }

    @Test
    fun sendingAsksForTheSmsPermissionAndClosesWithoutIt() {
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS)
        val main = mainFrom(R.id.phoneButton)
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.SEND_SMS in request.requestedPermissions)
        // -1 is PackageManager.PERMISSION_DENIED; one denied result is enough for MainActivity to
        // finish.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, -1, 0, 0))
        assertTrue(main.isFinishing)
    }

    @Test
    fun sendingWaitsForTheProfile() {
        // With an invalid token the profile never loads, so the message button shows the server
        // error and opens no send dialog.
        prefs.token = "expired"
        val main = mainFrom(R.id.phoneButton)
        pickContacts(main, 1)
        main.click(R.id.enterMessageButton)
        assertEquals(app.getString(R.string.serverError), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sendButton))
    }

    @Test
    fun saveThatTheServerRefusesClosesTheProgress() {
        val main = mainFrom(R.id.phoneButton)
        pickContacts(main, 1)
        // The server is down for maintenance by the time the messages are saved
        replaceApi(503, "Service Unavailable")
        messageDialog(main, "Meeting at 5")
        val progress = ShadowDialog.getLatestDialog()
        waitFor { !progress.isShowing }
        assertEquals(app.getString(R.string.serverError), ShadowToast.getTextOfLatestToast())
        // The SMS still went out before the failed save, and the progress dialog is closed.
        assertEquals(listOf("5550001" to "Meeting at 5"), RecordingSmsManager.sent)
    }

    @Test
    fun removingDownToOneAndClearingAllEmptyTheList() {
        val main = mainFrom(R.id.phoneButton)
        pickContacts(main, 2)
        removeRow(main, "Ann Lee")
        assertEquals(listOf("Bob Ray"), rows(main))
        // Down to one row, the delete-all icon hides and the empty layout shows even though a row
        // remains.
        assertFalse(visible(main, R.id.deleteAllIcon))
        assertTrue(visible(main, R.id.noMessageLayout))

        pickContacts(main, 3)
        // A second pick is appended to the remaining row, so one name appears twice.
        assertEquals(listOf("Bob Ray", "Ann Lee", "Bob Ray", "Cid Day"), rows(main))
        main.click(R.id.deleteAllIcon)
        assertEquals(emptyList<String>(), rows(main))
        assertTrue(visible(main, R.id.noMessageLayout))
        assertFalse(visible(main, R.id.deleteAllIcon))
        // With the list cleared, the message button refuses with a toast and opens no dialog.
        main.click(R.id.enterMessageButton)
        assertEquals("Please select contacts", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sendButton))
    }

    @Test
    fun emptyMessageIsRefused() {
        val main = mainFrom(R.id.phoneButton)
        pickContacts(main, 1)
        val dialog = messageDialog(main, "")
        assertEquals("Enter message", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Even after a wait, an empty message sends nothing.
        Thread.sleep(1500)
        assertTrue(RecordingSmsManager.sent.isEmpty())
    }

    // Hands MainActivity the document as the document chooser does
    private fun chooseDocument(main: MainActivity, name: String, text: String) {
        // Writes the document under files/documents and returns a content URI with the same name
        // under DocumentsStandIn.AUTHORITY.
        File(main.filesDir, "documents").apply { mkdirs() }.resolve(name).writeText(text)
        main.click(R.id.selectContactsTextView)
        val request = shadowOf(main).nextStartedActivityForResult
        // In excel mode, the select button opens the document chooser for text files.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to "text/*", request.intent.action to request.intent.type)
        val document = Uri.parse("content://" + DocumentsStandIn.AUTHORITY + "/" + name)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(document))
    }

    @Test
    fun messageGoesToTheContactsOfAnUploadedCsvFile() {
        // Group size 2 over three contacts gives groups 2 and 1.
        ann.items = 2
        val main = mainFrom(R.id.excelButton)
        assertEquals("Upload CSV", main.findViewById<TextView>(R.id.selectContactsTextView).text)
        chooseDocument(main, "friends.csv", "first_name,last_name,cell_phone\nAnn,Lee,5550001\nBob,Ray,5550002\nCid,Day,5550003\n")
        // The adapter is set only once the import answer arrives; for a file the server can't read
        // it stays null.
        waitFor { main.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        assertEquals(listOf("Ann Lee", "Bob Ray", "Cid Day"), rows(main))
        sendAndCheck(main, listOf("5550001", "5550002", "5550003"), listOf("Ann Lee", "Bob Ray", "Cid Day"), listOf("2", "1"))
    }

    @Test
    fun eachOfManyContactsGetsTheMessageOnce() {
        // 260 numbers, 5550001 to 5550260, in groups of 100 give groups of 100, 100 and 60. The
        // send order isn't fixed, so the numbers are compared sorted.
        ann.items = 100
        val main = mainFrom(R.id.excelButton)
        val numbers = (1..260).map { "555" + it.toString().padStart(4, '0') }
        chooseDocument(main, "many.csv", "first_name,last_name,cell_phone\n" + numbers.joinToString("") { "Ann,Lee,$it\n" })
        waitFor { main.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        messageDialog(main, "Meeting at 5")
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton) != null }
        assertEquals(260, RecordingSmsManager.sent.size)
        assertEquals(numbers, RecordingSmsManager.sent.map { it.first!! }.sorted())
        // All 260 contacts belong to one stored SentMessages.
        assertEquals(260, MyApplication.boxStore.boxFor(SentMessages::class.java).all.single().contacts.size)
    }

    @Test
    fun fileThatTheServerCannotReadListsNothing() {
        val main = mainFrom(R.id.excelButton)
        // The file lacks the first_name, last_name, cell_phone header, so no rows are listed and
        // the empty layout stays.
        chooseDocument(main, "notes.csv", "shopping list\nmilk\n")
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertNull(main.findViewById<RecyclerView>(R.id.recyclerView).adapter)
        assertTrue(visible(main, R.id.noMessageLayout))
    }
}
