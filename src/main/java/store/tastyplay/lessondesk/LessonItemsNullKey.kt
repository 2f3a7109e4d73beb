package store.tastyplay.lessondesk

import kotlin.jvm.internal.Lambda

/**
 * Single shared function that returns null for every argument.
 */
object LessonItemsNullKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
