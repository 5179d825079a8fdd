package app.database.stores;

import app.data.RecordRepository;
import app.data.DeliveryOrder;

import java.util.List;

/**
 * Store of table Entrega, implemented by EntregaDao.
 */
public interface StopRepository extends RecordRepository {
    int updateChegadaMacro(DeliveryOrder entity);

    int updateSaidaMacro(DeliveryOrder entity);

    List findAllOrderedBy(String orderByClause);
}
