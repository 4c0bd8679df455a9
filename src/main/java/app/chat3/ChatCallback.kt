package app.chat3

/**
 * Told by Repository when the stored data of the selected conversation changed.
 */
interface ChatCallback {
    /**
     * The default reloads the paged messages through stopTypingIndicator, which invalidates the
     * current data source.
     */
    fun onDataChanged() {
        stopTypingIndicator()
    }

    fun stopTypingIndicator()
}
