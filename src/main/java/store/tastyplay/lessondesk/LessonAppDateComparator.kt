package store.tastyplay.lessondesk

import kotlin.comparisons.compareValues

class LessonAppDateComparator<T> : kotlin.Comparator<T> {
  /**
   * Swapped arguments give descending order by date text; missing keys throw.
   */
  override fun compare(o1: T, o2: T): kotlin.Int = compareValues((o2 as org.json.JSONObject).getString("date"), (o1 as org.json.JSONObject).getString("date"))
}
