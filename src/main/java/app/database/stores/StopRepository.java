package app.database.stores;

import app.data.RecordRepository;
import app.data.DeliveryOrder;

/**
 * Store of table Entrega, implemented by EntregaDao.
 */
public interface StopRepository extends RecordRepository {
    int updateChegadaMacro(DeliveryOrder entity);

    int updateSaidaMacro(DeliveryOrder entity);
}
