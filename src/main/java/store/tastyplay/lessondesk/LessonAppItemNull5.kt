package store.tastyplay.lessondesk

/**
 * Ignores its argument and always yields null; one shared instance suffices.
 */
object `LessonAppItemNull5` : kotlin.jvm.internal.Lambda<kotlin.Nothing?>(1), kotlin.Function1<kotlin.Any?, kotlin.Nothing?> {
  override fun invoke(p1: kotlin.Any?): Nothing? = null
}
