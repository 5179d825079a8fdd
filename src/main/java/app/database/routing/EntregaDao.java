/*
 * Maps BaseDao onto the Entrega table of the routing database, reading CustomerColumns into
 * DeliveryOrder entities. It adds two partial updates that write only selected columns of the one
 * row matched by _id.
 */
package app.database.routing;

import app.core.Environment2;

import app.data.DeliveryOrder;

import app.database.columns.CustomerColumns;

import app.database.stores.StopRepository;

import android.content.ContentValues;

public class EntregaDao extends BaseDao implements StopRepository {
    public EntregaDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    @Override
    public int updateChegadaMacro(DeliveryOrder entity) {
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        ContentValues values = new ContentValues();
        values.put("IdMacro", entity.getIdMacro());
        values.put("DataHoraMacro", entity.getDataHoraMacro());
        values.put("PossuiImagemDevolucao", entity.getPossuiImagemDevolucao());
        values.put("DataHoraMacroChegada", entity.getDataHoraMacroChegada());
        return updateRows(values, selection, selectionArgs);
    }

    @Override
    public int updateSaidaMacro(DeliveryOrder entity) {
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        ContentValues values = new ContentValues();
        values.put("IdMacro", entity.getIdMacro());
        values.put("DataHoraMacro", entity.getDataHoraMacro());
        values.put("Devolucao", entity.getDevolucao());
        values.put("IdTipoOcorrencia", entity.getIdTipoOcorrencia());
        values.put("PossuiSenhaCodigoBarras", "N");
        values.put("ChaveInicioAtendimentoLida", "N");
        return updateRows(values, selection, selectionArgs);
    }

    @Override
    protected String getDatabaseName() {
        return "routing";
    }

    @Override
    protected String getIdColumn() {
        return "SequenciaEntrega";
    }

    @Override
    protected String[] getColumns() {
        return CustomerColumns.columns;
    }

    @Override
    protected String getTableName() {
        return "Entrega";
    }

    @Override
    protected DeliveryOrder newEntity() {
        return DeliveryOrder.newInstance();
    }
}
