// Stand-in for the device's contacts provider (ContactsContract), which the host has not: the
// start and the tests register it. It keeps the contacts inserted into Phone.CONTENT_URI, answers
// their phone rows, and an owner profile with no rows.
package stubs.device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

class ContactsStandIn : ContentProvider() {
    private val phones = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        phones.add(ContentValues(values))
        return Uri.withAppendedPath(Phone.CONTENT_URI, phones.size.toString())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER)
        val cursor = MatrixCursor(columns)
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            phones.forEachIndexed { i, phone ->
                // Each inserted row is a contact of its own, unless it names a CONTACT_ID
                cursor.addRow(columns.map { phone.get(it) ?: if (it == Phone._ID || it == Phone.CONTACT_ID) i + 1 else null })
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
