package com.services.taulky.models

// Answer of import-contacts: the contacts read from the uploaded CSV file
class CSVModel {
    var status: Boolean? = null
    var data: List<CSVData>? = null
}
