/*
 * Stores route cost types and turns them into parallel description and code arrays for a selection
 * list. saveAll and deleteAllCostTypes delegate to the inherited upsertAll and deleteAll, and
 * hasCostTypes reports whether at least one row is stored.
 */
package app.route;

import java.util.List;

import app.core.Environment2;
import app.core.Logger;
import app.core.Session;
import app.data.RouteCostType;
import app.model.DataArrays;
import app.database.stores.OptionStore;

public class OptionList extends BaseRepository implements Session {
    private OptionStore store;
    private Logger logger;

    public OptionList(Environment2 environment, Logger logger, OptionStore optionStore) {
        super(logger, optionStore);
        this.logger = logger;
        this.store = optionStore;
    }

    @Override
    public boolean hasCostTypes() {
        return this.listAll().size() > 0;
    }

    @Override
    public DataArrays costTypeOptions() {
        boolean ok = false;
        String[] descriptions = null;
        int[] codes = null;
        int index = 0;

        try {
            List<RouteCostType> routeCostTypes = this.store.getItems();
            // Both arrays get one extra slot so entries fill indexes 1 through n and index 0 stays
            // null or 0; with three cost types the arrays have length 4 and index ends at 3.
            descriptions = new String[routeCostTypes.size() + 1];
            codes = new int[routeCostTypes.size() + 1];

            // slot 0 is left empty
            for (Object obj : routeCostTypes) {
                RouteCostType costType = (RouteCostType) obj;
                int next = index + 1;
                descriptions[next] = costType.getDescricao();
                codes[next] = costType.getCodigoTipoCustoRota();
                index = next;
            }

            ok = true;
        } catch (Exception exception) {
            this.logger.logError(exception);
        }

        return new DataArrays(descriptions, codes, ok, index);
    }

    @Override
    public boolean saveAll(List list) {
        return this.upsertAll(list);
    }

    @Override
    public boolean deleteAllCostTypes() {
        return this.deleteAll();
    }
}
