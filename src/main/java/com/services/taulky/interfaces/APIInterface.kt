/*
 * Declares the Retrofit endpoints the app calls; each path is a CommonObjects route resolved
 * against the base URL of whatever Retrofit instance creates this interface. Each method returns
 * an unexecuted Call that the caller must enqueue or execute. Sign-in, sign-up and profile replies
 * are parsed into SignUpModel, and the password calls into ForgotData. Profile update, message
 * saving and logout keep the raw ResponseBody.
 */
package com.services.taulky.interfaces

import com.services.taulky.models.CSVModel
import com.services.taulky.models.ForgotData
import com.services.taulky.models.SaveMessageData
import com.services.taulky.models.SignUpModel
import com.services.taulky.utils.CommonObjects
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface APIInterface {

    @FormUrlEncoded
    @POST(CommonObjects.SIGN_IN)
    fun getSignInStatus(@Field("password") password:String ,
                    @Field("email") email:String):Call<SignUpModel>

    @FormUrlEncoded
    @POST(CommonObjects.SIGN_UP)
    fun getSignUpStatus(@Field("password") password:String ,
                        @Field("email") email:String ,
                        @Field("confirm_password")confirm_password: String,
                        @Field("name")name: String,
                        @Field("phone")phone: String):Call<SignUpModel>

    @FormUrlEncoded
    @POST(CommonObjects.FORGOT_PASSWORD)
    fun forgotPasswordService(@Field("email") email:String):Call<ForgotData>

    @GET(CommonObjects.PROFILE)
    fun getProfileService(): Call<SignUpModel>

    @Multipart
    @POST(CommonObjects.IMPORT_CONTACT)
    fun uploadCsvService(@Part file: MultipartBody.Part ): Call<CSVModel>

    @FormUrlEncoded
    @POST(CommonObjects.CHANGE_PASSWORD)
    fun changePasswordService(@Field("old_password") old_password:String,
                              @Field("new_password")
                              new_password:String,
                              @Field("confirm_password")
                              confirm_password:String): Call<ForgotData>


    @FormUrlEncoded
    @POST(CommonObjects.UPDATE_PROFILE)
    fun updateProfileService(@Field("id") id:String ,
                             @Field("name")name: String,
                             @Field("phone")phone: String):Call<ResponseBody>

    @POST(CommonObjects.SAVE_MESSAGES)
    fun saveMessagesService(@Body saveMessageData: SaveMessageData): Call<ResponseBody>


    @GET(CommonObjects.LOGOUT)
    fun logoutService(): Call<ResponseBody>
}
