package com.services.taulky.utils

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.util.Patterns
import android.view.Gravity
import android.widget.Toast
import java.util.regex.Pattern

object CommonObjects {

    // URL to Use
      const val URL_MAIN = "https://service.example/api/v1/"

    //API Routes
      const val SIGN_IN = "sign-in"
      const val SIGN_UP = "sign-up"
      const val FORGOT_PASSWORD = "forgot-password"
      const val PROFILE = "profile"
      const val CHANGE_PASSWORD = "update-password"
      const val IMPORT_CONTACT = "import-contacts"
      const val SAVE_MESSAGES = "save-messages"
      const val LOGOUT = "logout"
      const val UPDATE_PROFILE = "update-profile"


    // Token for authentication
    var TOKEN : String = ""



    // Globally define the Toast and use timer to override the android default toast timer
    private var mToastToShow: Toast? = null
    /**
     * LENGTH_LONG alone shows for about 3.5 s. Re-showing on every 1000 ms tick for 8000 ms keeps
     * it up about 8 s, then onFinish cancels it.
     */
    fun showToast(context: Context?, msg: String) {
        val toastDurationInMilliSeconds = 8000
        mToastToShow = Toast.makeText(context, msg, Toast.LENGTH_LONG)
        // Set the countdown to display the toast
        val toastCountDown = object : CountDownTimer(toastDurationInMilliSeconds.toLong(), 1000 /*Tick duration*/) {
            // Each timer keeps to its own toast, not a later one
            val toast = mToastToShow!!

            override fun onTick(millisUntilFinished: Long) {
                toast.show()
            }

            override fun onFinish() {
                toast.cancel()
            }
        }
        // Show the toast
        mToastToShow!!.show()
        toastCountDown.start()

    }

     fun showToastShort(context: Context?, msg: String) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    // Check whether there is an active, connected network
    fun isNetworkAvailable(context: Context?): Boolean {
        // Any connected network type counts, not only Wi-Fi.
        var haveConnectedWifi = false
        // A null context, or a service that isn't a ConnectivityManager, gives false.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            haveConnectedWifi = networkInfo != null && networkInfo.isConnected
        }
        return haveConnectedWifi
    }

    // Defining Progress dialog globally
    fun progressDialog( context: Context?): ProgressDialog{
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage("Wait while loading...")
        progressDialog.setTitle("Loading")
        // The user can't dismiss it, so the caller must dismiss it.
        progressDialog.setCancelable(false)
        return progressDialog
    }

    // for password validation
     fun isValidPassword(password : String?):Boolean {
        // Needs a digit, an uppercase letter, one of @#$%^&+=!, no whitespace and at least 4
        // characters. "Ab1!" passes and "ab1!" fails. A null password throws instead of returning
        // false.
        val PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$"
        val pattern = Pattern.compile(PASSWORD_PATTERN)
        val matcher = pattern.matcher(password)
        return matcher.matches()
    }


    // for phone number validation
     fun isValidMobile(phone : String):Boolean {
        // The platform phone pattern allows separators such as spaces, dashes and a leading plus.
        return Patterns.PHONE.matcher(phone).matches()
    }
}
