/*
 * Gson maps a sign-in, sign-up or profile reply onto the data, status and message keys.
 */
package com.services.taulky.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignUpModel {

    @SerializedName("data")
    @Expose
    var data: SignUpData? = null
        /**
         * Private setters leave writing to Gson, which sets fields by reflection.
         */
        private set


    @SerializedName("status")
    @Expose
    var status: Boolean? = null
        private set

    @SerializedName("message")
    @Expose
    var message: String? = null
        private set

}
