package com.services.taulky.models

/**
 * The user in a sign-up, sign-in or profile answer, with that user's sending settings: items, the
 * SMS group size, and time_delay, the delay in seconds.
 */
class SignUpData {
    var id: Int? = null
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var token: String? = null
    var items: String? = null
    var time_delay: String? = null
}
