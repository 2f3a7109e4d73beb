/*
 * Exposes lessonSeed as a function value that can be passed around.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

internal val LessonSeedRef: () -> JSONObject = ::lessonSeed
