package ads.core;

/**
 * One slot and its weight parsed by WeightedPicker.
 */
class WeightedEntry {
    final WeightedPicker outer;
    int weight;
    String slot;

    WeightedEntry(WeightedPicker outer) {
        this.outer=outer;
    }
}
