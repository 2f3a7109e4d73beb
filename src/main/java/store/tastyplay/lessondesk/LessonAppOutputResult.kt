package store.tastyplay.lessondesk

private suspend fun lessonAppOutputResult(
    name: kotlin.String,
    mime: kotlin.String,
    bytes: () -> kotlin.ByteArray,
): kotlin.Result<DeskOutput> = runCatching {
  DeskOutput(name, mime, bytes())
}
