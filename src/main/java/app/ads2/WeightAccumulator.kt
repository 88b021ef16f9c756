/*
 * Called once per weighted item in turn, this gives each item the cumulative range start..end of
 * its weight and stores it in weightsById. Weights 3 then 5 give 0..3 and 3..8, total 8.
 */
package app.ads2

import app.model.WeightedItem
import app.weight.WeightTable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class WeightAccumulator(
    owner: WeightTable,
    val runningTotal: AtomicInteger,
    val weightsById: HashMap<Any?, WeightEntry>
) : Function1<Any?, Unit> {
    override fun invoke(entry: Any?) {
        val item = entry as WeightedItem
        val weight = item.weight
        // 记录该项在累计权重中的区间
        val weightEntry = WeightEntry(weight)
        weightEntry.start = runningTotal.get()
        weightEntry.end = runningTotal.addAndGet(weight)
        weightsById.put(entry, weightEntry)
    }
}
