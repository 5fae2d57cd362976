/*
 * Validates an email address, sends it to a forgot-password endpoint through Retrofit, and opens
 * CheckMailActivity when the server reports success. onCreate builds the progress dialog, the API
 * client and the view references before attaching click listeners, so initViews() must run before
 * listeners(). Pressing the send button runs validation, checks connectivity, shows a blocking
 * progress dialog and enqueues the request. Both Retrofit callbacks dismiss that dialog.
 */
package com.services.taulky.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.services.taulky.R
import com.services.taulky.interfaces.APIClient
import com.services.taulky.interfaces.APIInterface
import com.services.taulky.models.ForgotData
import com.services.taulky.utils.CommonObjects

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : AppCompatActivity(), View.OnClickListener {

    private var apiInterface: APIInterface? = null

    var backButtonLayout: RelativeLayout? = null
    var sendInstructionsButton: RelativeLayout? = null
    var emailEditText:EditText? = null

    /**
     * Reset to true on each validation, then holds the result of the most recent check.
     */
    var valid = true

    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        initViews()
        listeners()
    }

    private fun initViews(){
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait...")
        progressDialog!!.setTitle("Loading")
        // Not cancelable, so only the request callbacks close the dialog while the call is
        // pending.
        progressDialog!!.setCancelable(false)
        // If getClient() returns null, apiInterface stays null and the safe call in
        // sendInstructionsService enqueues nothing.
        apiInterface = APIClient.getClient()?.create(APIInterface::class.java)
        backButtonLayout = findViewById(R.id.backButtonLayout)
        sendInstructionsButton = findViewById(R.id.sendInstructionsButton)
        emailEditText = findViewById(R.id.emailEditText)
    }

    private fun listeners(){
        backButtonLayout!!.setOnClickListener(this)
        sendInstructionsButton!!.setOnClickListener(this)
    }


    /**
     * Matches the clicked view by comparing it with the stored view references.
     */
    override fun onClick(v: View?) {
        if (v == backButtonLayout){
            onBackPressed()
        } else if (v == sendInstructionsButton){
            // The dialog is shown only after the email passes validation and a network is
            // available.
            if (validateSignUp()){
                if (CommonObjects.isNetworkAvailable(applicationContext)) {
                    progressDialog!!.show()
                    sendInstructionsService()
                } else {
                    CommonObjects.showToast(applicationContext, "No internet available")
                }
            }
        }
    }

    private fun sendInstructionsService(){
        // enqueue runs the request asynchronously, and Retrofit on Android delivers both callbacks
        // on the main thread.
        apiInterface?.forgotPasswordService(emailEditText?.text.toString())?.enqueue(object: Callback<ForgotData>{
            override fun onResponse(call: Call<ForgotData>, response: Response<ForgotData>) {
                try {
                    if (response.isSuccessful){
                        val forgotData = response.body()
                        if (forgotData != null){

                            // A true status opens CheckMailActivity, and a false one toasts the
                            // server's message. A null status or null message throws here, and the
                            // catch below still dismisses the dialog.
                            if (forgotData.status!!){
                                val intent = Intent(this@ForgotPasswordActivity, CheckMailActivity::class.java)
                                startActivity(intent)
                            } else {
                                val message = forgotData.message
                                CommonObjects.showToast(applicationContext, message!!)
                            }
                            progressDialog!!.dismiss()

                        }
                    } else if (response.code() == 500){
                        val message = getString(R.string.serverError)
                        CommonObjects.showToast(applicationContext, message)
                        progressDialog!!.dismiss()
                    }
                } catch (e: Exception){
                    progressDialog!!.dismiss()
                }
                // Runs after every branch, including a successful response with a null body.
                progressDialog!!.dismiss()
            }

            override fun onFailure(call: Call<ForgotData>, t: Throwable) {
                call.cancel()
                val message = getString(R.string.serverError)
                CommonObjects.showToast(applicationContext, message)
                progressDialog!!.dismiss()
            }

        })
    }

    private fun validateSignUp(): Boolean {
        valid = true

        if (emailEditText?.text?.trim()!!.toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailEditText?.text!!.trim().toString()).matches()){
            emailEditText?.error = "Enter valid email"
            valid = false
        }

        return valid
    }
}
