package com.services.taulky.models

import io.objectbox.BoxStore
import io.objectbox.relation.ToOne

/**
 * ObjectBox entity described by Contacts_ and ContactsCursor: one contact a message went to.
 * Without ObjectBox's build plugin the relation is created here, and the store sets __boxStore.
 */
class Contacts {
    var id: Long = 0
    var phoneNumber: String? = null
    var contactName: String? = null

    @JvmField
    var messages: ToOne<SentMessages> = ToOne(this, Contacts_.messages)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
