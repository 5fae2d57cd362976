/*
 * Shows every SentMessages in the ObjectBox store as one list row, filling four text views from
 * the entity. The list is read once when the adapter is built, so messages stored later appear
 * only in a new adapter.
 */
package com.services.taulky.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.MyApplication
import com.services.taulky.R
import com.services.taulky.models.SentMessages
import java.text.DateFormat
import java.util.Date

/**
 * One row for each SentMessages in the store: its message, state, time and contacts.
 */
class MessageHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<MessageHistoryAdapter.ViewHolder>() {

    /**
     * The whole box is read at construction, and both getItemCount and onBindViewHolder index this
     * one snapshot.
     */
    private val sentMessages: List<SentMessages> = MyApplication.boxStore.boxFor(SentMessages::class.java).all

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageTextView: TextView = view.findViewById(R.id.messageTextView)
        val stateTextView: TextView = view.findViewById(R.id.stateTextView)
        val timeTextView: TextView = view.findViewById(R.id.timeTextView)
        val contactsTextView: TextView = view.findViewById(R.id.contactsTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_history_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sentMessage = sentMessages[position]
        holder.messageTextView.text = sentMessage.message
        holder.stateTextView.text = sentMessage.state
        // The stored time is taken as epoch milliseconds and shown in the default locale's
        // date-time format.
        holder.timeTextView.text = DateFormat.getDateTimeInstance().format(Date(sentMessage.time))
        // Each related Contacts becomes one line of name, space, number; a null name or number
        // shows as the text null, since Kotlin's String?.plus writes null that way.
        holder.contactsTextView.text = sentMessage.contacts.joinToString("\n") { it.contactName + " " + it.phoneNumber }
    }

    override fun getItemCount(): Int = sentMessages.size
}
