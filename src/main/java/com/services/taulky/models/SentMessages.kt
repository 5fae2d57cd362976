package com.services.taulky.models

import io.objectbox.BoxStore
import io.objectbox.relation.ToMany

/**
 * ObjectBox entity described by SentMessages_ and SentMessagesCursor: a sent message, its state
 * and time, and the Contacts whose messages relation points at it.
 */
class SentMessages {
    var id: Long = 0
    var message: String? = null
    var state: String? = null
    var time: Long = 0

    @JvmField
    var contacts: ToMany<Contacts> = ToMany(this, SentMessages_.contacts)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
