package com.services.taulky.models

import com.google.gson.annotations.SerializedName

// One row of an uploaded CSV file
class CSVData {
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("cell_phone")
    var cellPhone: String? = null
}
