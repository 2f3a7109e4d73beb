/*
 * Sorts JSON objects in descending lexical order of their "date" and "time" strings joined
 * together.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

class LessonAppDateTimeComparator : Comparator<JSONObject> {
  override fun compare(o1: JSONObject, o2: JSONObject): Int = compareValues(o2.getString("date") + o2.getString("time"), o1.getString("date") + o1.getString("time"))
}
