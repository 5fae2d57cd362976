/*
 * Shows a landing screen whose two buttons open LoginActivity and SignupActivity; it stays on the
 * back stack, so pressing back from either screen returns here.
 */
package com.services.taulky.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.services.taulky.R

class LoginSignupActivity : AppCompatActivity() {



    var loginButton: RelativeLayout? = null
    var signUpButton: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_signup)
        signUpButton=findViewById(R.id.signUpButton)
        loginButton=findViewById(R.id.loginButton)
        // Each listener only starts its target and never finishes this activity; a successful
        // login in LoginActivity later clears it through finishAffinity along with the rest of the
        // task.
        loginButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent= Intent(this@LoginSignupActivity,LoginActivity::class.java)
                startActivity(intent)

            }
        })

        signUpButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent= Intent(this@LoginSignupActivity,SignupActivity::class.java)
                startActivity(intent)

            }
        })
    }
}
