/*
 * Pairs one slot name with its weight for WeightedPicker.pickWeightedSlot.
 */
package ads.core;

class WeightedEntry {
    final WeightedPicker picker;
    int weight;
    String slot;

    WeightedEntry(WeightedPicker picker) {
        this.picker=picker;
    }
}
