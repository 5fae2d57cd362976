package com.services.taulky.models

/**
 * Setters are private, so outside code only reads. Fields stay null unless deserialization writes
 * them.
 */
class SaveData { // Model for defining Save Contact method

    var first_name: String? = null
        private set


    var last_name: String? = null
        private set


    var cell_phone: String? = null
        private set

}
