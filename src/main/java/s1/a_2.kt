package s1

import java.util.concurrent.ThreadFactory

/** Makes threads with the given name. */
class a_2(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
