package store.tastyplay.lessondesk

import org.json.JSONObject

/**
 * Gives the content type of the item at list position index.
 */
class LessonAppPackContentType(private val contentType: (Any?) -> Any?, private val items: List<JSONObject>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
