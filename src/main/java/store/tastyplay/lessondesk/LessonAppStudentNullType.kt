/*
 * Stateless function giving null for every item; fits the contentType parameter type.
 */
package store.tastyplay.lessondesk

object LessonAppStudentNullType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
