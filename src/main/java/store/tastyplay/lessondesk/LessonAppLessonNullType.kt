/*
 * Content-type function that ignores its item and always returns null.
 */
package store.tastyplay.lessondesk

object LessonAppLessonNullType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
