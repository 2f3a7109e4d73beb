package store.tastyplay.lessondesk

import org.json.JSONObject

/**
 * Gives the lazy-list key of the item at position index.
 */
class LessonAppStudentKey(private val key: (JSONObject) -> Any, private val items: List<JSONObject>) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
