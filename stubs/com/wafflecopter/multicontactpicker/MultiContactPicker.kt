// Stand-in for the multi contact picker library, which no registry here serves: the members that
// the app calls, written from those calls. The picker screen lists the device's contacts that have
// phone numbers (ContactsContract), several can be checked, and Done hands them back.
package com.wafflecopter.multicontactpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import java.io.Serializable

// The picker lists only the contacts that have a value in this column
enum class LimitColumn { PHONE }

class PhoneNumber(val number: String) : Serializable

/**
 * Holds only the display name and the numbers, whereas the library's ContactResult also carries
 * the contact's id, emails and photo.
 */
class ContactResult(val displayName: String, val phoneNumbers: List<PhoneNumber>) : Serializable

object MultiContactPicker {
    internal const val EXTRA_TITLE = "title"
    internal const val EXTRA_CLOSE_ANIMATIONS = "closeAnimations"
    private const val EXTRA_RESULT = "result"

    class Builder(private val activity: Activity) {
        private val intent = Intent(activity, MultiContactPickerActivity::class.java)
        private var openAnimations = intArrayOf(0, 0)

        fun setTitleText(title: String) = apply { intent.putExtra(EXTRA_TITLE, title) }

        // Only PHONE exists, and the picker reads the phone numbers
        fun limitToColumn(column: LimitColumn) = this

        fun setActivityAnimations(openEnter: Int, openExit: Int, closeEnter: Int, closeExit: Int) = apply {
            openAnimations = intArrayOf(openEnter, openExit)
            intent.putExtra(EXTRA_CLOSE_ANIMATIONS, intArrayOf(closeEnter, closeExit))
        }

        fun showPickerForResult(requestCode: Int) {
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(openAnimations[0], openAnimations[1])
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun obtainResult(data: Intent?): ArrayList<ContactResult> =
        data?.getSerializableExtra(EXTRA_RESULT) as ArrayList<ContactResult>? ?: ArrayList()

    internal fun result(contacts: ArrayList<ContactResult>) = Intent().putExtra(EXTRA_RESULT, contacts)
}

class MultiContactPickerActivity : Activity() {
    private val contacts = ArrayList<ContactResult>()
    lateinit var listView: ListView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One contact for each contact id, with all of its numbers
        val numbers = LinkedHashMap<Long, Pair<String, ArrayList<PhoneNumber>>>()
        contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME)?.use { cursor ->
            while (cursor.moveToNext()) {
                numbers.getOrPut(cursor.getLong(0)) { cursor.getString(1) to ArrayList() }.second.add(PhoneNumber(cursor.getString(2)))
            }
        }
        numbers.values.forEach { (name, phoneNumbers) -> contacts.add(ContactResult(name, phoneNumbers)) }

        listView = ListView(this)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, contacts.map { it.displayName })
        val title = TextView(this)
        title.text = intent.getStringExtra(MultiContactPicker.EXTRA_TITLE)
        title.textSize = 20f
        val done = Button(this)
        done.text = "Done"
        done.setOnClickListener {
            val picked = ArrayList(contacts.filterIndexed { i, _ -> listView.isItemChecked(i) })
            setResult(RESULT_OK, MultiContactPicker.result(picked))
            finish()
        }
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(title)
        page.addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(done)
        setContentView(page)
    }

    override fun finish() {
        super.finish()
        val closeAnimations = intent.getIntArrayExtra(MultiContactPicker.EXTRA_CLOSE_ANIMATIONS) ?: return
        overridePendingTransition(closeAnimations[0], closeAnimations[1])
    }
}
