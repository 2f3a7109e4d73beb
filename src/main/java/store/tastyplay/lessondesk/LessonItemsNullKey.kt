/*
 * A function that ignores its argument and always returns null.
 */
package store.tastyplay.lessondesk


object LessonItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
