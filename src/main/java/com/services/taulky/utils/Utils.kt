/*
 * Holds the message state labels and a helper that shows a short toast.
 */
package com.services.taulky.utils

import android.content.Context
import android.widget.Toast

object Utils {

    const val EDIT_STATE = "Editing"
    const val SENT_STATE = "Sent"
    const val DRAFT_STATE = "Draft"

    // Toast Function

    fun toast(context: Context,message: String){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
    }
}
