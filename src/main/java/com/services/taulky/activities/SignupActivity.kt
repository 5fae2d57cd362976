/*
 * Collects name, email, phone, password and confirmation from a form, checks them on the device,
 * and sends them to the sign-up endpoint through Retrofit. onCreate finds the views and registers
 * this activity as their click listener. A tap on the sign-up view runs validateSignUp, then
 * checks connectivity, shows the blocking progress dialog and enqueues the request in
 * getSignUpInfo. When the response carries a true status, the returned user id, name, email, phone
 * and token are written to SharedPrefrences and the screen closes; other outcomes show a toast.
 * The sign-in link replaces this screen with LoginActivity.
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
import com.services.taulky.models.SignUpModel
import com.services.taulky.utils.CommonObjects
import com.services.taulky.utils.PoppinsMediumFont
import com.services.taulky.utils.SharedPrefrences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignupActivity : AppCompatActivity(), View.OnClickListener {
    private var nameEditText: EditText? = null
    private var emailEditText: EditText? = null
    private var phoneEditText: EditText? = null
    private var passwordEditText: EditText? = null
    private var confirmPassEditText: EditText? = null
    private var signUpButton: RelativeLayout? = null
    private var signInTextView: PoppinsMediumFont? = null
    private var sharedPreference: SharedPrefrences? = null
    private var apiInterface: APIInterface? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Reset to true at the start of each validateSignUp call and cleared by any failing check, so
     * every field is checked and marked with its own error before the result is returned.
     */
    var valid = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        initViews()
        listeners()
    }

    private fun listeners() {
        signUpButton!!.setOnClickListener(this)
        signInTextView!!.setOnClickListener(this)
    }

    private fun initViews() {
        // The dialog is made non-cancelable so the user cannot close it while the request runs;
        // the callbacks dismiss it.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait...")
        progressDialog!!.setTitle("Loading")
        progressDialog!!.setCancelable(false)
        sharedPreference = SharedPrefrences(this)
        // If getClient returns null, apiInterface stays null, and the safe calls in getSignUpInfo
        // then skip both building and enqueuing the request.
        apiInterface = APIClient.getClient()?.create(APIInterface::class.java)
        nameEditText = findViewById(R.id.nameEditText)
        emailEditText = findViewById(R.id.emailEditText)
        passwordEditText = findViewById(R.id.passwordEditText)
        confirmPassEditText = findViewById(R.id.confirmPassEditText)
        phoneEditText = findViewById(R.id.phoneEditText)
        signUpButton = findViewById(R.id.signUpButton)
        signInTextView = findViewById(R.id.signInTextView)
    }

    private fun getSignUpInfo() {
        // The arguments go in the parameter order of getSignUpStatus (password, email,
        // confirmation, name, phone), not the order of the form. Each text is read at the moment
        // of the call.
        val call = apiInterface?.getSignUpStatus(
            passwordEditText?.text.toString(),
            emailEditText?.text.toString(),
            confirmPassEditText?.text.toString(),
            nameEditText?.text.toString(),
            phoneEditText?.text.toString()
        )
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch the dialog and show toasts.
        call?.enqueue(object : Callback<SignUpModel> {
            override fun onResponse(call: Call<SignUpModel>, response: Response<SignUpModel>) {

                progressDialog!!.dismiss()
                // The !! on body, status, message and data throw NullPointerException when the
                // server leaves one of them out. The catch then shows the exception's message, or
                // the server-error string if that message is null.
                try {
                    if (response.isSuccessful) {
                        val signUpModel: SignUpModel = response.body()!!
                        val status = signUpModel.status
                        if (status!!) {
                            CommonObjects.showToast(applicationContext, signUpModel.message!!)
                            // The numeric id is stored as a string. The other fields are assigned
                            // as returned.
                            sharedPreference?.uId = signUpModel.data!!.id.toString()
                            sharedPreference?.uName = signUpModel.data!!.name
                            sharedPreference?.uEmail = signUpModel.data!!.email
                            sharedPreference?.uPhone = signUpModel.data!!.phone
                            sharedPreference?.token = signUpModel.data!!.token
                            progressDialog!!.dismiss()
                            Runtime.getRuntime().gc()
                            System.gc()
                            finish()
                        } else {

                            CommonObjects.showToast(applicationContext, signUpModel.message!!)
                            progressDialog!!.dismiss()
                        }
                    } else {
                        if (response.code() == 500) {
                            progressDialog!!.dismiss()
                            CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                        }
                    }
                } catch (e: Exception) {
                    CommonObjects.showToast(applicationContext, e.message ?: getString(R.string.serverError))
                    progressDialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
                // Reached when no HTTP response arrives at all, for example a network or
                // conversion failure.
                call.cancel()
                CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                progressDialog!!.dismiss()
            }
        })
    }

    override fun onClick(v: View) {
        // Identity comparison against the stored views tells which of the two registered views was
        // tapped.
        if (v === signUpButton) {
            if (validateSignUp()) {
                // Validation runs before the connectivity check, so field errors show even when
                // offline.
                if (CommonObjects.isNetworkAvailable(applicationContext)) {
                    progressDialog!!.show()
                    getSignUpInfo()
                } else {
                    CommonObjects.showToast(applicationContext, "No internet available")
                }
            }
        } else if (v === signInTextView) {
            val loginIntent = Intent(this, LoginActivity::class.java)
            startActivity(loginIntent)
            // Finishing keeps this screen out of the back stack behind LoginActivity.
            finish()
        }
    }

    /**
     * Returns false if any check failed. For example, matching passwords "abc" fail the
     * 8-character minimum, so the password field gets an error while the confirmation field does
     * not.
     */
    private fun validateSignUp(): Boolean {
        valid = true
        if (!CommonObjects.isValidMobile(phoneEditText!!.text.toString())) {
            phoneEditText!!.error = "Enter valid phone number"
            valid = false
        } else {
            if (phoneEditText!!.text.toString().isEmpty()) {
                phoneEditText!!.error = "Enter phone number"
                valid = false
            }
        }
        // Whitespace-only input counts as empty after trimming.
        if (nameEditText?.text?.trim()!!.toString().trim().isEmpty()) {
            nameEditText?.error = "Enter name"
            valid = false
        }
        // The trimmed email must be non-empty and match Patterns.EMAIL_ADDRESS. Both failures show
        // the same message.
        if (emailEditText?.text?.trim()!!.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(
                emailEditText?.text?.trim()!!
            ).matches()
        ) {
            emailEditText?.error = "Enter email"
            valid = false
        }
        // The password must pass isValidPassword and be 8 to 20 characters long, counted without
        // trimming. A 21-character password is rejected even if isValidPassword accepts it.
        if (!CommonObjects.isValidPassword(passwordEditText!!.text.toString()) || passwordEditText?.text.toString().trim().isEmpty() ||
            passwordEditText?.text.toString().length < 8 || passwordEditText?.text.toString().length > 20
        ) {
            passwordEditText?.error =
                "Password must be at least 8 characters long. It must contain at least one upper case letter, one lower case letter, one number, and one symbol."
            valid = false

        }
        // Compares the untrimmed texts exactly, so a trailing space in only one field counts as a
        // mismatch.
        if (passwordEditText!!.text.toString() != confirmPassEditText!!.text.toString()) {
            confirmPassEditText!!.error = "Password doesn't match"
            valid = false
        }
        return valid
    }
}
