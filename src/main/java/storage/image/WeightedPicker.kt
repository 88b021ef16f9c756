/*
 * Picks entries by smooth weighted round-robin, carrying each entry's `currentWeight` between
 * calls on the shared entry objects. The method is synchronized, so concurrent picks cannot
 * interleave their updates.
 */
package storage.image

open class WeightedPicker<T>(entryList: ArrayList<RefreshContinuation>) {
    val entries = ArrayList<RefreshContinuation>()
    val items: ArrayList<RefreshContinuation> get() = entries

    init {
        entries.clear()
        entries.addAll(entryList)
    }

    @Synchronized
    fun pick(): T? {
        if (entries.size == 0) {
            return null
        }
        if (entries.size == 1) {
            return entries.first().value as T?
        }

        // 首先按照权重更新各项的当前机率(用于平滑加权轮询)
        for (e in entries) {
            // With weights 5, 1, 1 starting at 0, the first pick gives 5, 1, 1 and chooses A,
            // which drops to 5-7=-2. The second gives 3, 2, 2 and chooses A again. The third gives
            // 1, 3, 3 and chooses the first of the tied entries, B.
            e.currentWeight += e.weight
        }

        // 取本轮最大机率项
        val maxRng: RefreshContinuation = entries.maxByOrNull { it.currentWeight } ?: return null

        // 取本轮最大机率值
        val weightSum: Int = maxRng.currentWeight
        val sumMinValue: Int = entries.map { it.weight }.reduce { acc, weight ->
            acc + weight
        }

        // 将最大机率值减去权重总和(用于平滑加权轮询)
        maxRng.currentWeight = weightSum - sumMinValue
        return maxRng.value as T?
    }

}
