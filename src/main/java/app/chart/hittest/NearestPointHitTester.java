/*
 * Nearest-point hit search for models with x values: finds the index of the x value nearest the
 * touch x and records it, together with its original-data index, in the HitTestInfo.
 */
package app.chart.hittest;

import com.scichart.core.model.FloatValues;
import com.scichart.data.model.SciListUtil;

import app.chart.model.PointSeriesModel;
import search.SearchMode;

/**
 * X-Y series specific implementation of {@link PointHitTestBase}
 *
 * @param <T> the type of {@link PointSeriesModel}
 */
public abstract class NearestPointHitTester<T extends PointSeriesModel> extends PointHitTestBase<T> {
    public NearestPointHitTester(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    public final void findNearestHit(HitTestInfo hitTestInfo, float x, float y) {
        FloatValues xValues = model.xValues;
        int dataIndex = SciListUtil.INSTANCE.findIndex(xValues.getItemsArray(), xValues.size(), model.isSorted, x, SearchMode.Nearest);
        // When findIndex returns -1, the method returns and hitTestInfo keeps its prior values.
        if (dataIndex == -1) return;
        int originIndex = model.indices.get(dataIndex);

        hitTestInfo.hitPoint.set(x, y);
        hitTestInfo.sourceIndex = originIndex;
        hitTestInfo.dataIndex = dataIndex;
        // The hit is marked empty if the index map yields -1 for this point.
        hitTestInfo.isEmpty = originIndex == -1 || dataIndex == -1;

    }
}
