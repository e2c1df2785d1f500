package app.voucher2

/** Asks the supervisor to reconnect. */
internal class AwaitConnectionJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Delegates entirely to the supervisor; this job reads and publishes no state.
        viewModel.supervisor.reconnect()
    }
}
