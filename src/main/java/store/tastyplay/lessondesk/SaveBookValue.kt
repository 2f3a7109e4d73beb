/*
 * Delegates saving a JSON value to the book and returns its result.
 */
package store.tastyplay.lessondesk

import org.json.JSONObject

internal fun saveBookValue(book: DeskBook, value: JSONObject): Boolean = book.save(value)
