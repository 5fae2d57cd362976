/*
 * Lets a user gather phone contacts, either from the device contact picker or from a CSV file that
 * a server parses into rows, and then sends one typed text as SMS to every one of them. All chosen
 * contacts collect in pendingContacts, which feeds a SendingAdapter. The activity is passed to
 * that adapter as both listener interfaces, and removeContact and contactList are the callbacks it
 * implements for them. On start the activity loads the user profile, which supplies the group size
 * and delay that handleMessage needs, so sending waits on that call. handleMessage schedules
 * background tasks that send in groups, update progress and store a SentMessages record through
 * ObjectBox; the last group reports the numbers to the server, and the success dialog then closes
 * the activity.
 */
package com.services.taulky.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.OpenableColumns
import android.telephony.SmsManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.common.collect.Lists
import com.google.gson.Gson
import com.services.taulky.MyApplication
import com.services.taulky.R
import com.services.taulky.adapters.SendingAdapter
import com.services.taulky.interfaces.APIClient
import com.services.taulky.interfaces.APIInterface
import com.services.taulky.interfaces.ContactList
import com.services.taulky.interfaces.OnContactClicked
import com.services.taulky.models.CSVData
import com.services.taulky.models.CSVModel
import com.services.taulky.models.ContactModel
import com.services.taulky.models.Contacts
import com.services.taulky.models.SaveMessageData
import com.services.taulky.models.SentMessages
import com.services.taulky.models.SignUpModel
import com.services.taulky.utils.CommonObjects
import com.services.taulky.utils.PathUtils
import com.services.taulky.utils.SharedPrefrences
import com.tonyodev.dispatch.Dispatcher
import com.wafflecopter.multicontactpicker.ContactResult
import com.wafflecopter.multicontactpicker.LimitColumn
import com.wafflecopter.multicontactpicker.MultiContactPicker

import io.objectbox.Box

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that collects recipients, takes one message and sends it to all of them, keeping progress
 * and the stored record in the fields below.
 */
class MainActivity : AppCompatActivity(), OnContactClicked, ContactList {

    /**
     * The one list of chosen recipients. Both pickers append to it, contactList replaces its
     * contents, the clear button empties it, and handleMessage and sendPhoneNumbers read it.
     */
    private val pendingContacts = mutableListOf<ContactModel>()
    private var pendingAdapter: SendingAdapter? = null
    private var enterMessageButton: RelativeLayout? = null
    private var dialog: Dialog? = null
    var apiInterface: APIInterface? = null
    private var progressDialog: ProgressDialog? = null
    private  var sharedPreference: SharedPrefrences? = null
    private var finalContacts: List<ContactModel> = ArrayList()
    private var csvContacts: List<CSVData> = ArrayList()
    /**
     * Rebuilt as empty at each send, then given one Contacts entry per recipient as the groups are
     * sent.
     */
    var contactsList: MutableList<Contacts> = mutableListOf()
     var finalContactsList: MutableList<Contacts> = mutableListOf()
    private var progressBar: ProgressDialog? = null
    var partitionContactsList: List<ContactModel> = ArrayList()
    private var textMessage = ""
    /**
     * Read from the launching intent; "csv" switches the select button to a file chooser, and any
     * other value uses the contact picker.
     */
    private var from = ""
    private var file_name = ""
    /**
     * Group size and delay in seconds, as strings from the profile call; handleMessage parses both
     * with toInt.
     */
    private var sms_count = ""
    private var sms_time_delay = ""
    /**
     * Running count of recipients handled in the current send. It drives the progress bar, and
     * reaching pendingContacts.size triggers sendPhoneNumbers.
     */
    var startIndex: Int = 0
    /**
     * Request code for the CSV file chooser, kept apart from the two codes in the companion
     * object.
     */
    private var ACTIVITY_CHOOSE_FILE = 786
    /**
     * ObjectBox store where each send's SentMessages record is written.
     */
    private val box: Box<SentMessages> = MyApplication.boxStore.boxFor(SentMessages::class.java)
    var SENT_ACTION = "SMS_SENT_ACTION"
    var DELIVERED_ACTION = "SMS_DELIVERED_ACTION"
    /**
     * When true, the next finished group skips box.put and resets the flag, so exactly one store
     * is skipped.
     */
    private var editMode = false

