package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.CostOperationRecord;
import app.data.CostRecord;
import app.data.Settings2;
import app.database.routing.ConfiguracaoDao;
import app.database.routing.CustoRotaDao;
import app.database.routing.CustoRotaFilaDao;
import app.routing.RoutingDatabaseHelper;
import app.testing.TestEnvironment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The routing database: schema, DAOs over their entities, the upload queues and the settings row. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private TestEnvironment environment;

    @Before
    public void setUp() {
        environment = new TestEnvironment();
        context = environment.appContext();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new java.util.ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void createsEveryTableAndAddsMissingColumnsKeepingRows() {
        SQLiteDatabase old = context.openOrCreateDatabase("routing", 0, null);
        // A CustoRota table from before the Descricao column, holding one cost.
        old.execSQL("DROP TABLE CustoRota");
        old.execSQL("CREATE TABLE CustoRota (_id INTEGER PRIMARY KEY AUTOINCREMENT, CodigoRota INTEGER NOT NULL, CodigoTipoCusto INTEGER NOT NULL,"
                + " Valor TEXT NOT NULL, Comentario TEXT NOT NULL, DataHoraCusto TEXT NOT NULL, CodigoEntrega TEXT NOT NULL)");
        old.execSQL("INSERT INTO CustoRota (CodigoRota, CodigoTipoCusto, Valor, Comentario, DataHoraCusto, CodigoEntrega) VALUES (7, 2, '12.50', 'toll', '20261214080000', '55')");
        old.close();

        RoutingDatabaseHelper.createAllTables(context);
        RoutingDatabaseHelper.createAllTables(context);

        SQLiteDatabase db = context.openOrCreateDatabase("routing", 0, null);
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            c.moveToFirst();
            assertEquals(49, c.getInt(0));
        }
        assertTrue(columns(db, "Configuracao").size() > 80);
        assertTrue(columns(db, "LoginUsuario").contains("StatusLogin"));
        assertEquals("Descricao", columns(db, "CustoRota").get(7));
        try (Cursor c = db.rawQuery("SELECT Valor, Descricao FROM CustoRota", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("12.50", c.getString(0));
            assertEquals("(custo)", c.getString(1));
        }
        db.close();
    }

    @Test
    public void daoWritesReadsUpdatesAndDeletes() {
        CustoRotaDao dao = new CustoRotaDao(environment);
        CostRecord cost = new CostRecord();
        cost.setCodigoRota(7);
        cost.setCodigoTipoCusto(2);
        cost.setValor("12.50");
        cost.setComentario("toll");
        cost.setDataHoraCusto("20261214080000");
        cost.setCodigoEntrega("55");
        cost.setDescricao("Pedagio");
        int id = dao.insert(cost);
        assertTrue(id > 0);

        CostRecord read = (CostRecord) dao.getById(id);
        assertEquals("12.50", read.getValor());
        assertEquals("Pedagio", read.getDescricao());

        read.setValor("13.00");
        assertEquals(id, dao.insert(read));
        List items = dao.getItems();
        assertEquals(1, items.size());
        assertEquals("13.00", ((CostRecord) items.get(0)).getValor());

        assertEquals(1, dao.delete(read));
        assertNull(dao.getById(id));
        cost.setId(0);
        read.setId(0);
        dao.setItems(java.util.Arrays.asList(cost, read));
        assertEquals(2, dao.deleteAll());
        assertTrue(dao.getItems().isEmpty());
    }

    @Test
    public void settingsRoundTripThroughTheirTable() {
        ConfiguracaoDao dao = new ConfiguracaoDao(environment);
        Settings2 settings = new Settings2();
        settings.setUrlBaseServico("https://127.0.0.1:8443");
        settings.setGravarLog("S");
        settings.setIntervaloSync(45);
        int id = dao.insert(settings);
        assertTrue(id > 0);

        Settings2 read = (Settings2) dao.getItems().get(0);
        assertEquals(id, read.getId());
        assertEquals("https://127.0.0.1:8443", read.getUrlBaseServico());
        assertTrue(read.isRecordLog());
        assertEquals(45, read.getIntervaloSync());
        assertEquals(new Settings2().toContentValues(), ((Settings2) new ConfiguracaoDao(environment).getById(dao.insert(new Settings2()))).toContentValues());
    }

    @Test
    public void queueCountsPoisonsAfterAttemptsAndResets() {
        CustoRotaFilaDao queue = new CustoRotaFilaDao(environment);
        for (int i = 0; i < 3; i++) {
            CostOperationRecord op = new CostOperationRecord();
            op.setCodigoRota(7);
            op.setCodigoTipoCusto(i);
            op.setValor("1.00");
            op.setComentario("");
            op.setDataHoraCusto("20261214080000");
            op.setCodigoEntrega("55");
            queue.insert(op);
        }
        List items = queue.getItems();
        assertEquals(3, items.size());

        CostOperationRecord failing = (CostOperationRecord) items.get(1);
        for (int i = 0; i < 20; i++) {
            failing.incrementTentativas();
        }
        failing.markItemEnvenenado();
        queue.insert(failing);
        CostOperationRecord stored = (CostOperationRecord) queue.getById(failing.getId());
        assertTrue(stored.isItemEnvenenado());
        assertEquals(20, stored.getNumeroTentativas());
        assertFalse(((CostOperationRecord) queue.getById(((CostOperationRecord) items.get(0)).getId())).isItemEnvenenado());

        assertEquals(1, queue.resetPoisonedItems());
        stored = (CostOperationRecord) queue.getById(failing.getId());
        assertFalse(stored.isItemEnvenenado());
        assertEquals(15, stored.getNumeroTentativas());
    }
}
