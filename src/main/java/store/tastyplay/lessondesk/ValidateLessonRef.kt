/*
 * Exposes validateLessonBook as a function value for callers needing a reference.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

internal val ValidateLessonRef: (JSONObject) -> Unit = ::validateLessonBook
