package app.cost;

/**
 * A route cost as entered by the driver: kept in CustoRota (CostRecord) and queued for the server
 * in CustoRotaFila (CostOperationRecord).
 */
public interface CostEntry {
    int getId();

    void setId(int id);

    int getCodigoRota();

    int getCodigoTipoCusto();

    String getValor();

    String getComentario();

    String getDataHoraCusto();

    String getCodigoEntrega();

    String getLatitude();

    String getLongitude();
}
