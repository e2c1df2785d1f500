/*
 * Checks VoucherStore's list and selected index through add, select and remove, and the Vouchers
 * screen's delete confirmation. state reads the current vouchers and the selected index as a pair.
 * The store tests call the store directly. The screen test drives it by tags and waits for both
 * the store and the screen to catch up.
 */
package app

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.voucher.VoucherStore
import app.voucher.add
import app.voucher.remove
import app.voucher.select
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import start.runUntil
import start.runUntilShown
import start.screenTexts

class VoucherTest : AppTest() {
    private val store: VoucherStore get() = rule.app.container.voucherStore

    private fun state() = runBlocking { store.vouchersFlow().first() to store.selectedIndexFlow().first() }

    @Test
    fun addingTwiceKeepsOneAndSelectsTheLast() = runBlocking {
        store.add("A")
        store.add("B")
        // Re-adding A keeps a single copy, and the selection ends at index 0.
        store.add("A")
        assertEquals(listOf("A", "B") to 0, state())
        store.select(1)
        store.add("C")
        assertEquals(listOf("A", "B", "C") to 1, state())
    }

    @Test
    fun removingAdjustsTheSelection() = runBlocking {
        listOf("A", "B", "C", "D").forEach { store.add(it) }
        store.select(2)
        // Removing the selected C at index 2 moves the selection to index 1, the item before it.
        store.remove(2)
        assertEquals(listOf("A", "B", "D") to 1, state())
        // Removing an item before the selection shifts the index down, so B stays selected at 0.
        store.remove(0)
        assertEquals(listOf("B", "D") to 0, state())
        // Removing an item after the selection leaves the selection unchanged.
        store.remove(1)
        assertEquals(listOf("B") to 0, state())
        // An index past the end changes nothing.
        store.remove(5)
        assertEquals(listOf("B") to 0, state())
        // Emptying the list clears the selection to null.
        store.remove(0)
        assertEquals(emptyList<String>() to null, state())
    }

    @Test
    fun selectingOutOfRangeChangesNothing() = runBlocking {
        store.add("A")
        store.add("B")
        store.select(1)
        store.select(2)
        store.select(-1)
        assertEquals(listOf("A", "B") to 1, state())
    }

    @Test
    fun screenDeletesOnlyAfterConfirm() {
        rule.app.storeVoucher(voucherJson("keep"))
        rule.app.storeVoucher(voucherJson("drop"))
        rule.runUntilShown("Voucher: Voucher keep")
        rule.onNodeWithText("Vouchers").performClick()
        rule.runUntilShown("Voucher drop")
        rule.onNodeWithTag("vouchers-delete-1").performClick()
        rule.runUntilShown("Delete this voucher?")
        rule.onNodeWithTag("vouchers-delete-cancel").performClick()
        // Waits until the dialog text is gone before counting, so the cancel has taken effect.
        rule.runUntil { rule.screenTexts().none { it.startsWith("Delete this voucher?") } }
        assertEquals(2, state().first.size)
        rule.onNodeWithTag("vouchers-delete-1").performClick()
        rule.runUntilShown("Delete this voucher?")
        rule.onNodeWithTag("vouchers-delete-confirm").performClick()
        rule.runUntil { state().first.size == 1 }
        rule.runUntil { rule.screenTexts().none { it.contains("Voucher drop") } }
        // Only the text before expires_at is compared, because voucherJson computes the expiry
        // from the current time.
        assertEquals(voucherJson("keep").substringBefore("expires_at"), state().first.single().substringBefore("expires_at"))
    }
}
