package store.tastyplay.lessondesk

/**
 * Gives the lazy-list key of the item at position p1.
 */
class LessonAppItemKey2(private val key: (kotlin.Any?) -> kotlin.Any?, private val items: MutableList<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
  override fun invoke(p1: kotlin.Int): kotlin.Any? = key(items[p1])
}
