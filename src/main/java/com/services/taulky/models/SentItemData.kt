package com.services.taulky.models

import io.objectbox.BoxStore
import io.objectbox.relation.ToMany

/**
 * ObjectBox entity described by SentItemData_ and SentItemDataCursor, with its SentItemContact
 * list (relation 1).
 */
class SentItemData {
    var id: Long = 0
    var message: String? = null
    var state: String? = null
    var time: Long = 0

    @JvmField
    var contacts: ToMany<SentItemContact> = ToMany(this, SentItemData_.contacts)

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
