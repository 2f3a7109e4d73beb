package store.tastyplay.lessondesk

import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Maps a list index to the key of that item. An index outside items throws.
 */
class LessonItemsKeyAt(private val key: (JSONObject) -> Any, private val items: List<JSONObject>) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
