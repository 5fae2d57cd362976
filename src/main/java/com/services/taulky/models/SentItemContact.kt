package com.services.taulky.models

// ObjectBox entity described by SentItemContact_ and SentItemContactCursor
class SentItemContact {
    var id: Long = 0
    var phoneNumber: String? = null
    var contactNameFirst: String? = null
    var contactNameLast: String? = null
}
