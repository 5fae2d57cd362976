/*
 * Presents a sign-in form, checks the email and password locally, and sends them through Retrofit
 * only when a network is available. onCreate builds a non-cancelable progress dialog, then
 * initViews must run before listeners, because listeners dereferences the views with !! and would
 * throw if they were still null. One onClick routes all three clickable views by comparing the
 * clicked view against the stored fields. A successful response stores the user's id, name, email,
 * phone, token and a login flag in SharedPrefrences, opens HomeActivity and finishes the whole
 * task; other outcomes dismiss the dialog, usually with a toast.
 */
package com.services.taulky.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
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

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    var forgotPasswordTextView: PoppinsMediumFont? = null
    var emailEditText: EditText? = null
    var passwordEditText: EditText? = null
    var loginButton: RelativeLayout? = null
    /**
     * Shown just before the request starts and dismissed at the top of onResponse and in
     * onFailure.
     */
    var progressDialog: ProgressDialog? = null
    private var apiInterface: APIInterface? = null
    private var signupTextView:PoppinsMediumFont?=null
    private var sharedPreference:SharedPrefrences?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait...")
        progressDialog!!.setTitle("Loading")
        // Non-cancelable so the back key cannot hide the dialog while a sign-in request is in
        // flight.
        progressDialog!!.setCancelable(false)
        initViews()
        listeners()
    }

    private fun listeners() {
        forgotPasswordTextView!!.setOnClickListener(this)
        loginButton!!.setOnClickListener(this)
        signupTextView!!.setOnClickListener(this)
    }

    private fun initViews() {
        sharedPreference= SharedPrefrences(this)
        apiInterface = APIClient.getClient()?.create(APIInterface::class.java)
        forgotPasswordTextView=findViewById(R.id.forgotPasswordTextView)
        emailEditText=findViewById(R.id.emailEditText)
        passwordEditText=findViewById(R.id.passwordEditText)
        loginButton=findViewById(R.id.loginButton)
        signupTextView=findViewById(R.id.signupTextView)
    }

    /**
     * Views are matched by identity against the fields assigned in initViews; a click on any other
     * view does nothing.
     */
    override fun onClick(v: View?) {
            if (v==forgotPasswordTextView){
                val intent= Intent(this,ForgotPasswordActivity::class.java)
                startActivity(intent)
            }else if (v==loginButton){
                // Validation runs before the network check, so field errors appear even when
                // offline; the dialog is shown only once both pass.
                if (validateSignIn()){
                    if (CommonObjects.isNetworkAvailable(applicationContext)){
                        progressDialog!!.show()
                        getSignInInfo()
                    }else{
                        progressDialog!!.dismiss()
                        CommonObjects.showToast(this,"Internet not available")
                    }
                }
            }else if (v==signupTextView){
                val intent= Intent(this,SignupActivity::class.java)
                startActivity(intent)
            }
    }


    private fun getSignInInfo() {
        // Password is passed first and email second, and both are sent as typed, without the trim
        // used in validation.
        val call: Call<SignUpModel>? = apiInterface?.getSignInStatus(passwordEditText?.text.toString() , emailEditText?.text.toString())
        call?.enqueue(object : Callback<SignUpModel?> {
            override  fun onResponse(call: Call<SignUpModel?>, response: Response<SignUpModel?>) {
                // Dismissing first closes the dialog whichever branch below runs, including a null
                // body with a code other than 500, which shows no message.
                progressDialog!!.dismiss()
                try {
                    if (response.body() != null) {
                        // A null status, data or message throws NullPointerException here, which
                        // the catch below turns into the server error toast.
                        if (response.body()!!.status!!) {
                            sharedPreference?.isUserLogin = "yes"
                            // The id is stored through toString, so a numeric id of 42 is saved as
                            // the string "42".
                            sharedPreference?.uId = response.body()!!.data!!.id.toString()
                            sharedPreference?.uName = response.body()!!.data!!.name
                            sharedPreference?.uEmail = response.body()!!.data!!.email
                            sharedPreference?.uPhone = response.body()!!.data!!.phone
                            sharedPreference?.token = response.body()!!.data!!.token
                            progressDialog!!.dismiss()
                            CommonObjects.showToast(applicationContext, response.body()!!.message!!)
                            val intent = Intent(
                                this@LoginActivity,
                                HomeActivity::class.java
                            )
                            startActivity(intent)
                            Runtime.getRuntime().gc()
                            System.gc()
                            // finishAffinity closes this activity and those below it in the task,
                            // so pressing back from HomeActivity leaves the app instead of
                            // returning to the login screens.
                            finishAffinity()
                        } else {
                            progressDialog!!.dismiss()
                            Toast.makeText(
                                this@LoginActivity,
                                response.body()!!.message!!,
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    } else if (response.code() == 500) {
                        progressDialog!!.dismiss()
                        val failure = getString(R.string.serverError)
                        CommonObjects.showToast(applicationContext, failure)
                    }
                } catch (e: java.lang.Exception) {
                    progressDialog!!.dismiss()
                    val failure = getString(R.string.serverError)
                    CommonObjects.showToast(this@LoginActivity, failure)
                }
            }

            override fun onFailure(call: Call<SignUpModel?>, t: Throwable) {
                // Retrofit calls this for transport errors such as no connection or a timeout, and
                // also when the response cannot be converted into SignUpModel.
                call.cancel()
                val failure = getString(R.string.serverError)
                CommonObjects.showToast(applicationContext, failure)
                progressDialog!!.dismiss()
            }
        })
    }

    // Marks both fields with their errors; the password is checked even when the email is invalid.
    private fun validateSignIn(): Boolean {
        var validate=true
        if (!(!emailEditText!!.text.trim().toString().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailEditText!!.text.trim().toString()).matches())) {
            emailEditText?.error = "Enter email"
            validate = false
        }
        // The password is not trimmed and must be 6 to 20 characters long: 5 fails, 6 and 20 pass,
        // 21 fails. Returning validate here keeps an earlier email failure even when the password
        // passes.
        return if ((passwordEditText?.text.toString().length > 0) &&
            passwordEditText?.text.toString().length >= 6 &&
            passwordEditText?.text.toString().length <= 20
        ) {
            validate
        } else {
            passwordEditText?.error =
                "Password must be at least 8 characters long. It must contain at least one upper case letter, one lower case letter, one number, and one symbol."
            false
        }

    }
}
