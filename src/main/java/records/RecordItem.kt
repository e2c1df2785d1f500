/*
 * Wraps one value of any type, possibly null, with data-class equality.
 */
package records

data class RecordItem(val value: Any?)
