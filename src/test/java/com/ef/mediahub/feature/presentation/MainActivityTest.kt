/*
 * Drives MainActivity through the Compose test rule, finding nodes by text, content description
 * and click action, and checks the results through Robolectric shadows: the intents the activity
 * starts, the values Storage reads back and the rows left in the content provider. A tab and the
 * top-bar title can carry the same text, so the two helpers tell them apart by whether the node is
 * clickable. The logout test seeds a token and two cache rows first, so both the kept-user path
 * and the cleared-cache path have something to check.
 */
package com.ef.mediahub.feature.presentation

import android.content.ContentValues
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ef.mediahub.R
import com.ef.mediahub.storage.Contract
import com.ef.mediahub.storage.Storage
import com.ef.mediahub.ui.auth.LoginActivity
import com.ef.mediahub.ui.photopicker.PhotoPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLooper

/**
 * MainActivity as the app starts it: Hilt's application component, the activity's view-model
 * factory and the Compose shell.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The tab and the title both match hasText, so requiring a click action leaves only the tab.
     */
    private fun tab(name: String) = rule.onNode(hasText(name) and hasClickAction())

    /**
     * The negated click-action matcher leaves only the non-clickable title with this text.
     */
    private fun title(name: String) = rule.onNode(hasText(name) and !hasClickAction())

    @Test
    fun tabsSwitchTheScreenAndTheTitle() {
        // At launch the Gallery screen is up: its title, the Classroom entry and the Logout
        // action, and no Back arrow at this level.
        title("Gallery").assertIsDisplayed()
        rule.onNodeWithText("Classroom").assertIsDisplayed()
        rule.onNodeWithContentDescription("Logout").assertIsDisplayed()
        rule.onNodeWithContentDescription("Back").assertDoesNotExist()

        tab("Settings").performClick()

        title("Settings").assertIsDisplayed()
        // The expected text comes from the string resource, so the check follows whatever wording
        // the resource holds.
        rule.onNodeWithText(rule.activity.getString(R.string.pref_account_title)).assertIsDisplayed()
        rule.onNodeWithText("Classroom").assertDoesNotExist()
    }

    @Test
    fun uploadPlusOpensThePhotoPicker() {
        tab("Upload").performClick()

        // The Upload tab has both text and description "Upload"; excluding nodes with that text
        // leaves the plus button, which has only the description.
        rule.onNode(hasContentDescription("Upload") and !hasText("Upload")).performClick()

        // nextStartedActivity pops the intent the activity asked to start; Robolectric does not
        // launch it, so only its target class is compared.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PhotoPickerActivity::class.java.name, started.component?.className)
    }

    @Test
    fun wifiOnlySwitchIsStoredAndReadBackAfterARestart() {
        tab("Settings").performClick()

        // The switch starts off in fresh preferences; one click turns it on, and the chained
        // asserts check both states on the same node.
        rule.onNode(isToggleable()).assertIsOff().performClick().assertIsOn()
        rule.onNodeWithText(rule.activity.getString(R.string.pref_wifi_only_turn_on)).assertIsDisplayed()

        // Drops the process's SharedPreferences, so the read below loads the stored file.
        ShadowContextImpl.reset()
        // Passing here shows that the Compose switch writes the value that Storage.isWifiOnly
        // reads.
        assertTrue(Storage.isWifiOnly(rule.activity))
    }

    @Test
    fun logoutNoKeepsTheUserAndYesEmptiesTheCacheAndReturnsToLogin() {
        // A saved auth token makes the user count as logged in, and one row each in the groups and
        // Let's Talk tables gives the cleanup something to remove.
        Storage.saveAuthToken(rule.activity, "token")
        val groups = Contract.contentUri(Contract.GroupsTable::class.java)
        val letsTalk = Contract.contentUri(Contract.LetsTalkTable::class.java)
        rule.activity.contentResolver.insert(groups, ContentValues().apply { put("GROUP_ID", "101") })
        rule.activity.contentResolver.insert(letsTalk, ContentValues().apply { put("GROUP_ID", "301") })

        rule.onNodeWithContentDescription("Logout").performClick()
        // Answering No closes the dialog and leaves the token in place.
        rule.onNodeWithText("No").performClick()
        rule.onNodeWithText("Are you sure you want to logout?").assertDoesNotExist()
        assertTrue(Storage.isAlreadyLogin(rule.activity))

        rule.onNodeWithContentDescription("Logout").performClick()
        rule.onNodeWithText("Yes").performClick()

        assertFalse(Storage.isAlreadyLogin(rule.activity))
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so Back cannot
        // return to the signed-out shell.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The cache is cleaned on a worker thread, so the next user's tagging lists start empty.
        val end = System.currentTimeMillis() + 10_000
        // Polls both tables until they are empty, idling the main looper so posted callbacks run,
        // and fails once 10 seconds have passed.
        while (listOf(groups, letsTalk).any { rule.activity.contentResolver.query(it, null, null, null, null)!!.use { c -> c.count } > 0 }) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
