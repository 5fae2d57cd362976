package com.services.taulky.models

class CellPhonesData{ // Model for extracting CSV Data
    /**
     * Stays null rather than empty until populated, so readers must null-check.
     */
    var celphones: List<CSVData>? = null
}
