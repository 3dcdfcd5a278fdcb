package com.brarenix.phptester

class Application : android.app.Application() {

    // Now you need to create a uncaughtExceptionHandler and link it with the default uncaughtExceptionHandler
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Captures the previous default handler before replacing it, so the replacement can delegate
     * to it.
     */
    override fun onCreate() {
        super.onCreate()

        // First, get the Default uncaughtExceptionHandler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        // Now set the default uncaughtExceptionHandler with one that
        // builds the stack trace and passes the exception on to
        // defaultHandler to actually handle it
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            handleUncaughtException(
                thread,
                e
            )
        }
    }

    /**
     * Formats the throwable and each stack frame into a buffer, then hands the crash to the
     * handler captured in onCreate.
     */
    fun handleUncaughtException(thread: Thread?, e: Throwable) {
        val buffer = StringBuffer(e.toString())
        buffer.append("--------- Stack trace ---------\n\n")
        for (frame in e.stackTrace) {
            buffer.append("    ")
                .append(frame.toString())
                .append("-------------------------------\n\n")
        }
        // Delegating lets the previously installed handler finish processing the crash.
        defaultHandler!!.uncaughtException(thread, e)
    }
}
