package com.services.taulky.models

// Model for answers that carry only a status and a message
class ForgotData {
    var status: Boolean? = null
    var message: String? = null
}
