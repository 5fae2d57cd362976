/*
 * Callback reporting a tapped sent message together with its index.
 */
package com.services.taulky.interfaces

import com.services.taulky.models.SentMessages

public interface MessageClicked {
  fun onMessageClicked(sentMessages: SentMessages, index: Int)
}
