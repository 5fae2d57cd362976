/*
 * Callback that hands its implementer a contact list, which may be null.
 */
package com.services.taulky.interfaces

import com.services.taulky.models.ContactModel

public interface ContactList {
  fun contactList(contactList: @JvmSuppressWildcards List<ContactModel>?)
}
