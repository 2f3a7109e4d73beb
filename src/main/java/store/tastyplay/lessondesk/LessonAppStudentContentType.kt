package store.tastyplay.lessondesk

import org.json.JSONObject

/**
 * Content type for the item at index; index must be valid.
 */
class LessonAppStudentContentType(private val contentType: (Any?) -> Any?, private val items: List<JSONObject>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
