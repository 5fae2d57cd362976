/*
 * Lets a signed-in user change their password: submit checks three fields locally, then checks
 * connectivity, shows a progress dialog and sends old, new and confirm values through the Retrofit
 * APIInterface. The server's reply is shown as a toast, and the fields are cleared on success.
 * initViews must run before listeners, because the submit handler relies on progressDialog and
 * apiInterface being set.
 */
package com.services.taulky.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.services.taulky.R
import com.services.taulky.interfaces.APIClient
import com.services.taulky.interfaces.APIInterface
import com.services.taulky.models.ForgotData
import com.services.taulky.utils.CommonObjects
import com.services.taulky.utils.SharedPrefrences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordActivity : AppCompatActivity() {

    var oldPasswordEditText: EditText? = null
    var newPasswordEditText: EditText? = null
    var confirmPasswordEditText: EditText? = null
    var valid: Boolean = true
    var progressDialog: ProgressDialog? = null
    /**
     * Stays null if APIClient.getClient1() returns null; changePassword then sends nothing.
     */
    private var apiInterface: APIInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        initViews()
        listeners()

    }

    private fun listeners() {
        val backButtonLayout = findViewById<RelativeLayout>(R.id.backButtonLayout)
        backButtonLayout!!.setOnClickListener { v: View? -> onBackPressed() }

        val submitButton = findViewById<RelativeLayout>(R.id.submitButton)
        submitButton!!.setOnClickListener { v: View? ->
            if (validateSignIn()) {
                if (CommonObjects.isNetworkAvailable(this)) {
                    progressDialog!!.show()
                    changePassword()
                } else {
                    CommonObjects.showToast(this, "Internet not available");
                }
            }
        }
    }


    private fun changePassword() {
        if (apiInterface != null) {
            // Copies the saved token into the shared CommonObjects.TOKEN before each request; the
            // !! throws if no token is stored.
            CommonObjects.TOKEN = SharedPrefrences(this).token!!
            // Sends the raw texts of all three fields; enqueue runs the call without blocking the
            // UI thread and reports back through the callbacks below.
            apiInterface!!.changePasswordService(oldPasswordEditText?.text.toString(),newPasswordEditText?.text.toString(),confirmPasswordEditText?.text.toString())?.enqueue(object : Callback<ForgotData> {
                override fun onResponse(
                    call: Call<ForgotData>,
                    response: Response<ForgotData>
                ) {
                    progressDialog!!.dismiss()
                    try {
                        // A 2xx response whose status is true empties all three fields so the form
                        // starts over; status false only shows the server's message.
                        if (response.isSuccessful) {
                            val forgotData = response.body()
                            if (forgotData != null) {
                                if (forgotData.status!!) {
                                    CommonObjects.showToast(applicationContext, forgotData.message!!)
                                    oldPasswordEditText?.setText("")
                                    newPasswordEditText?.setText("")
                                    confirmPasswordEditText?.setText("")
                                } else {
                                    CommonObjects.showToast(applicationContext, forgotData.message!!)
                                }
                            }
                        } else if (response.code() == 500) {
                            CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                            progressDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        progressDialog!!.dismiss()
                    }
                    // Runs on every path through onResponse, including after a caught exception.
                    progressDialog!!.dismiss()
                }

                // Called for network or conversion errors; the user sees the same generic server
                // error as for a 500.
                override fun onFailure(call: Call<ForgotData>, t: Throwable) {
                    call.cancel()
                    CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                    progressDialog!!.dismiss()
                }
            })
        }
    }


    private fun initViews() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setTitle("Loading")
        progressDialog!!.setMessage("Please wait...")
        // The safe call leaves apiInterface null when no client is returned.
        apiInterface = APIClient.getClient1()?.create(APIInterface::class.java)
        oldPasswordEditText = findViewById<EditText>(R.id.oldEditText)
        newPasswordEditText = findViewById<EditText>(R.id.newPasswordEditText)
        confirmPasswordEditText = findViewById<EditText>(R.id.confirmPasswordEditText)
    }

    /**
     * Checks every rule without stopping early, so later rules can overwrite an earlier error on
     * the same field. Example: an empty new password first gets "Enter new password", then the
     * length rule replaces it, since 0 < 6.
     */
    private fun validateSignIn(): Boolean {
        // Local variable that shadows the valid field; only this one decides the result.
        var valid = true
        if (oldPasswordEditText?.text.toString().length == 0) {
            oldPasswordEditText?.setError("Enter old password")
            valid = false
        }
        if (newPasswordEditText?.text.toString().length == 0) {
            newPasswordEditText?.setError("Enter new password")
            valid = false
        }
        if (confirmPasswordEditText?.text.toString().length == 0) {
            confirmPasswordEditText?.setError("Enter confirm new password")
            valid = false
        }
        if(newPasswordEditText?.text.toString()!=confirmPasswordEditText!!.text.toString()){
            confirmPasswordEditText?.setError("Password does not match.")
            valid = false
        }
        // The new password must pass isValidPassword and be 6 to 20 characters long; a 5-character
        // or 21-character value fails even if isValidPassword accepts it.
        if(!CommonObjects.isValidPassword(newPasswordEditText!!.text.toString())||newPasswordEditText?.text.toString().length<6||newPasswordEditText?.text.toString().length>20){
            newPasswordEditText?.setError("Password must be at least 6 characters long. It must contain " + "at least one upper case letter, one lower case letter, one number, and one symbol.")
            valid = false
        }
        // Re-applies password masking to the new-password field on every submit attempt.
        newPasswordEditText!!.setTransformationMethod(PasswordTransformationMethod())
        return valid
    }
}
