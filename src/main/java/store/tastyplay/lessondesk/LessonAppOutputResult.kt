/*
 * Builds a DeskOutput inside runCatching, so an exception thrown by bytes() becomes a failed
 * Result.
 */
package store.tastyplay.lessondesk

private suspend fun lessonAppOutputResult(
    name: String,
    mime: String,
    bytes: () -> ByteArray,
): Result<DeskOutput> = runCatching {
  DeskOutput(name, mime, bytes())
}
