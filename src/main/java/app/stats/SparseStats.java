/*
 * Sums the values of a SparseIntArray into a grand total and two threshold buckets keyed on the
 * entry keys, returned as a BucketCounts; two such results can be compared with
 * BucketCounts.subtract, which takes the difference of each field.
 */
package app.stats;

import android.util.SparseIntArray;

public abstract class SparseStats {

    public static BucketCounts countBuckets(SparseIntArray[] rules) {
        int total;
        int above16;
        int above700;
        total = 0;
        above16 = 0;
        above700 = 0;
        // A null array or a null first element yields all three counts as zero; only rules[0] is
        // ever read, so any later arrays are ignored.
        if (rules == null || rules[0] == null) {
        } else {
            SparseIntArray f = rules[0];
            int i = 0;
            while (true) {
                if (i >= f.size()) {
                    break;
                }
                int key = f.keyAt(i);
                int value = f.valueAt(i);
                total = total + value;
                // The buckets overlap because a key above 700 is also above 16: for entries {10:3,
                // 20:5, 800:2} the result is total 10, above16 7, above700 2.
                if (key > 700) {
                    above700 = above700 + value;
                }
                if (key > 16) {
                    above16 = above16 + value;
                }
                i = i + 1;
            }
        }
        return new BucketCounts(total, above16, above700);
    }

    public static class BucketCounts {
        int above16;
        int above700;
        int total;

        public BucketCounts(int total, int above16, int above700) {
            this.total = total;
            this.above16 = above16;
            this.above700 = above700;
        }

        /**
         * Nothing is clamped, so a field goes negative when the argument's count for it is larger.
         */
        public BucketCounts subtract(BucketCounts minusTotals) {
            int total = this.total - minusTotals.getTotal();
            int above16 = this.above16 - minusTotals.getAbove16();
            int above700 = this.above700 - minusTotals.getAbove700();
            return new BucketCounts(total, above16, above700);
        }

        public int getAbove700() {
            return above700;
        }

        public int getAbove16() {
            return above16;
        }

        public int getTotal() {
            return total;
        }
    }

}
