/*
 * Checks small units directly with JUnit: each test builds its object and asserts exact results,
 * including boundary and failure cases, and no state is shared between tests. Only flowAdapter
 * needs a coroutine, so it runs inside runBlocking and collects each flow to a list. The
 * file-level suppression lets the tests use declarations the compiler would otherwise reject for
 * their visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pieces

import androidx.collection.*
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.color.SrgbTransfer
import app.launcher.FlowAdapter
import app.voucher.VoucherStore
import collections.*
import coroutines.internal.SynchronizedLazy
import designtokens.TvDesignTokens
import font.scale.FontScaleConverter
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class PurePiecesTest {
    /**
     * Wraps JUnit's assertThrows with a reified type, so a call reads fails<E> { ... } and passes
     * only when the block throws E or a subtype of it.
     */
    private inline fun <reified T : Throwable> fails(crossinline block: () -> Unit) =
        assertThrows(T::class.java) { block() }

    @Test fun fontScaleConverter() {
        // The tables pair sp points 10 and 20 with dp points 15 and 40.
        val c = FontScaleConverter(floatArrayOf(10f, 20f), floatArrayOf(15f, 40f))
        assertEquals(15f, c.spToDp(10f), 1e-4f)         // table point
        // 15 sp is halfway from 10 to 20, so the result is halfway from 15 to 40: 27.5.
        assertEquals(27.5f, c.spToDp(15f), 1e-4f)       // between points
        // Below the first point it interpolates from (0,0): 5 is half of 10, so the result is half
        // of 15.
        assertEquals(7.5f, c.spToDp(5f), 1e-4f)         // from (0,0)
        // Past the last point it keeps the last ratio, 40/20 = 2, so 40 sp gives 80 dp.
        assertEquals(80f, c.spToDp(40f), 1e-4f)         // last ratio
        assertEquals(-27.5f, c.spToDp(-15f), 1e-4f)     // mirrored
        assertEquals(15f, c.dpToSp(27.5f), 1e-4f)
        assertEquals(40f, c.dpToSp(80f), 1e-4f)
        // The inverse mirrors negative input as well: -7.5 dp falls on the segment from the origin
        // and gives -5 sp.
        assertEquals(-5f, c.dpToSp(-7.5f), 1e-4f)
        // Tables of different lengths and empty tables are both rejected.
        fails<IllegalArgumentException> { FontScaleConverter(floatArrayOf(1f), floatArrayOf(1f, 2f)) }
        fails<IllegalArgumentException> { FontScaleConverter(FloatArray(0), FloatArray(0)) }
        val same = FontScaleConverter(floatArrayOf(10f, 20f), floatArrayOf(15f, 40f))
        // Equality and hashing follow the table contents, and one differing value (41) breaks
        // equality.
        assertEquals(c, same)
        assertEquals(c.hashCode(), same.hashCode())
        assertNotEquals(c, FontScaleConverter(floatArrayOf(10f, 20f), floatArrayOf(15f, 41f)))
    }

    @Test fun srgbTransfer() {
        // The constructor argument picks the mode: per the asserts, 1 encodes, 2 decodes and 0
        // passes values through.
        val enc = SrgbTransfer(1); val dec = SrgbTransfer(2); val id = SrgbTransfer(0)
        assertEquals(1.0, enc.invoke(1.0), 1e-9)
        // Near zero encoding is linear, a factor of 12.92: 0.001 gives 0.01292.
        assertEquals(0.01292, enc.invoke(0.001), 1e-9)
        assertEquals(1.0, dec.invoke(1.0), 1e-9)
        assertEquals(0.001, dec.invoke(0.01292), 1e-9)
        // Round trips hold within 1e-9 on both the linear and the curved parts, and for a negative
        // value.
        for (x in doubleArrayOf(0.002, 0.2, 0.5, 0.9)) assertEquals(x, dec.invoke(enc.invoke(x)), 1e-9)
        assertEquals(-0.2, dec.invoke(enc.invoke(-0.2)), 1e-9)
        assertEquals(0.3, id.invoke(0.3), 0.0)
        assertEquals(0.3f, enc.transform(0.3f), 0f)
    }

    @Test fun synchronizedLazy() {
        var calls = 0
        val lazy = SynchronizedLazy { calls++; "v" }
        // Before the first read, toString gives a fixed message rather than running the
        // initializer.
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        assertEquals("v", lazy.value)
        assertEquals("v", lazy.value)
        // Two reads ran the initializer once, and the initializer is then dropped.
        assertEquals(1, calls)
        assertNull(lazy.initializer)
        assertEquals("v", lazy.toString())
    }

    @Test fun indexedAndIntRangeIterators() {
        val map = SimpleArrayMap<String, Int>().apply { put("a", 1); put("b", 2); put("c", 3) }
        // The second argument picks keys (0) or values (1) at each index of the map.
        assertEquals(listOf("a", "b", "c"), IndexedIterator(map, 0).asSequence().toList())
        assertEquals(listOf(1, 2, 3), IndexedIterator(map, 1).asSequence().toList())
        val set = ArraySet<String>().apply { add("x"); add("y") }
        // Compared as sets, because ArraySet orders its items by hash.
        assertEquals(set.toSet(), IndexedIterator(set).asSequence().toSet())

        val it = IndexedIterator(map, 0)
        // remove is allowed only once after each next.
        fails<IllegalStateException> { it.remove() }
        assertEquals("a", it.next())
        it.remove()
        fails<IllegalStateException> { it.remove() }
        // After a remove the iteration goes on with "b" without skipping it.
        assertEquals(listOf("b", "c"), listOf(it.next(), it.next()))
        assertFalse(it.hasNext())
        fails<NoSuchElementException> { it.next() }
        // The removal reached the backing map.
        assertEquals(2, map.size())
        assertFalse(map.containsKey("a"))
        val sit = IndexedIterator(set); sit.next(); sit.remove()
        assertEquals(1, set.size)

        val list = MutableIntList().apply { add(1); add(2) }
        val ints = IntRangeIterator(list)
        assertEquals(listOf(1, 2), listOf(ints.nextInt(), ints.nextInt()))
        assertFalse(ints.hasNext())
        list.add(3)
        // hasNext reads the list's size live, so items added after the end become visible.
        assertTrue(ints.hasNext())
        assertEquals(3, ints.nextInt())
    }

    @Test fun tvDesignTokens() {
        val a = TvDesignTokens(); val b = TvDesignTokens()
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // Two default instances are equal and hash alike, and toString lists the fields starting
        // with focusRingWidth.
        assertTrue(a.toString().startsWith("TvDesignTokens(focusRingWidth=4.0.dp"))
    }

    @Test fun flowAdapter() = runBlocking<Unit> {
        // The second argument picks the operation, as the cases show.
        suspend fun run(up: Any?, v: Int, extra: Any?) = FlowAdapter(up, v, extra).toList()
        assertEquals(listOf(10, 20), run(flowOf(1, 2), 0, { x: Any? -> (x as Int) * 10 }))
        val key = { x: Any? -> (x as String?)?.lowercase() }
        // Consecutive items with the same lower-cased key are dropped. Here the second null, "A"
        // after "a" and "B" after "b" go, but the last "A" stays because it follows "b".
        assertEquals(listOf(null, "a", "b", "A"), run(flowOf(null, null, "a", "A", "b", "B", "A"), 2, key))
        // Stops at the first item that fails the predicate, so the later 1 is never emitted.
        assertEquals(listOf(1, 2), run(flowOf(1, 2, 3, 1), 3, { x: Any? -> (x as Int) < 3 }))
        val prefs = mutablePreferencesOf(VoucherStore.SELECTED_SERVER_ENDPOINT_KEY to "e1")
        // Maps each Preferences to its selected endpoint, giving null when the key is absent.
        assertEquals(listOf("e1", null), run(flowOf(prefs, emptyPreferences()), 4, null))
        assertEquals(listOf(2, 4), run(flowOf(1, 2, 3, 4), 9, { x: Any? -> (x as Int) % 2 == 0 }))
        val start: suspend FlowCollector<Any?>.() -> Unit = { emit("s") }
        // Here the first argument is a block that emits "s" before the flow passed third.
        assertEquals(listOf("s", 1, 2), run(start, 1, flowOf(1, 2)))
    }

    @Test fun arrayConstantClassesLoad() {
        assertEquals(0, EmptyFloats.emptyFloats.size)
        // zero is a compile-time constant, so load the class explicitly to run its initializer
        Class.forName(ArrayConstants::class.java.name)
        assertEquals(0, ArrayConstants.zero)
    }
}
