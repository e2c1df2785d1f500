/*
 * Builds a Segment from the given id and previous segment, passing 0.
 */
package app.sync

object CreateSegmentReference : (Long, Segment?) -> Segment {
    override fun invoke(id: Long, prev: Segment?): Segment =
        Segment(id, prev, 0)
}
