/*
 * Checks small Android helpers under Robolectric with a plain Application. The subjects are
 * EdgeInsets interning and value semantics, the saved-state classes and their creators,
 * LruBitmapCache eviction, and DirectoryCache snapshot files and expiry. They also include the
 * key-down handler, AutofillController's effect on its view, and LambdaDispatcher's cases,
 * selected by integer. Each test builds its objects fresh; ctx is the Robolectric application they
 * share.
 */
package pieces

import android.app.Application
import android.graphics.*
import android.graphics.drawable.*
import android.os.*
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.navigation.navOptions
import app.autofill.*
import app.flags.LruBitmapCache
import app.insets.EdgeInsets
import app.launcher.*
import app.share.keyDownHandler
import data.directory.DirectoryCache
import entries.KeyedEntry
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import parcel.ParcelState
import records.RecordItem
import savedstate.*
import android.view.KeyEvent as NativeKeyEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidPiecesTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test fun edgeInsets() {
        // All-zero insets from of come back as the shared ZERO instance, while the constructor
        // gives an equal object that need not be the same one.
        assertSame(EdgeInsets.ZERO, EdgeInsets.of(0, 0, 0, 0))
        val e = EdgeInsets.of(1, 2, 3, 4)
        assertEquals(EdgeInsets(1, 2, 3, 4), e)
        assertNotEquals(EdgeInsets(1, 2, 3, 5), e)
        assertEquals(EdgeInsets.ZERO, EdgeInsets(0, 0, 0, 0))
        // The exact hash is pinned, so any change to how EdgeInsets hashes fails here.
        assertEquals(31810, e.hashCode())
        assertEquals("Insets{left=1, top=2, right=3, bottom=4}", e.toString())
        assertEquals(Insets.of(1, 2, 3, 4), e.toPlatformInsets())
    }

    /**
     * Writes the parcelable, or null, and rewinds so the next read starts at the front.
     */
    private fun parcelOf(state: Parcelable?) = Parcel.obtain().apply { writeParcelable(state, 0); setDataPosition(0) }

    @Test fun savedState() {
        val empty = Parcel.obtain().apply { AbsSavedState.EMPTY.writeToParcel(this, 0); setDataPosition(0) }
        // Reading EMPTY back yields the same singleton, not a copy.
        assertSame(AbsSavedState.EMPTY, AbsSavedState.CREATOR.createFromParcel(empty))
        val loaderCreator = SavedStateCreator(0)
        // A null super state read through a class-loader creator also becomes EMPTY.
        assertSame(AbsSavedState.EMPTY, loaderCreator.createFromParcel(parcelOf(null), javaClass.classLoader))
        // A null super state is refused. EMPTY given as the super state reads back as a null
        // superState.
        assertThrows(IllegalArgumentException::class.java) { object : AbsSavedState(null as Parcelable?) {} }
        assertNull(object : AbsSavedState(AbsSavedState.EMPTY) {}.superState)
        // Creators for the base class accept only an empty super state; a Bundle there throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { AbsSavedState.CREATOR.createFromParcel(parcelOf(Bundle())) }
        assertThrows(IllegalStateException::class.java) { loaderCreator.createFromParcel(parcelOf(Bundle()), null) }

        val state = ParcelState.CREATOR.createFromParcel(parcelOf(null))
        assertSame(AbsSavedState.EMPTY, state.superState)
        // Kind 1 builds a ParcelState, which keeps a Bundle super state.
        val withSuper = SavedStateCreator(1).createFromParcel(parcelOf(Bundle()), javaClass.classLoader)
        assertTrue((withSuper as ParcelState).superState is Bundle)
        // newArray's element type follows the creator's kind: 0 gives AbsSavedState and 1 gives
        // ParcelState.
        assertEquals(AbsSavedState::class.java, loaderCreator.newArray(2).javaClass.componentType)
        assertEquals(ParcelState::class.java, SavedStateCreator(1).newArray(1).javaClass.componentType)
    }

    @Test fun lruBitmapCache() {
        // Despite the 16 passed in, the cache holds 64 entries before evicting. The touch on k0
        // below shows that a read refreshes an entry's age.
        val cache = LruBitmapCache(16, 0.75f, true)
        val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        repeat(64) { cache["k$it"] = bmp }
        assertEquals(64, cache.size)
        cache["k0"]                       // touch: k1 becomes the eldest
        // The 65th entry evicts the eldest, k1, and keeps the size at 64.
        cache["k64"] = bmp
        assertEquals(64, cache.size)
        assertTrue("k0" in cache)
        assertFalse("k1" in cache)
    }

    @Test fun directoryCache() {
        val cache = DirectoryCache(ctx)
        val url = "https://example.org/directory"
        val file = cache.snapshotFile(url)
        // The name is keyed by the hex of the URL's String.hashCode, so different URLs get
        // different files unless their hashes collide.
        assertEquals("directory_snapshot_${Integer.toHexString(url.hashCode())}.json", file.name)
        assertNotEquals(file, cache.snapshotFile("$url/other"))
        assertNull(cache.load(url))
        cache.save(url, "{\"a\":1}")
        assertEquals("{\"a\":1}", cache.load(url))
        // A negative lifetime makes any saved snapshot count as expired.
        cache.ttlMillis = -1
        assertNull(cache.load(url))
    }

    @Test fun keyDownHandler() {
        // Wraps a native KeyEvent, so the compose handler sees its action, key code and repeat
        // count.
        fun ev(action: Int, code: Int, repeat: Int = 0) = KeyEvent(NativeKeyEvent(0, 0, action, code, repeat))
        val down = NativeKeyEvent.ACTION_DOWN
        fun check(event: KeyEvent, expected: Boolean) {
            val pressed = mutableStateOf(false)
            assertEquals(expected, keyDownHandler(pressed)(event))
            assertEquals(expected, pressed.value)
        }
        // Only ACTION_DOWN counts: DPAD_CENTER on its first press, ENTER only on a repeat, and
        // other keys never. In each case the returned value and the state flag agree.
        check(ev(down, NativeKeyEvent.KEYCODE_DPAD_CENTER), true)
        check(ev(down, NativeKeyEvent.KEYCODE_ENTER), false)
        check(ev(down, NativeKeyEvent.KEYCODE_ENTER, 1), true)
        check(ev(NativeKeyEvent.ACTION_UP, NativeKeyEvent.KEYCODE_DPAD_CENTER), false)
        check(ev(down, NativeKeyEvent.KEYCODE_A, 1), false)
    }

    @Test fun autofillControllerMarksHostImportant() {
        val view = View(ctx)
        AutofillController(view, AutofillRegistry())
        // Constructing the controller is enough to change the view's autofill importance.
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.importantForAutofill)
    }

    @Test fun lambdaDispatcher() {
        fun d(v: Int, arg: Any?) = LambdaDispatcher(v)(arg)
        // A drawable with no intrinsic size is rendered at 96 by 96; one with an intrinsic size
        // keeps it.
        val bmp = d(0, ColorDrawable(Color.RED)) as Bitmap
        assertEquals(96 to 96, bmp.width to bmp.height)
        val sized = d(0, ShapeDrawable().apply { intrinsicWidth = 10; intrinsicHeight = 20 }) as Bitmap
        assertEquals(10 to 20, sized.width to sized.height)
        assertNull(d(0, null))
        // Case 2 builds a flag image URL from the upper-cased country code.
        assertEquals("https://flagsapi.com/DE/shiny/64.png", d(2, "de"))
        // Cases 9, 10, 14 and 15 produce a key: the package name, both fields joined, a JSON-style
        // quoted key with its value, and a record's value.
        assertEquals("pkg", d(9, InstalledApp("pkg", "Label", null)))
        assertEquals("ab", d(10, KeyedEntry("a", "b")))
        assertEquals("\"k\":v", d(14, mapOf("k" to "v").entries.first()))
        assertEquals(42, d(15, RecordItem(42)))
        // Cases 1, 3, 4 and 5 each turn on ignoreUnknownKeys. Case 5 also sets isLenient back to
        // false.
        for (v in intArrayOf(1, 3, 4, 5)) assertTrue(Json { LambdaDispatcher(v)(this) }.configuration.ignoreUnknownKeys)
        assertFalse(Json { isLenient = true; LambdaDispatcher(5)(this) }.configuration.isLenient)
        // Cases 7 and 8 pop up to splash or addVoucher inclusively. Case 16 pops to home but keeps
        // it, and launches single-top.
        for ((v, route) in listOf(7 to "splash", 8 to "addVoucher")) {
            val o = navOptions { LambdaDispatcher(v)(this) }
            assertEquals(route, o.popUpToRoute)
            assertTrue(o.isPopUpToInclusive())
        }
        val home = navOptions { LambdaDispatcher(16)(this) }
        assertEquals("home", home.popUpToRoute)
        assertFalse(home.isPopUpToInclusive())
        assertTrue(home.shouldLaunchSingleTop())
    }
}
