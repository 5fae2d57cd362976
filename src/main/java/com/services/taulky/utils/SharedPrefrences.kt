/*
 * Keeps the signed-in user's profile, session tokens and last location as strings in one private
 * SharedPreferences file named by APPNAME. Each property getter calls loadPrefs to reopen that
 * file and reads its key, returning "" when the key is absent. Each setter calls setPerfs to get a
 * fresh editor, puts the value and commits it synchronously before returning. The prefs and editor
 * fields are shared and overwritten on every access, so they only ever hold the handles from the
 * most recent call. clearAllPref empties the whole file at once.
 */
package com.services.taulky.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefrences(context: Context) {

    internal var context: Context
    /**
     * Nullable so they can stay unset until the first property access, which is why every use goes
     * through ?. calls.
     */
    var prefs: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    init {
        this.context = context
    }

    companion object {

        /**
         * APPNAME is the preferences file name, and the remaining constants are the keys inside
         * it, so renaming any of them orphans values already saved on the device.
         */
        val APPNAME = "TAULKY"
        val U_ID = "uID"
        val U_NAME = "name"
        val IS_LOGIN = "isUserLogin"
        val FRIEND_PROMO = "friend_promo"
        val U_COVER_IMAGE = "uCoverImage"
        val U_PHONE = "phone"
        val U_EMAIL = "email"
        val U_SESSION_ID = "uSessionId"
        val U_SESSION_TOKEN = "uSessionToken"
        val Proximity_STATUS = "proximityStatus"
        val LOCATION_SERVICE = "isServiceWorking"
        val U_IMAGE = "image"
        val TOKEN = "token"
        val LOGIN_TYPE = "login_type"
        val IMEI_NUMBER = "imeiNumber"
        val LAYOUT = "layout"
        val FIREBASE_TOKEN = "f_token"
        val ISFIRSTCOME = "isFirstCome"
        val PACKAGE_ID = "package_id"
        val CLOSE_VIDEO = "closeVideo"
        val LATITUDE = "latitude"
        val LONGITUDE = "longitude"
        val SET_ERRORS_MESSAGE = "error_message"
        val NOTIFICATION_PANIC = "notification_panic"


    }


    //ID
    var uId: String?
        get() {
            this.loadPrefs()
            // A missing key gives "" rather than null, so an unset ID and an empty one look the
            // same to callers.
            return prefs?.getString(U_ID, "")
        }
        set(token) {
            this.setPerfs()
            editor?.putString(U_ID, token)
            // commit blocks until the write reaches disk and reports success as a boolean, which
            // is discarded here, so a failed write goes unnoticed.
            editor?.commit()


        }

    //Name
    var uName: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(U_NAME, "")
        }
        set(name) {
            this.setPerfs()
            editor?.putString(U_NAME, name)
            editor?.commit()


        }

    //EMAIL
    var uEmail: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(U_EMAIL, "")
        }
        set(email) {
            this.setPerfs()
            editor?.putString(U_EMAIL, email)
            editor?.commit()


        }

    //PHONE
    var uPhone: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(U_PHONE, "")
        }
        set(phone) {
            this.setPerfs()
            editor?.putString(U_PHONE, phone)
            editor?.commit()


        }


    var token: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(TOKEN, "")
        }
        set(phone) {
            this.setPerfs()
            editor?.putString(TOKEN, phone)
            editor?.commit()


        }

    // LOGIN TYPE
    var loginType: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(LOGIN_TYPE, "")
        }
        set(type) {
            this.setPerfs()
            editor?.putString(LOGIN_TYPE, type)
            editor?.commit()


        }

    //USER IMAGE
    var userImage: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(U_IMAGE, "")
        }
        set(token) {
            this.setPerfs()
            editor?.putString(U_IMAGE, token)
            editor?.commit()


        }


    //USER LOGIN OR NOT
    var isUserLogin: String?
        get() {
            this.loadPrefs()
            // The login flag is kept as a string, not a boolean, so callers must compare text, and
            // a fresh install reads "".
            return prefs?.getString(IS_LOGIN, "")
        }
        set(type) {
            this.setPerfs()
            editor?.putString(IS_LOGIN, type)
            editor?.commit()


        }

    var uCoverImage: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(U_COVER_IMAGE, "")
        }
        set(type) {
            this.setPerfs()
            editor?.putString(U_COVER_IMAGE, type)
            editor?.commit()


        }


    //FIREBASE TOKEN
    var firebaseToken: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(FIREBASE_TOKEN, "")
        }
        set(token) {
            this.setPerfs()
            editor?.putString(FIREBASE_TOKEN, token)
            editor?.commit()


        }

    //IMEI NUMBER
    var imei: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(IMEI_NUMBER, "")
        }
        set(number) {
            this.setPerfs()
            editor?.putString(IMEI_NUMBER, number)
            editor?.commit()


        }


    //CLEAR ALL PREFERENCES
    fun clearAllPref() {
        this.setPerfs()
        // clear removes every key in this file once committed, including tokens, IMEI and
        // location, not just the login state.
        editor?.clear()
        editor?.commit()
    }

    /**
     * Must run before any editor call, since it is the only place editor is assigned.
     */
    private fun setPerfs() {
        // MODE_PRIVATE keeps the file readable only by this app's user ID.
        prefs = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE)
        editor = prefs?.edit()

    }

    private fun loadPrefs() {
        prefs = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE)

    }


    /**
     * Coordinates are stored as text, so callers have to parse them and handle "" when no location
     * was saved.
     */
    var latitude: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(LATITUDE, "")
        }
        set(token) {
            this.setPerfs()
            editor?.putString(LATITUDE, token)
            editor?.commit()


        }


    var longitude: String?
        get() {
            this.loadPrefs()
            return prefs?.getString(LONGITUDE, "")
        }
        set(token) {
            this.setPerfs()
            editor?.putString(LONGITUDE, token)
            editor?.commit()


        }

}
