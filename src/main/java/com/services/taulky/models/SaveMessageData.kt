package com.services.taulky.models

// Body of save-messages: the message and the contacts it went to
class SaveMessageData {
    var message: String? = null
    var cell_phones: List<ContactModel>? = null
}
