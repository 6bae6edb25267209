package com.ef.mediahub.feature.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.ef.mediahub.host.BackendStub
import com.ef.mediahub.storage.Storage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Gallery tab down to the viewer, against the back-end stand-in (user 1001's groups; group
 * 101 holds 34 published media).
 */
@RunWith(RobolectricTestRunner::class)
class GalleryBrowseTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var stub: BackendStub

    @Before
    fun startStub() {
        stub = BackendStub.start()
        Storage.saveUserId(rule.activity, "1001")
    }

    @After
    fun stopStub() {
        stub.stop()
    }

    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun groupTypeShowsOnlyItsGroupsAndSignsInOnce() {
        rule.onNodeWithText("Life Club").performClick()
        waitForText("Cooking Club")
        rule.onNodeWithText("Movie Night").assertIsDisplayed()
        rule.onNodeWithText("Beginner A1 Mon/Wed").assertDoesNotExist()
        rule.onNodeWithText("groups").assertIsDisplayed()
        rule.onNodeWithContentDescription("Back").performClick()

        rule.onNodeWithText("Classroom").performClick()
        waitForText("Beginner A1 Mon/Wed")
        rule.onNodeWithText("Cooking Club").assertDoesNotExist()
        // No JWT at first, so the first load signed in; the second reused the stored token.
        assertEquals(1, stub.calls.count { it == "POST /api/v2/auth" })
        assertTrue(Storage.getJWTToken(rule.activity).isNotEmpty())
    }

    @Test
    fun groupsErrorShowsASnackbarAndIsThenCleared() {
        Storage.saveUserId(rule.activity, "999")

        rule.onNodeWithText("Classroom").performClick()

        waitForText("HTTP 404")
        // Once the snackbar has gone the message is cleared, leaving the empty list.
        waitForText("No Data")
    }

    @Test
    fun mediaGridPagesOnAndTheViewerSharesItsItems() {
        rule.onNodeWithText("Classroom").performClick()
        waitForText("Beginner A1 Mon/Wed")
        rule.onNodeWithText("Beginner A1 Mon/Wed").performClick()

        // The grid holds a status row, the media and a footer row: index 31 is there once the
        // first page's 30 media are, index 35 once the next page has brought the other 4.
        val grid = rule.onNode(hasScrollToIndexAction())
        rule.waitUntil(10_000) { runCatching { grid.performScrollToIndex(31) }.isSuccess }
        rule.waitUntil(10_000) { runCatching { grid.performScrollToIndex(35) }.isSuccess }

        rule.onAllNodes(hasClickAction() and hasContentDescription("")).onLast().performClick()

        rule.onNodeWithText("mediaDetail").assertIsDisplayed()
        // The pager reads the grid's view model, so all 34 media are there at once.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(33)
    }

    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun swipingPastAVideoReleasesItsPlayer() {
        rule.onNodeWithText("Classroom").performClick()
        waitForText("Beginner A1 Mon/Wed")
        rule.onNodeWithText("Beginner A1 Mon/Wed").performClick()

        // The fifth media, newest first, is a clip.
        val cells = hasClickAction() and hasContentDescription("")
        rule.waitUntil(10_000) { rule.onAllNodes(cells).fetchSemanticsNodes().size > 4 }
        rule.onAllNodes(cells)[4].performClick()
        rule.waitForIdle()
        val player = playerViews(rule.activity.window.decorView).single().player as ExoPlayer

        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(6)
        rule.waitForIdle()

        assertTrue(player.isReleased)
    }
}
