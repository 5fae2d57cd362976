/*
 * Extension properties that call findViewById on each read, so nothing is cached and any Activity
 * whose layout holds these ids can use them.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.services.taulky.R

// The views of activity_main that MainActivity reaches by their ids

val Activity.selectContactsTextView: TextView get() = findViewById(R.id.selectContactsTextView)

val Activity.noMessageLayout: View get() = findViewById(R.id.noMessageLayout)

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val Activity.deleteAllIcon: ImageView get() = findViewById(R.id.deleteAllIcon)
