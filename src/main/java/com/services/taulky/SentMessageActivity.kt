/*
 * Shows a screen with a vertical list filled by MessageHistoryAdapter and a back control that acts
 * like the system back action; all setup happens once, in onCreate, through initViews.
 */
package com.services.taulky

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.adapters.MessageHistoryAdapter

class SentMessageActivity : AppCompatActivity() {

    var messageRecyclerView: RecyclerView? = null
    var messageHistoryAdapter: MessageHistoryAdapter? = null
     var backButtonLayout:RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sent_message)
        initViews()
    }

    private fun initViews() {
        messageRecyclerView=findViewById(R.id.messageRecyclerView)
        backButtonLayout=findViewById(R.id.backButtonLayout)
        // These assertions throw if the layout lacks either id, because findViewById then returns
        // null.
        messageRecyclerView!!.layoutManager=LinearLayoutManager(applicationContext)
        // The adapter gets the activity itself, while the layout manager above gets the
        // application context.
        messageHistoryAdapter= MessageHistoryAdapter(this)
        messageRecyclerView!!.adapter=messageHistoryAdapter
        backButtonLayout!!.setOnClickListener {
            onBackPressed()
        }

    }


}
