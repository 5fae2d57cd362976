package com.services.taulky.models

// Contacts Partition Model
class PartitionModel {
    /**
     * Starts empty and mutable, and contacts are appended into this partition.
     */
    var partitionContactsList = mutableListOf<ContactModel>()
}
