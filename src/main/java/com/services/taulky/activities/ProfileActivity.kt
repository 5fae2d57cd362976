/*
 * Loads and edits the signed-in user's profile: name, email and phone. onCreate builds a progress
 * dialog and Retrofit services and reads the stored preferences. It then binds the views, wires
 * the click handlers and fetches the profile to fill the three fields. That order matters, because
 * the later steps dereference the view fields with !!. Tapping update validates the phone and
 * name, checks connectivity, shows the shared dialog and sends the user id, trimmed name and
 * trimmed phone. Email is displayed but never sent, and each callback dismisses the dialog.
 */
package com.services.taulky.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.services.taulky.R
import com.services.taulky.interfaces.APIClient
import com.services.taulky.interfaces.APIInterface
import com.services.taulky.models.SignUpModel
import com.services.taulky.utils.CommonObjects
import com.services.taulky.utils.SharedPrefrences

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileActivity : AppCompatActivity() {
    /**
     * Result flag for validateSignUp, reset to true at the start of every call.
     */
    var valid: Boolean = true

    var backButtonLayout: RelativeLayout? = null
    var updateProfileButton: RelativeLayout? = null

    var nameEditText: EditText? = null
    var emailEditText: EditText? = null
    var phoneEditText: EditText? = null

    var sharedPrefrences: SharedPrefrences? = null

    var progressDialog: ProgressDialog? = null

    var apiInterface: APIInterface? = null
    var apiInterface1: APIInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        progressDialog = ProgressDialog(this)
        progressDialog!!.setTitle("Loading")
        progressDialog!!.setMessage("Please wait...")

        // Both requests in this screen go through this instance, built from getClient1().
        apiInterface =
            APIClient.getClient1()?.create(APIInterface::class.java)
        apiInterface1 = APIClient.getClient()?.create(APIInterface::class.java)

        sharedPrefrences = SharedPrefrences(this)

        initViews()

        listeners()

        getUserProfile()
    }

    fun updateProfile() {

        // The safe call yields null when apiInterface is null, and then nothing is enqueued. The
        // !! on uId throws if no user id is stored.
        val call = apiInterface?.updateProfileService(
            sharedPrefrences!!.uId!!, nameEditText!!.text.toString().trim(), phoneEditText!!.text.toString().trim()
        )

        if (call != null) {
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    progressDialog!!.dismiss()

                    try {
                        if (response.isSuccessful) {
                            // The body stream is read once here. A missing "message" key throws
                            // JSONException, which the catch below turns into the server-error
                            // toast.
                            val jObject = JSONObject(response.body()!!.string())

                            CommonObjects.showToastShort(applicationContext,
                                jObject.getString("message"))
                        } else if (response.code() == 500) {
                            CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                        }
                    } catch (e: Exception) {
                        progressDialog!!.dismiss()
                        CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                    }

                }

                // Network or conversion failures land here rather than in onResponse.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    call.cancel()
                    CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                    progressDialog!!.dismiss()
                }
            })
        }
    }

    private fun getUserProfile() {

        progressDialog!!.show()

        // Copies the saved token into the shared CommonObjects.TOKEN before the profile call is
        // made. The !! throws if no token is saved.
        CommonObjects.TOKEN = sharedPrefrences!!.token!!

        val call = apiInterface?.getProfileService()
        if (call != null) {
            call.enqueue(object : Callback<SignUpModel> {
                override fun onResponse(
                    call: Call<SignUpModel>,
                    response: Response<SignUpModel>
                ) {
                    progressDialog!!.dismiss()
                    try {
                        if (response.isSuccessful) {
                            progressDialog!!.dismiss()
                            val data = response.body()

                            if (data != null) {
                                // data.data!! throws when the response has no data object. That
                                // exception is caught below and reported as a server error.
                                nameEditText!!.setText(data.data!!.name)
                                emailEditText!!.setText(data.data!!.email)
                                phoneEditText!!.setText(data.data!!.phone)
                            }

                        } else if (response.code() == 500) {
                            progressDialog!!.dismiss()
                            CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                        }
                    } catch (e: Exception) {
                        progressDialog!!.dismiss()
                        CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                    }
                }

                override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
                    call.cancel()
                    CommonObjects.showToast(applicationContext, getString(R.string.serverError))
                    progressDialog!!.dismiss()
                }
            })
        }
    }

    private fun listeners() {

        backButtonLayout!!.setOnClickListener {
            onBackPressed()
        }

        // Validation runs first, so invalid input marks the fields with errors and sends no
        // request.
        updateProfileButton!!.setOnClickListener {

            if (validateSignUp()) {
                if (CommonObjects.isNetworkAvailable(applicationContext)) {
                    progressDialog!!.show()
                    updateProfile()
                } else {
                    // The dialog was not shown on this path; dismiss is a no-op when it isn't
                    // visible.
                    progressDialog!!.dismiss()
                    CommonObjects.showToast(applicationContext, "No internet available")
                }
            }

        }
    }

    /**
     * Needs setContentView to have run first, or every lookup returns null.
     */
    private fun initViews() {
        backButtonLayout = findViewById(R.id.backButtonLayout)
        updateProfileButton = findViewById(R.id.updateProfileButton)

        nameEditText = findViewById(R.id.nameEditText)
        emailEditText = findViewById(R.id.emailEditText)
        phoneEditText = findViewById(R.id.phoneEditText)
    }

    /**
     * Checks the phone and the name independently, so both fields can show an error after a single
     * tap.
     */
    private fun validateSignUp(): Boolean {
        valid = true

        if (!CommonObjects.isValidMobile(phoneEditText!!.text.toString())) {
            phoneEditText!!.error = "Enter valid phone number";
            valid = false
        } else if (phoneEditText!!.text.toString().isEmpty()) {
            phoneEditText!!.error = "Enter phone number";
            valid = false
        }


        // The name is trimmed before the check, so a name of only spaces, e.g. "   ", counts as
        // empty and fails.
        if (nameEditText?.text?.trim()!!.toString().trim().isEmpty()) {
            nameEditText?.error = "Enter name";
            valid = false
        }

        return valid
    }
}
