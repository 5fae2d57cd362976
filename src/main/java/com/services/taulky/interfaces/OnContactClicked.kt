/*
 * Callback asking the implementer to remove a contact at a position.
 */
package com.services.taulky.interfaces

import com.services.taulky.models.ContactModel

public interface OnContactClicked {
  fun removeContact(contactModel: ContactModel, position: Int)
}
