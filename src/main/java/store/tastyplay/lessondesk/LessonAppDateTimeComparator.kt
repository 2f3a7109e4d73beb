package store.tastyplay.lessondesk

import kotlin.comparisons.compareValues

class LessonAppDateTimeComparator<T> : kotlin.Comparator<T> {
  /**
   * Arguments are swapped, so order is descending by date-then-time text.
   */
  override fun compare(o1: T, o2: T): kotlin.Int = compareValues((o2 as org.json.JSONObject).getString("date") + o2.getString("time"), (o1 as org.json.JSONObject).getString("date") + o1.getString("time"))
}
