package store.tastyplay.lessondesk

import org.json.JSONObject

/**
 * Key for position index, read from items as they stand at call time.
 */
class LessonAppLessonKey(private val key: (JSONObject) -> Any, private val items: List<JSONObject>) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