    /**
     * initViews must run first: listeners uses enterMessageButton with !!, and getUserProfile uses
     * progressDialog and sharedPreference, all set in initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initViews()
        listeners()
        getUserProfile()
    }

    private fun listeners() {
        // In csv mode the document chooser accepts any text type; its result arrives in
        // onActivityResult under ACTIVITY_CHOOSE_FILE.
        selectContactsTextView.setOnClickListener {
            if (from == "csv") {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "text/*"
                startActivityForResult(intent, ACTIVITY_CHOOSE_FILE)
            } else {
                chooseContacts()
            }
        }

        enterMessageButton!!.setOnClickListener {
            // The message dialog opens only when at least one contact is pending and the profile
            // has answered.
            if(pendingContacts.isEmpty()){
                CommonObjects.showToastShort(applicationContext,"Please select contacts")
            } else if (sms_count.isEmpty() || sms_time_delay.isEmpty()) {
                // The profile has not given the group size and delay that sending needs
                CommonObjects.showToast(applicationContext,getString(R.string.serverError))
            }else {
                openMessageEnterDialog()
            }
        }
    }

    /**
     * Creates the shared loading dialog, API client and preferences, reads the launch mode and
     * sets the empty-list layout.
     */
    private fun initViews() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setTitle("Loading")
        progressDialog!!.setMessage("Please wait...")
        apiInterface = APIClient.getClient1()?.create(APIInterface::class.java)
        sharedPreference = SharedPrefrences(this)
        // Without extras, from stays empty and the contact picker mode is used.
        intent.extras?.let {
            from = it.getString("from")!!
        }
        // Runtime permission checks exist only from Android M onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions()
        }
        // The activity is passed twice, once for each listener interface the adapter takes.
        pendingAdapter = SendingAdapter(this,this)
        enterMessageButton = findViewById(R.id.enterMessageButton)
        noMessageLayout!!.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        deleteAllIcon.visibility = View.GONE
        if (from == "csv") {
            selectContactsTextView.text = "Upload CSV"
        } else {
            selectContactsTextView.text = "Select Contacts"
        }
    }

    /**
     * Fetches the profile so sends can read their group size and delay.
     */
    private fun getUserProfile(){
        progressDialog!!.show()
        // The saved token is copied into CommonObjects.TOKEN before the request is built.
        CommonObjects.TOKEN = sharedPreference!!.token!!
        val getProfileService: Call<SignUpModel>? = apiInterface?.getProfileService()
        getProfileService?.enqueue(object : Callback<SignUpModel?> {
            override fun onResponse(call: Call<SignUpModel?>, response: Response<SignUpModel?>) {
                progressDialog!!.dismiss()
                try {
                    when {
                        // A successful reply with a body fills sms_count and sms_time_delay. Other
                        // non-500 failures fall through silently, leaving both empty, so the
                        // message button keeps showing the server error.
                        response.isSuccessful -> {
                            val signUpModel: SignUpModel? = response.body()
                           if (signUpModel != null){
                               sms_count = signUpModel.data!!.items!!
                               sms_time_delay = signUpModel.data!!.time_delay!!
                           }

                        }
                        response.code() == 500 -> {
                            progressDialog!!.dismiss()
                            CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                        }
                    }
                } catch (e: java.lang.Exception) {
                    progressDialog!!.dismiss()
                    CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                }
            }

            override fun onFailure(call: Call<SignUpModel?>, t: Throwable) {
                call.cancel()
                CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                progressDialog!!.dismiss()
            }
        })

    }

    /**
     * Shows the message popup at full width over a half-dimmed screen.
     */
    private fun openMessageEnterDialog() {
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.message_popup)
        val sendButton = dialog!!.findViewById<RelativeLayout>(R.id.sendButton)
        val messgeEditText = dialog!!.findViewById<EditText>(R.id.messgeEditText)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val wlmp = dialog!!.window!!.attributes
        wlmp.dimAmount = 0.5f
        dialog!!.window!!.attributes = wlmp
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.show()

        // Empty text only shows a toast. Otherwise the text is kept in textMessage for
        // handleMessage and sendPhoneNumbers. A horizontal progress dialog sized to the recipient
        // count is created here and then updated and closed by those two methods.
        sendButton.setOnClickListener {
            if (messgeEditText.text.toString().isNotEmpty()) {
                    textMessage = messgeEditText.text.toString()
                    progressBar = ProgressDialog(this)
                    progressBar!!.setCancelable(false)
                    progressBar!!.setMessage("Please wait sms sending...")
                    progressBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    progressBar!!.progress = 0
                    progressBar!!.max = pendingContacts.size
                    progressBar!!.show()
                    // The popup closes right away; sending carries on in background tasks under
                    // the progress dialog.
                    handleMessage("Sent",true)
                    dialog!!.dismiss()
            } else {
                CommonObjects.showToast(applicationContext,"Enter message")
            }
        }
    }

    /**
     * Two results are handled: contacts from the multi-contact picker, and a chosen CSV file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_PICKER_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                val result: ArrayList<ContactResult> = MultiContactPicker.obtainResult(data)
                showSelectedContacts(result)
            } else {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == ACTIVITY_CHOOSE_FILE && resultCode == Activity.RESULT_OK) {
            // The file's display name becomes the upload's file name, and a readable path from
            // PathUtils gives the bytes to send.
            if (data!!.data != null) {
                val returnUri = data.data!!
                file_name = getContentFileName(this, returnUri)!!
                val path: String = PathUtils.getReadablePathFromUri(this, returnUri)!!
                sendFileToServer(path)
            }
        }
    }

    /**
     * Queries the provider for the URI and reads DISPLAY_NAME from the first row. runCatching
     * turns any exception, such as a missing column or an empty cursor, into null, and a null
     * cursor gives null as well.
     */
    private fun getContentFileName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver
            .query(uri, null, null, null, null)
            ?.use { cursor ->
                cursor.moveToFirst()
                return@use cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            }
    }.getOrNull()

    /**
     * Uploads the chosen CSV and turns the server's parsed rows into recipients.
     */
    private fun sendFileToServer(path: String){
        progressDialog!!.show()
        CommonObjects.TOKEN = sharedPreference!!.token!!
        val file = File(path)
        val fileBody = RequestBody.create(MediaType.parse("text/csv"), file)
        // Sent as multipart part "file" with type text/csv and the picked file's display name.
        val fileToUpload = MultipartBody.Part.createFormData("file", file_name, fileBody)
        val uploadCsvService: Call<CSVModel>? = apiInterface?.uploadCsvService(fileToUpload)
        uploadCsvService?.enqueue(object : Callback<CSVModel?> {
            override fun onResponse(call: Call<CSVModel?>, response: Response<CSVModel?>) {
                progressDialog!!.dismiss()
                try {
                    when {
                        response.isSuccessful -> {
                            val csvModel: CSVModel? = response.body()
                            Log.e("Success",Gson().toJson(response.body()))
                            if (csvModel != null) {
                                // Only status true adds rows; a false status ends without a toast.
                                if (csvModel.status!!) {
                                    csvContacts = csvModel.data!!
                                    showSelectedCSVContacts(csvContacts)
                                }
                            }
                        }
                        response.code() == 500 -> {
                            Log.e("internalError","500")
                            progressDialog!!.dismiss()
                            CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                        }
                        else -> {
                            CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                            progressDialog!!.dismiss()
                            Log.e("unSuccess",Gson().toJson(response.errorBody()))
                        }
                    }
                } catch (e: java.lang.Exception) {
                    progressDialog!!.dismiss()
                    CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                }
            }

            override fun onFailure(call: Call<CSVModel?>, t: Throwable) {
                call.cancel()
                Log.e("Failure","yes")
                CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                progressDialog!!.dismiss()
            }
        })

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first two results decide whether the activity closes. They are READ_CONTACTS and
        // SEND_SMS, the first entries in the array sent by checkPermissions.
        if (requestCode == PERMISSIONS_REQUEST && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            // Closing the activity keeps the screen from running without contact or SMS access.
            Toast.makeText(this, "Permissions Must be Allowed", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Checks contacts, SMS and both storage permissions together and asks for all four when any
     * one is missing.
     */
    private fun checkPermissions() {
        val ContactPermissionCheck = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS)
        val writeStoragePermissionCheck = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            TODO("VERSION.SDK_INT < M")
        }
        val readStoragePermissionCheck = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            TODO("VERSION.SDK_INT < M")
        }
        val smsPermissionCheck = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.SEND_SMS)
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all four
        // checked permissions are granted.
        if (ContactPermissionCheck + smsPermissionCheck + writeStoragePermissionCheck + readStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), PERMISSIONS_REQUEST
            )
        } else {
            // With everything granted, a cursor on the device owner profile is opened, moved to
            // its first row and closed; nothing is read from it.
            val c = application.contentResolver.query(ContactsContract.Profile.CONTENT_URI, null, null, null, null)!!
            c.moveToFirst()
            c.close()
        }
    }

    /**
     * Removes the row at position from the adapter, then sets the placeholder and delete-all icon
     * from the size of pendingContacts.
     */
    override fun removeContact(contactModel: ContactModel, position: Int) {
        pendingAdapter!!.removeItem(position)
        if (pendingContacts.isEmpty()) {
            noMessageLayout.visibility = View.VISIBLE
            deleteAllIcon.visibility = View.GONE
        } else if (pendingContacts.size == 1) {
            deleteAllIcon.visibility = View.GONE
            noMessageLayout.visibility = View.VISIBLE
        } else {
            deleteAllIcon.visibility = View.VISIBLE
            noMessageLayout.visibility = View.GONE
        }
    }

    /**
     * The contents are replaced, not the list object, so every method keeps using the same
     * pendingContacts instance.
     */
    override fun contactList(contactList: List<ContactModel>?) {
        pendingContacts.clear()
        pendingContacts.addAll(contactList!!)
    }

    /**
     * Builds one SentMessages record with the given state, and sends SMS only when send is true.
     */
    private fun handleMessage(state: String,send:Boolean) {
        val defaultSmsManager = SmsManager.getDefault()
        // A text longer than one SMS goes in parts, the same parts to every contact
        val messageParts = defaultSmsManager.divideMessage(textMessage)
        // One record is shared by all scheduled tasks; each group adds its contacts to it before
        // the record is stored.
        val sentMessages = SentMessages()
        contactsList = arrayListOf()

        sentMessages.message = textMessage
        sentMessages.time = System.currentTimeMillis()
        sentMessages.state = state
        // sms_time_delay holds seconds and becomes milliseconds here, so "5" gives 5000. It stays
        // empty until getUserProfile succeeds, and the message dialog doesn't open until then.
        val timeDelay = sms_time_delay.toInt() * 1000
        // Reset so progress counts from zero for each send.
        startIndex = 0

        // Every contact is split into chunks of 250, and each chunk schedules one background task
        // that starts after timeDelay ms and works through its own chunk. For example, 600
        // contacts give chunks of 250, 250 and 100, so three tasks are scheduled. The tasks share
        // the running total and the stored message, so they run one at a time.
        Lists.partition(pendingContacts,250).withIndex().forEach { chunk ->
            finalContacts = pendingContacts
            // Every chunk gets the same delay, so the delay postpones when sending starts rather
            // than spacing chunks apart.
            Dispatcher.backgroundDispatchQueue.async(timeDelay) { synchronized(sentMessages) {
                // Each chunk splits again into groups of sms_count. A chunk of 250 with sms_count
                // "100" gives groups of 100, 100 and 50, and progress moves after each group.
                Lists.partition(chunk.value, sms_count.toInt()).forEach { groupedContact ->
                    Log.e("checkPartition", groupedContact.size.toString())
                    startIndex += groupedContact.size
                    groupedContact.forEach { contactModel ->
                        val contacts = Contacts()
                        contacts.contactName = contactModel.name?.trim()
                        contacts.phoneNumber = contactModel.cell_phone?.trim()
                        sentMessages.contacts.add(contacts)
                        contactsList.add(contacts)
                        if (send) {
                            Log.e("messsgae", textMessage)
                            // The sent and delivery intents are null, so no per-message result
                            // comes back to this activity.
                            defaultSmsManager.sendMultipartTextMessage(
                                contactModel.cell_phone,
                                null,
                                messageParts,
                                null,
                                null
                            )
                        }
                    }
                    // Set from the background task after the group's messages have gone out.
                    progressBar!!.progress = startIndex

                    // Only the group that brings the total to the recipient count calls
                    // sendPhoneNumbers. With 600 recipients and sms_count "100", the sixth group
                    // does it.
                    if (progressBar!!.progress == pendingContacts.size) {
                        sendPhoneNumbers()
                    }
                    // box.put gets the same object after every group, carrying the contacts added
                    // so far.
                    if (!editMode) {
                        box.put(sentMessages)
                    } else {
                        editMode = false
                    }

                }
            } }.start()
        }
    }


    /**
     * Posts the message and the full recipient list to the server after the last group.
     */
    private fun sendPhoneNumbers() {
        val saveMessageData = SaveMessageData()
        saveMessageData.message = textMessage
        saveMessageData.cell_phones = pendingContacts
        val saveMessagesService: Call<ResponseBody>? = apiInterface?.saveMessagesService(saveMessageData)
        saveMessagesService?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    when {
                        // The body must parse as a JSON object; otherwise the catch dismisses the
                        // progress dialog and shows the server error toast instead of the success
                        // dialog.
                        response.isSuccessful -> {
                            val responseBody = response.body()!!.string()
                            val jsonObject = JSONObject(responseBody)
                            Log.e("response", jsonObject.toString())
                            progressBar!!.dismiss()
                            openSentMessageSuccessDialog()

                        }
                        else -> {
                            progressBar!!.dismiss()
                            CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                        }

                    }
                } catch (e: java.lang.Exception) {
                    progressBar!!.dismiss()
                    CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                call.cancel()
                CommonObjects.showToast(applicationContext,getString(R.string.serverError))
                progressBar!!.dismiss()
            }
        })
    }

    /**
     * Shows a success popup that can't be dismissed by back or outside touch.
     */
    private fun openSentMessageSuccessDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.sent_message_popup)
        val okButton = dialog.findViewById<RelativeLayout>(R.id.okButton)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val wlmp: WindowManager.LayoutParams = dialog.window!!.attributes
        wlmp.dimAmount = 0.5f
        dialog.window!!.attributes = wlmp
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        // OK closes the popup and ends the activity 800 ms later.
        okButton.setOnClickListener {
            dialog.dismiss()
            Handler().postDelayed({
                finish()
            }, 800)
        }
        dialog.show()
    }

    /**
     * Opens the picker limited to contacts with a phone number; its result returns under
     * CONTACT_PICKER_RESULT.
     */
    private fun chooseContacts() {
        MultiContactPicker.Builder(this)
            .setTitleText("Select Contacts")
            .limitToColumn(LimitColumn.PHONE)
            .setActivityAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .showPickerForResult(CONTACT_PICKER_RESULT)
    }

    /**
     * Appends the picked contacts to pendingContacts, so repeated picks add to earlier ones and
     * duplicates stay. It then shows the list and arms the clear button.
     */
    private fun showSelectedContacts(contactNames: ArrayList<ContactResult>) {
        contactNames.forEach { contactResult ->
            val contactModel = ContactModel()
            contactModel.name = contactResult.displayName
            // Only the first phone number of each contact is taken.
            contactModel.cell_phone = contactResult.phoneNumbers[0].number
            pendingContacts.add(contactModel)
        }
        if (pendingContacts.isEmpty()) {
            noMessageLayout!!.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            deleteAllIcon.visibility = View.GONE
        } else {
            noMessageLayout!!.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            deleteAllIcon.visibility = View.VISIBLE
        }

        if (pendingAdapter != null) {
            // The adapter gets the whole pendingContacts list, not only the newly added contacts.
            pendingAdapter!!.addNewItems(pendingContacts)
        }
        recyclerView.adapter = pendingAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.hasFixedSize()
        setClearButton(CLEARALL_PENDING)

    }

    /**
     * Same steps as showSelectedContacts, for rows from the CSV upload.
     */
    private fun showSelectedCSVContacts(contactNames: List<CSVData>) {
        contactNames.forEach { contactResult ->
            val contactModel = ContactModel()
            // The display name is first and last name joined by one space.
            contactModel.name = contactResult.firstName + " " + contactResult.lastName
            contactModel.cell_phone = contactResult.cellPhone
            pendingContacts.add(contactModel)
        }
        if (pendingContacts.isEmpty()) {
            noMessageLayout!!.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            deleteAllIcon.visibility = View.GONE
        } else {
            noMessageLayout!!.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            deleteAllIcon.visibility = View.VISIBLE
        }

        if (pendingAdapter != null) {
            pendingAdapter!!.addNewItems(pendingContacts)
        }
        recyclerView.adapter = pendingAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.hasFixedSize()
        setClearButton(CLEARALL_PENDING)
    }

    /**
     * Arms the delete-all icon; only the CLEARALL_PENDING case does anything.
     */
    private fun setClearButton(i: Int) {
        deleteAllIcon.setOnClickListener {
            when (i) {
                CLEARALL_PENDING -> {
                    if (pendingAdapter != null) {
                        pendingAdapter!!.clearAll()
                    }
                    // The adapter and pendingContacts are both cleared, and the recycler view
                    // stays visible behind the placeholder.
                    pendingContacts.clear()
                    deleteAllIcon.visibility = View.GONE
                    noMessageLayout.visibility = View.VISIBLE

                }
            }
        }
    }

    /**
     * Request and action codes; the two request codes differ from each other and from
     * ACTIVITY_CHOOSE_FILE, so onActivityResult can tell results apart.
     */
    companion object {
        private const val CONTACT_PICKER_RESULT = 999
        private const val PERMISSIONS_REQUEST = 100
        private const val CLEARALL_PENDING = 1
    }

}
