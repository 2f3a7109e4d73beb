package store.tastyplay.lessondesk

import org.json.JSONObject

/**
 * Maps position index to its item's content type through items.
 */
class LessonAppLessonContentType(private val contentType: (Any?) -> Any?, private val items: List<JSONObject>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
