/*
 * Stores sent messages with their contacts in the ObjectBox store, then checks that they read back
 * intact. The check is done once directly from the boxes and once as the rows of the sent-message
 * history screen.
 */
package com.services.taulky

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.models.Contacts
import com.services.taulky.models.SentMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreTest : AppTest() {

    /**
     * Numbers each contact "555000" plus its position, so ("Ann", "Bob") gives Ann 5550000 and Bob
     * 5550001. The returned message carries the id that ObjectBox assigns on put.
     */
    private fun store(message: String, vararg names: String): SentMessages {
        val sentMessages = SentMessages()
        sentMessages.message = message
        sentMessages.state = "Sent"
        sentMessages.time = 1_700_000_000_000
        names.forEachIndexed { i, name ->
            val contacts = Contacts()
            contacts.contactName = name
            contacts.phoneNumber = "555000$i"
            sentMessages.contacts.add(contacts)
        }
        // Only the message is put; its new contacts are stored with it through the to-many
        // relation, which the contacts box check below relies on.
        MyApplication.boxStore.boxFor(SentMessages::class.java).put(sentMessages)
        return sentMessages
    }

    @Test
    fun messageAndItsContactsReadBackThroughTheCursors() {
        val id = store("Hello", "Ann", "Bob").id
        val read = MyApplication.boxStore.boxFor(SentMessages::class.java).get(id)
        assertEquals("Hello" to "Sent", read.message to read.state)
        assertEquals(1_700_000_000_000, read.time)
        assertEquals(listOf("Ann" to "5550000", "Bob" to "5550001"), read.contacts.map { it.contactName to it.phoneNumber })
        val contacts = MyApplication.boxStore.boxFor(Contacts::class.java).all
        // Both contacts point back at the one stored message through their to-one relation.
        assertEquals(listOf(id, id), contacts.map { it.messages.targetId })
        assertEquals("Hello", contacts[1].messages.target.message)
    }

    @Test
    fun historyShowsOneRowForEachStoredMessage() {
        store("Hello", "Ann", "Bob")
        store("See you", "Cid")
        val history = start(SentMessageActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.messageRecyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        // Collects message, state and contacts text from each laid-out row; a row lists its
        // contacts as "name number", one per line.
        val rows = (0 until list.childCount).map { row ->
            listOf(R.id.messageTextView, R.id.stateTextView, R.id.contactsTextView).map { list.getChildAt(row).findViewById<TextView>(it).text.toString() }
        }
        // The second message's only contact gets 5550000 because numbering restarts at 0 for each
        // stored message.
        assertEquals(listOf(listOf("Hello", "Sent", "Ann 5550000\nBob 5550001"), listOf("See you", "Sent", "Cid 5550000")), rows)
        history.click(R.id.backButtonLayout)
        assertTrue(history.isFinishing)
    }
}
