package com.services.taulky.models

// A contact waiting to be sent to; save-messages sends these names
class ContactModel {
    var name: String? = null
    var cell_phone: String? = null
}
