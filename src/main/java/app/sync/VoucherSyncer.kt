package app.sync

import kotlin.coroutines.Continuation

/** Owner of app.voucher.StoreRelayContinuation; nothing in the program creates one. */
interface VoucherSyncer {
    fun e(value: Any?, continuation: Continuation<Any?>): Any?
}
