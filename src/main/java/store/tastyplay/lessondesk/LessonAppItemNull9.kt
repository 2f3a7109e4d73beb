package store.tastyplay.lessondesk

/**
 * Returns null for any input; a single stateless instance serves all callers.
 */
object `LessonAppItemNull9` : kotlin.jvm.internal.Lambda<kotlin.Nothing?>(1), kotlin.Function1<kotlin.Any?, kotlin.Nothing?> {
  override fun invoke(p1: kotlin.Any?): Nothing? = null
}
