package com.services.taulky.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.R
import com.services.taulky.interfaces.ContactList
import com.services.taulky.interfaces.OnContactClicked
import com.services.taulky.models.ContactModel

/**
 * Rows of the contacts waiting to be sent to. The listener is the screen, which is also the
 * ContactList that gets the remaining contacts back after a removal.
 */
class SendingAdapter(private val context: Context, private val listener: OnContactClicked) :
    RecyclerView.Adapter<SendingAdapter.ViewHolder>() {

    private val contacts = mutableListOf<ContactModel>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.nameTextView)
        val numberTextView: TextView = view.findViewById(R.id.numberTextView)
        val removeIcon: ImageView = view.findViewById(R.id.removeIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.sending_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contactModel = contacts[position]
        holder.nameTextView.text = contactModel.name
        holder.numberTextView.text = contactModel.cell_phone
        holder.removeIcon.setOnClickListener { listener.removeContact(contactModel, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = contacts.size

    // The screen hands over its whole pending list, which replaces the rows
    fun addNewItems(contactModels: List<ContactModel>) {
        contacts.clear()
        contacts.addAll(contactModels)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        contacts.removeAt(position)
        notifyItemRemoved(position)
        (listener as ContactList).contactList(contacts)
    }

    fun clearAll() {
        contacts.clear()
        notifyDataSetChanged()
    }
}
