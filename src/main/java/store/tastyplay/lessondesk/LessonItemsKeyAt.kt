/*
 * Adapts a key selector into an index-based lookup over a fixed list.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

class LessonItemsKeyAt(private val key: (JSONObject) -> Any, private val items: List<JSONObject>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
