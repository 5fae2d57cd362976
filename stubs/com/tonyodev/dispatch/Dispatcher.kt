// Stand-in for the Dispatch library, which no registry here serves: the members that the app
// calls, written from those calls. A queue's block runs once on a background thread.
package com.tonyodev.dispatch

object Dispatcher {
    val backgroundDispatchQueue: DispatchQueue
        get() = DispatchQueue()
}

class DispatchQueue {
    private var delayMillis = 0L
    private var block: () -> Unit = {}

    // The block that start() runs after delayMillis
    fun async(delayMillis: Int, block: () -> Unit): DispatchQueue {
        this.delayMillis = delayMillis.toLong()
        this.block = block
        return this
    }

    fun start(): DispatchQueue {
        Thread {
            Thread.sleep(delayMillis)
            block()
        }.start()
        return this
    }
}
