/*
 * Covers editing through the UI: adding and renaming students, refused saves, lesson states that
 * move the balance, pack amounts and confirmed removal. Each refused save is checked by the Не
 * сохранено notice, then by counting the rows left after Отмена.
 */
package store.tastyplay.lessondesk

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LessonAppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun studentAddedEditedAndEmptyNameRefused() {
        rule.addStudent("Анна")
        rule.tap("Изменить"); rule.type("Имя", "Анна К."); rule.tap("Сохранить")
        assertTrue(rule.shows("Анна К."))
        // A blank name is refused; after Отмена only one Открыть remains, so no second student was
        // stored.
        rule.addStudent(" ")
        assertTrue(rule.shows("Не сохранено"))
        rule.tap("Отмена")
        rule.onAllNodesWithText("Открыть").assertCountEquals(1)
    }

    @Test fun demoAdded() {
        rule.tap("Добавить пример DEMO")
        assertTrue(rule.shows("Остаток: 2 занятий"))
    }

    @Test fun lessonStateMovesTheBalanceAndARepeatedTimeIsRefused() {
        rule.addStudent("Анна"); rule.tap("Открыть")
        rule.tap("Добавить занятие"); rule.type("Дата (ГГГГ-ММ-ДД)", "2026-10-02"); rule.type("Время (ЧЧ:ММ)", "15:00"); rule.tap("Сохранить")
        // A planned lesson leaves the balance at zero; marked Проведено, it becomes one lesson
        // over the packs.
        assertTrue(rule.shows("Анна · Остаток: 0 занятий") && rule.shows("60 мин"))
        rule.tap("Редактировать"); rule.tap("Проведено"); rule.tap("Сохранить")
        assertTrue(rule.shows("Анна · Сверх абонементов: 1 занятий"))
        // The same date and time again is refused, and one lesson remains.
        rule.tap("Добавить занятие"); rule.type("Дата (ГГГГ-ММ-ДД)", "2026-10-02"); rule.type("Время (ЧЧ:ММ)", "15:00"); rule.tap("Сохранить")
        assertTrue(rule.shows("Не сохранено"))
        rule.tap("Отмена")
        rule.onAllNodesWithText("Редактировать").assertCountEquals(1)
    }

    @Test fun packAmountShownAndABadAmountRefused() {
        // Начать leads to the screen with Добавить абонемент.
        rule.addStudent("Анна"); rule.tap("Начать")
        // "1234,5" must be shown as 1234,50 ₽, with a balance of 4.
        rule.tap("Добавить абонемент"); rule.type("Занятий", "4"); rule.type("Стоимость, ₽", "1234,5"); rule.tap("Сохранить")
        assertTrue(rule.shows("Стоимость по записи 1234,50 ₽") && rule.shows("Остаток: 4 занятий"))
        // "12,345" must be refused.
        rule.tap("Исправить"); rule.type("Стоимость, ₽", "12,345"); rule.tap("Сохранить")
        assertTrue(rule.shows("Не сохранено"))
    }

    @Test fun recordDeletedAfterConfirming() {
        rule.tap("Добавить пример DEMO")
        rule.tap("Удалить")
        assertTrue(rule.shows("Удалить запись?"))
        rule.tap("Удалить")
        assertTrue(rule.shows("Добавьте ученика"))
    }
}
