package store.tastyplay.lessondesk

/**
 * Gives the content type of the item at list position p1.
 */
class LessonAppItemContentType11(private val contentType: (kotlin.Any?) -> kotlin.Any?, private val items: MutableList<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
  override fun invoke(p1: kotlin.Int): kotlin.Any? = contentType(items[p1])
}
