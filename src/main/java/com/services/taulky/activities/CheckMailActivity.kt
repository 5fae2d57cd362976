/*
 * Shows a screen telling the user to check their mail, with four controls routed through a single
 * onClick. Back returns as usual, the link goes to ForgotPasswordActivity, skip goes to
 * LoginActivity, and the last button tries to open the Gmail app. initViews must run before
 * listeners, since listeners asserts each view is non-null.
 */
package com.services.taulky.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.services.taulky.R
import com.services.taulky.utils.PoppinsMediumFont
import com.services.taulky.utils.PoppinsRegularFont

class CheckMailActivity : AppCompatActivity(), View.OnClickListener {

    private var openEmailAppButton: RelativeLayout? = null
    private var backButtonLayout: RelativeLayout? = null

    private var skipTextView: PoppinsMediumFont? = null
    private var linkTextView: PoppinsRegularFont? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_mail)
        initViews()
        listeners()
    }

    private fun initViews() {
        backButtonLayout = findViewById(R.id.backButtonLayout)
        linkTextView = findViewById(R.id.linkTextView)
        skipTextView = findViewById(R.id.skipTextView)
        openEmailAppButton = findViewById(R.id.openEmailAppButton)
    }

    private fun listeners() {
        backButtonLayout!!.setOnClickListener(this)
        linkTextView!!.setOnClickListener(this)
        skipTextView!!.setOnClickListener(this)
        openEmailAppButton!!.setOnClickListener(this)
    }

    /**
     * Matches by reference (===) against the fields set in initViews; a click from any other view
     * does nothing.
     */
    override fun onClick(v: View) {
        if (v === backButtonLayout) {
            onBackPressed()
        } else if (v === linkTextView) {
            val i = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(i)
            // finish() removes this screen, so pressing back on the next screen does not return
            // here.
            finish()
        } else if (v === skipTextView) {
            val i = Intent(this, LoginActivity::class.java)
            startActivity(i)
            finish()
        } else if (v === openEmailAppButton) {
            // Launches the Gmail app if it is installed
            val appPackageName = "com.google.android.gm"
            // Returns null when the package is not installed or has no launcher activity; then
            // only a log line is written and the user sees no response.
            val intent = packageManager.getLaunchIntentForPackage(appPackageName)
            if (intent != null) {
                startActivity(intent)
            } else {
                Log.e("gmailAPp", "nnot")
            }
        }
    }
}
