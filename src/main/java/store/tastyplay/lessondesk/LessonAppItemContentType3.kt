package store.tastyplay.lessondesk

/**
 * Content type for position p1; p1 must be a valid index.
 */
class LessonAppItemContentType3(private val contentType: (kotlin.Any?) -> kotlin.Any?, private val items: MutableList<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
  override fun invoke(p1: kotlin.Int): kotlin.Any? = contentType(items[p1])
}
