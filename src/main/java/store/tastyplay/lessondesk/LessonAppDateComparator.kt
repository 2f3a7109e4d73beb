/*
 * Sorts JSON objects by their "date" string in descending lexical order.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

class LessonAppDateComparator : Comparator<JSONObject> {
  override fun compare(o1: JSONObject, o2: JSONObject): Int = compareValues(o2.getString("date"), o1.getString("date"))
}
