package app.update

import java.util.concurrent.ThreadFactory

/** Makes threads with the given name. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
