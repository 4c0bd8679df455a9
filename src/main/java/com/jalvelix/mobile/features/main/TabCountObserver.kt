/*
 * Logs the size of each conversation list it receives, or "null" for a null list.
 */
package com.jalvelix.mobile.features.main

import androidx.lifecycle.Observer
import logging.log
import app.messaging.Conversation

class TabCountObserver : Observer<List<Conversation>?> {
    override fun onChanged(list: List<Conversation>?) {
        log(list?.size.toString())
    }
}
