/*
 * Shows the splash layout for three seconds, then opens HomeActivity if the stored login flag is
 * "yes" and LoginSignupActivity otherwise, finishing itself in both cases.
 */
package com.services.taulky.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.services.taulky.R
import com.services.taulky.utils.SharedPrefrences

class SplashActivity : AppCompatActivity() {
    private var sharedPreference: SharedPrefrences? = null
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sharedPreference = SharedPrefrences(this)
        handler.postDelayed({
            // Any other value, including null, leads to LoginSignupActivity.
            if (sharedPreference!!.isUserLogin=="yes") {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }else {
                val intent = Intent(this@SplashActivity, LoginSignupActivity::class.java)
                startActivity(intent)
                finish()
            }
        }, 3000)
    }

    override fun onDestroy() {
        // Drops the pending delayed navigation, so leaving before the three seconds pass starts no
        // new screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
