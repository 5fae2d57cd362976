/*
 * Home screen that sends the user to other screens and keeps checking, in the background, that the
 * session is still valid. onCreate builds the progress dialog, calls initViews to bind the views
 * and the API client, wires the click handlers, then starts a profile check that repeats on a
 * Handler. Every network method copies the stored token into CommonObjects.TOKEN before enqueueing
 * its Retrofit call. A profile response with status false sends the same logout request as the
 * menu's logout, but shows no dialogs. A successful logout clears the preferences, opens
 * LoginSignupActivity and finishes this task's activities, and onDestroy removes the pending
 * checks.
 */
package com.services.taulky.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.services.taulky.R
import com.services.taulky.SentMessageActivity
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

class HomeActivity : AppCompatActivity() {

    /**
     * Set in initViews; every network method dereferences it with !!, so none of them may run
     * before initViews.
     */
    private var sharedPreference: SharedPrefrences? = null
    var apiInterface : APIInterface? = null
    var dialog : Dialog? = null
    var progressDialog: ProgressDialog? = null
    var excelButton: RelativeLayout? = null
    var menuRelativeLayout: RelativeLayout? = null
    var drawerLayout: DrawerLayout? = null
    var logoutLayout: LinearLayout? = null
    var changePasswordLinearLayout: LinearLayout? = null
    var sentMessagesLinearLayout: LinearLayout? = null
    var phoneButton: RelativeLayout? = null
    var profileRelativeLayout: RelativeLayout? = null
    /**
     * The no-argument constructor binds to the current thread's Looper, here the main thread, so
     * the repeating check runs on the UI thread.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setTitle("Loading")
        progressDialog!!.setMessage("Please wait...")
        // Must come before listeners(), which dereferences the bound views with !! and would throw
        // if they were still null.
        initViews()
        listeners()

        val delay = 10000 //milliseconds

        // Periodically re-check the session by fetching the profile
        handler.postDelayed(object : Runnable {
            override fun run() {
                getUserProfile()
                // Re-posting itself makes the check repeat every 10,000 ms until onDestroy. The
                // first check runs 10 s after onCreate, not at once.
                handler.postDelayed(this, delay.toLong())
            }
        }, delay.toLong())

    }


    /**
     * Only an explicit false status logs the user out. A null body or status throws and is
     * swallowed below, and a network failure only cancels the call, so in both cases the session
     * stays as it is.
     */
    private fun getUserProfile(){

        // Requires a stored token, because a null token throws NullPointerException here.
        CommonObjects.TOKEN = sharedPreference!!.token!!
        // If getClient1 returned null, apiInterface is null, the call is null and nothing is sent.
        val call: Call<SignUpModel>? = apiInterface?.getProfileService()
        call?.enqueue(object : Callback<SignUpModel> {
            override fun onResponse(call: Call<SignUpModel>, response: Response<SignUpModel>) {
                try {
                    val data = response.body()
                    val status = data!!.status
                    // A body whose status is false starts logoutAppForSession, while a status of
                    // true does nothing until the next check.
                    if (!status!!) {
                        logoutAppForSession()
                    }

                } catch (e: Exception) {

                }
            }

            override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
                call.cancel()
            }
        })

    }

    /**
     * Both buttons open MainActivity. The "from" extra ("csv" or "phone") is the only thing that
     * tells it which mode to use.
     */
    private fun listeners() {

        excelButton!!.setOnClickListener {
            val intent = Intent(this@HomeActivity,MainActivity::class.java)
            intent.putExtra("from","csv")
            startActivity(intent)

        }

        profileRelativeLayout!!.setOnClickListener {
            val intent = Intent(this@HomeActivity,ProfileActivity::class.java)
            startActivity(intent)
        }
        logoutLayout!!.setOnClickListener {
            openLogoutConfirmation()
        }

        changePasswordLinearLayout!!.setOnClickListener {
            val intent = Intent(this@HomeActivity,ChangePasswordActivity::class.java)
            startActivity(intent)
        }

        sentMessagesLinearLayout!!.setOnClickListener {
            val intent = Intent(this@HomeActivity,SentMessageActivity::class.java)
            startActivity(intent)
        }
        menuRelativeLayout!!.setOnClickListener {
            drawerLayout!!.openDrawer(Gravity.START)
        }
        phoneButton!!.setOnClickListener {
            val intent = Intent(this@HomeActivity,MainActivity::class.java)
            intent.putExtra("from","phone")
            startActivity(intent)
        }
    }

    private fun initViews() {

        // A null client leaves apiInterface null, which turns every later request into a silent
        // no-op through the ?. calls.
        apiInterface = APIClient.getClient1()?.create(APIInterface::class.java)
        sharedPreference=SharedPrefrences(this)
        excelButton = findViewById(R.id.excelButton)
        phoneButton = findViewById(R.id.phoneButton)
        menuRelativeLayout = findViewById(R.id.menuRelativeLayout)
        drawerLayout = findViewById(R.id.drawerLayout)
        profileRelativeLayout = findViewById(R.id.profileRelativeLayout)
        logoutLayout = findViewById(R.id.logoutLayout)
        changePasswordLinearLayout = findViewById(R.id.changePasswordLinearLayout)
        sentMessagesLinearLayout = findViewById(R.id.sentMessagesLinearLayout)

    }

    /**
     * Each call builds a new Dialog and replaces the field. The dialog is dismissed by "no" or by
     * a successful logout, but not when the logout fails.
     */
    private fun openLogoutConfirmation() {

        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.logout_dialog)
        val yesButton = dialog!!.findViewById<Button>(R.id.yesButton)
        val noButton = dialog!!.findViewById<Button>(R.id.noButton)
        val window = dialog!!.window
        // Full width and wrap-content height, with a transparent window background so that only
        // the layout's own drawing shows.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setGravity(Gravity.CENTER)
        dialog!!.show()
        yesButton.setOnClickListener {
            progressDialog!!.show()
            logoutApp()
        }
        noButton.setOnClickListener {
            dialog!!.dismiss()
        }

    }

    /**
     * On an HTTP success the body is parsed as JSON and its "message" is shown as a toast. A
     * non-success response only hides the progress dialog and leaves the confirmation open. A
     * parse error or network failure also shows the server-error toast.
     */
    private fun logoutApp() {

        CommonObjects.TOKEN = sharedPreference!!.token!!
        val call : Call<ResponseBody>? = apiInterface?.logoutService()
        call?.enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                progressDialog!!.dismiss()
                try {
                    if(response.isSuccessful) {
                        val jsonObject = JSONObject(response.body()!!.string())
                        CommonObjects.showToastShort(applicationContext, jsonObject.getString("message"))
                        // The login flag is written after clearAllPref, so the "no" value is kept
                        // rather than wiped.
                        sharedPreference!!.clearAllPref()
                        sharedPreference?.isUserLogin = "no"
                        dialog!!.dismiss()
                        Runtime.getRuntime().gc();
                        System.gc();
                        val intent= Intent(this@HomeActivity, LoginSignupActivity::class.java)
                        startActivity(intent)
                        // Closes this activity and the ones below it in the task, so pressing back
                        // from the login screen cannot return here.
                        finishAffinity()
                    }
                }
                catch (e : Exception){
                    CommonObjects.showToast(applicationContext, resources.getString(R.string.serverError))
                    progressDialog!!.dismiss()
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                call.cancel()
                CommonObjects.showToast(applicationContext, resources.getString(R.string.serverError))
                progressDialog!!.dismiss()
            }
        })

    }

    /**
     * Same request and success path as logoutApp, minus the progress and confirmation dialogs,
     * because the background check triggers it without user input.
     */
    private fun logoutAppForSession() {

        CommonObjects.TOKEN = sharedPreference!!.token!!
        val call : Call<ResponseBody>? = apiInterface?.logoutService()
        call?.enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if(response.isSuccessful) {
                        val jsonObject = JSONObject(response.body()!!.string())
                        CommonObjects.showToastShort(applicationContext, jsonObject.getString("message"))
                        sharedPreference!!.clearAllPref()
                        sharedPreference?.isUserLogin = "no"

                        Runtime.getRuntime().gc();
                        System.gc();
                        val intent= Intent(this@HomeActivity, LoginSignupActivity::class.java)
                        startActivity(intent)
                        finishAffinity()
                    }
                }
                catch (e : Exception){
                    CommonObjects.showToast(applicationContext, resources.getString(R.string.serverError))
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                call.cancel()
                CommonObjects.showToast(applicationContext, resources.getString(R.string.serverError))
            }
        })

    }

    /**
     * A null token removes every pending callback, which stops the self-reposting check. Without
     * it the runnable would keep firing after the activity is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {

        // Back closes an open start drawer first. Only when the drawer is already closed does the
        // default back handling run.
        if (drawerLayout!!.isDrawerOpen(Gravity.START)){
            drawerLayout!!.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }

    }

}
