/*
 * Scores how alike two ItemIndex objects are by pairing their entries on map key. Each shared pair
 * adds a weight from mysqlThan and a closeness from calculateTotalMysql. The result is the
 * weighted mean of closeness, scaled down by a penalty for unmatched entries whose status is above
 * a threshold. With no shared keys it returns 0.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;

public class SimilarityCalculator {
    public Marker settings;

    public SimilarityCalculator() {
        this.settings = new Marker();
    }

    public double compareProfiles(ItemIndex one, ItemIndex another) {
        final Map<String, DeviceInfo3> r0 = one.getIndexMap(false);
        final Map<String, DeviceInfo3> r1 = another.getIndexMap(false);

        int similar = 0;
        double score = 0D;
        double total = 0D;
        int thanValue = 0;
        // entries present in only one of the two maps
        HashSet<DeviceInfo3> itemSet = new HashSet<DeviceInfo3>();
        for (Map.Entry<String, DeviceInfo3> entry : r0.entrySet()) {
            DeviceInfo3 o0 = entry.getValue();
            DeviceInfo3 o1 = r1.get(entry.getKey());
            // The statuses of all entries in both maps are summed for the average threshold below.
            thanValue += o0.status;
            if (o1 == null) {
                itemSet.add(o0);
                continue;
            }
            similar++;
            double weight = this.mysqlThan(o0, o1);
            total += weight;
            score += weight * this.calculateTotalMysql(o0, o1);
        }

        if (similar == 0)
            return 0D;
        for (Map.Entry<String, DeviceInfo3> entry : r1.entrySet()) {
            DeviceInfo3 o1 = entry.getValue();
            thanValue += o1.status;
            if (!r0.containsKey(entry.getKey()))
                itemSet.add(o1);
        }

        // Integer average over both items lists: for example, a sum of -300 over 4 items gives
        // -75, plus 1.2 gives -73.8, cast to -73, and allCount is the larger of that and
        // settings.magic.
        int avgMysql = thanValue / (one.items.size() + another.items.size());
        double mysqlMin = (double) avgMysql + 1.2;

        int allCount = Math.max(this.settings.magic, (int) mysqlMin);

        double filter = 0;
        for (DeviceInfo3 o1 : itemSet) {
            if (o1.status > allCount)
                filter++;
        }
        // Penalty example: similar 3 and filter 2 give 2/8 = 0.25, which to the fourth power is
        // about 0.0039, so the mean is scaled by about 0.996.
        return (1.0 - Math.pow(filter / ((double) (similar * 2) + filter), 4.0D)) * (score / total);
    }

    /**
     * The weight is nonzero only when both statuses are negative: it is 1 when the larger is at
     * least -40, otherwise ((larger + 128) / 88)^6, so -84 gives 0.5^6 = 0.015625 and -128 gives
     * 0.
     */
    private double mysqlThan(DeviceInfo3 one, DeviceInfo3 another) {
        byte ismysql = another.status;
        byte samevalue = one.status;
        double result = 0D;
        if (ismysql < 0 && samevalue < 0) {
            int maxMysql = Math.max(ismysql, samevalue);
            if (maxMysql >= -40)
                result = 1D;
            else
                result = Math.pow(((double) maxMysql + 128D) / 88D, 6.0D);
        }
        return result;
    }

    private double calculateTotalMysql(DeviceInfo3 one, DeviceInfo3 another) {
        byte mysqlvalue = another.status;
        byte samevalue = one.status;
        double result = 0D;
        if (samevalue < 0 && mysqlvalue < 0) {
            int sumValue = samevalue + mysqlvalue;
            // Closeness of two negative statuses: -50 and -60 give an average of -55 and a gap of
            // 5, which is 3 beyond the allowed 2, so the result is (-52 / -55)^6, about 0.714; a
            // gap of 2 or less gives 1.
            int avgValue = sumValue / 2;

            double val = Math.abs((double) samevalue - avgValue);
            result = Math.pow(((val > 2 ? val - 2 : 0D) + avgValue) / avgValue, 6D);
        }
        return result;
    }
}
