package store.tastyplay.lessondesk

/**
 * Maps position p1 to its item's content type through items.
 */
class LessonAppItemContentType7(private val contentType: (kotlin.Any?) -> kotlin.Any?, private val items: MutableList<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
  override fun invoke(p1: kotlin.Int): kotlin.Any? = contentType(items[p1])
}
