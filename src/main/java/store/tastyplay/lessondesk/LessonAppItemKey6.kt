package store.tastyplay.lessondesk

/**
 * Key for position p1, read from items as they stand at call time.
 */
class LessonAppItemKey6(private val key: (kotlin.Any?) -> kotlin.Any?, private val items: MutableList<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Any?>(1), kotlin.Function1<kotlin.Int, kotlin.Any?> {
  override fun invoke(p1: kotlin.Int): kotlin.Any? = key(items[p1])
}
