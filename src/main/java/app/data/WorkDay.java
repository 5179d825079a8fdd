/*
 * Holds one working day's status as paired flags and timestamps (import, day start and end, lunch,
 * break, overnight stop, depot return, loaded route) and moves them between a database cursor and
 * ContentValues under matching column names. One shared copy can be kept through the static
 * getInstance and setInstance pair, while newInstance builds detached objects. Flags are kept as
 * strings and read through the is* methods, which compare with "S"; isWorking, isAvailable and
 * shouldReturnToDepot combine them. The set*Flag methods and timestamp setters change the state
 * that toContentValues writes out.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

// Flags are stored as "S" (yes) or "N" (no).
public class WorkDay implements DbRecord {
    /**
     * Shared copy returned by getInstance; it stays null until setInstance is called, and
     * setInstance(null) clears it again.
     */
    private static WorkDay instance = null;
    private int id;
    private String importacao;
    private String dataHoraImportacao;
    private String inicioDia;
    private String dataHoraInicioDia;
    private String almoco;
    private String dataHoraSaidaAlmoco;
    private String dataHoraRetornoAlmoco;
    private String fimDia;
    private String dataHoraFimDia;
    private String retornoDeposito;
    private String dataHoraRetornoDeposito;
    private String intervalo;
    private String dataHoraSaidaIntervalo;
    private String dataHoraRetornoIntervalo;
    private String pernoite;
    private String dataHoraSaidaPernoite;
    private String dataHoraRetornoPernoite;
    private String dataHoraUltimaAtualizacaoConfiguracao;
    private String dataHoraUltimaAtualizacaoItens;
    private String rotaCarregada;
    private String dataHoraRotaCarregada;

    /**
     * Private so objects come only from newInstance; all eight flags start at "N" and all thirteen
     * timestamps at "", so the is* checks can run on a fresh object without meeting a null string.
     */
    private WorkDay() {
        setImportacaoFlag(false);
        setDataHoraImportacao("");
        setInicioDiaFlag(false);
        setDataHoraInicioDia("");
        setAlmocoFlag(false);
        setDataHoraSaidaAlmoco("");
        setDataHoraRetornoAlmoco("");
        setFimDiaFlag(false);
        setDataHoraFimDia("");
        setRetornoDepositoFlag(false);
        setDataHoraRetornoDeposito("");
        setIntervaloFlag(false);
        setDataHoraSaidaIntervalo("");
        setDataHoraRetornoIntervalo("");
        setPernoiteFlag(false);
        setDataHoraSaidaPernoite("");
        setDataHoraRetornoPernoite("");
        setDataHoraUltimaAtualizacaoConfiguracao("");
        setDataHoraUltimaAtualizacaoItens("");
        setRotaCarregadaFlag(false);
        setDataHoraRotaCarregada("");
    }

    public static WorkDay getInstance() {
        return instance;
    }

    /**
     * Builds a detached object; it does not become the shared copy until it is passed to
     * setInstance.
     */
    public static WorkDay newInstance() {
        return new WorkDay();
    }

    public static void setInstance(WorkDay workDay) {
        instance = workDay;
    }

    /**
     * Raw setters used when loading: almoco, fimDia, importacao, inicioDia and retornoDeposito
     * take the column value as is, so a null there makes the matching is* method throw
     * NullPointerException.
     */
    private void setAlmoco(String s) {
        almoco = s;
    }

    private void setFimDia(String s) {
        fimDia = s;
    }

    private void setImportacao(String s) {
        importacao = s;
    }

    private void setInicioDia(String s) {
        inicioDia = s;
    }

    /**
     * Blank values, as judged by CommonUtils.isBlank, default to "N", so a blank Intervalo,
     * Pernoite or RotaCarregada column reads as not set.
     */
    private void setIntervalo(String s) {
        intervalo = CommonUtils.isBlank(s) ? "N" : s;
    }

    private void setPernoite(String s) {
        pernoite = CommonUtils.isBlank(s) ? "N" : s;
    }

    private void setRetornoDeposito(String s) {
        retornoDeposito = s;
    }

    private void setRotaCarregada(String s) {
        rotaCarregada = CommonUtils.isBlank(s) ? "N" : s;
    }

    /**
     * Only the exact string "S" counts as set; any other value, such as "N" or a lowercase "s",
     * reads as false.
     */
    public boolean isIntervalo() {
        return intervalo.equals("S");
    }

    public boolean isPernoite() {
        return pernoite.equals("S");
    }

    public boolean isRetornoDeposito() {
        return retornoDeposito.equals("S");
    }

    public boolean isRotaCarregada() {
        return rotaCarregada.equals("S");
    }

    /**
     * True only between start and end of the day: inicioDia "S" with fimDia "N" gives true, while
     * both "S" gives false.
     */
    public boolean isWorking() {
        return isInicioDia() && !isFimDia();
    }

    /**
     * Also false during an overnight stop, break or lunch; for example a started, unfinished day
     * with almoco "S" is working but not available.
     */
    public boolean isAvailable() {
        return isWorking() && !isPernoite() && !isIntervalo() && !isAlmoco();
    }

    /**
     * The return to the depot is still due: the day was started, not ended, and the return was
     * not yet recorded.
     */
    public boolean shouldReturnToDepot() {
        return isWorking() && !isRetornoDeposito();
    }

    /**
     * Returns every flag to "N" and clears the timestamps as the constructor does, except that
     * dataHoraUltimaAtualizacaoItens and id keep their current values.
     */
    public void reset() {
        setImportacaoFlag(false);
        setDataHoraImportacao("");
        setInicioDiaFlag(false);
        setDataHoraInicioDia("");
        setAlmocoFlag(false);
        setDataHoraSaidaAlmoco("");
        setDataHoraRetornoAlmoco("");
        setRetornoDepositoFlag(false);
        setDataHoraRetornoDeposito("");
        setFimDiaFlag(false);
        setDataHoraFimDia("");
        setIntervaloFlag(false);
        setDataHoraSaidaIntervalo("");
        setDataHoraRetornoIntervalo("");
        setPernoiteFlag(false);
        setDataHoraSaidaPernoite("");
        setDataHoraRetornoPernoite("");
        setDataHoraUltimaAtualizacaoConfiguracao("");
        setRotaCarregadaFlag(false);
        setDataHoraRotaCarregada("");
    }

    /**
     * Boolean setters write the stored "S"/"N" form; the other set*Flag methods follow the same
     * rule.
     */
    public void setAlmocoFlag(boolean b) {
        almoco = b ? "S" : "N";
    }

    public void setDataHoraFimDia(String s) {
        dataHoraFimDia = s;
    }

    public void setDataHoraImportacao(String s) {
        dataHoraImportacao = s;
    }

    public void setDataHoraInicioDia(String s) {
        dataHoraInicioDia = s;
    }

    public void setDataHoraRetornoAlmoco(String s) {
        dataHoraRetornoAlmoco = s;
    }

    public void setDataHoraRetornoDeposito(String s) {
        dataHoraRetornoDeposito = s;
    }

    public void setDataHoraRetornoIntervalo(String s) {
        dataHoraRetornoIntervalo = s;
    }

    public void setDataHoraRetornoPernoite(String s) {
        dataHoraRetornoPernoite = s;
    }

    /**
     * Unlike the other timestamp setters, blank input is stored as "".
     */
    public void setDataHoraRotaCarregada(String s) {
        dataHoraRotaCarregada = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setDataHoraSaidaAlmoco(String s) {
        dataHoraSaidaAlmoco = s;
    }

    public void setDataHoraSaidaIntervalo(String s) {
        dataHoraSaidaIntervalo = s;
    }

    public void setDataHoraSaidaPernoite(String s) {
        dataHoraSaidaPernoite = s;
    }

    public void setDataHoraUltimaAtualizacaoConfiguracao(String s) {
        dataHoraUltimaAtualizacaoConfiguracao = s;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        // Each flag column goes through a private string setter rather than a set*Flag method, so
        // stored values are kept as they are except where that setter substitutes "N".
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setImportacao(cursor.getString(cursor.getColumnIndex("Importacao")));
        setDataHoraImportacao(cursor.getString(cursor.getColumnIndex("DataHoraImportacao")));
        setInicioDia(cursor.getString(cursor.getColumnIndex("InicioDia")));
        setDataHoraInicioDia(cursor.getString(cursor.getColumnIndex("DataHoraInicioDia")));
        setAlmoco(cursor.getString(cursor.getColumnIndex("Almoco")));
        setDataHoraSaidaAlmoco(cursor.getString(cursor.getColumnIndex("DataHoraSaidaAlmoco")));
        setDataHoraRetornoAlmoco(cursor.getString(cursor.getColumnIndex("DataHoraRetornoAlmoco")));
        setFimDia(cursor.getString(cursor.getColumnIndex("FimDia")));
        setDataHoraFimDia(cursor.getString(cursor.getColumnIndex("DataHoraFimDia")));
        setRetornoDeposito(cursor.getString(cursor.getColumnIndex("RetornoDeposito")));
        setDataHoraRetornoDeposito(cursor.getString(cursor.getColumnIndex("DataHoraRetornoDeposito")));
        setIntervalo(cursor.getString(cursor.getColumnIndex("Intervalo")));
        setDataHoraSaidaIntervalo(cursor.getString(cursor.getColumnIndex("DataHoraSaidaIntervalo")));
        setDataHoraRetornoIntervalo(cursor.getString(cursor.getColumnIndex("DataHoraRetornoIntervalo")));
        setPernoite(cursor.getString(cursor.getColumnIndex("Pernoite")));
        setDataHoraSaidaPernoite(cursor.getString(cursor.getColumnIndex("DataHoraSaidaPernoite")));
        setDataHoraRetornoPernoite(cursor.getString(cursor.getColumnIndex("DataHoraRetornoPernoite")));
        setDataHoraUltimaAtualizacaoConfiguracao(cursor.getString(cursor.getColumnIndex("DataHoraUltimaAtualizacaoConfiguracao")));
        // This field lives in the column "DataHoraUltimaAtualizacaoItensEnvenenados";
        // toContentValues uses the same key, so both must change together.
        setDataHoraUltimaAtualizacaoItens(cursor.getString(cursor.getColumnIndex("DataHoraUltimaAtualizacaoItensEnvenenados")));
        setRotaCarregada(cursor.getString(cursor.getColumnIndex("RotaCarregada")));
        setDataHoraRotaCarregada(cursor.getString(cursor.getColumnIndex("DataHoraRotaCarregada")));
    }

    public void setDataHoraUltimaAtualizacaoItens(String s) {
        this.dataHoraUltimaAtualizacaoItens = s;
    }

    public void setImportacaoFlag(boolean b) {
        importacao = b ? "S" : "N";
    }

    @Override
    public ContentValues toContentValues() {
        // No "_id" key is written; the id is only read in loadFromCursor or set through setId.
        ContentValues contentValues = new ContentValues();

        // Flags go out in their raw stored form through the private getters, so any flag value
        // loaded from the cursor is written back unchanged.
        contentValues.put("Importacao", getImportacao());
        contentValues.put("DataHoraImportacao", getDataHoraImportacao());
        contentValues.put("InicioDia", getInicioDia());
        contentValues.put("DataHoraInicioDia", getDataHoraInicioDia());
        contentValues.put("Almoco", getAlmoco());
        contentValues.put("DataHoraSaidaAlmoco", getDataHoraSaidaAlmoco());
        contentValues.put("DataHoraRetornoAlmoco", getDataHoraRetornoAlmoco());
        contentValues.put("FimDia", getFimDia());
        contentValues.put("DataHoraFimDia", getDataHoraFimDia());
        contentValues.put("RetornoDeposito", getRetornoDeposito());
        contentValues.put("DataHoraRetornoDeposito", getDataHoraRetornoDeposito());
        contentValues.put("Intervalo", getIntervalo());
        contentValues.put("DataHoraSaidaIntervalo", getDataHoraSaidaIntervalo());
        contentValues.put("DataHoraRetornoIntervalo", getDataHoraRetornoIntervalo());
        contentValues.put("Pernoite", getPernoite());
        contentValues.put("DataHoraSaidaPernoite", getDataHoraSaidaPernoite());
        contentValues.put("DataHoraRetornoPernoite", getDataHoraRetornoPernoite());
        contentValues.put("DataHoraUltimaAtualizacaoConfiguracao", getDataHoraUltimaAtualizacaoConfiguracao());
        contentValues.put("DataHoraUltimaAtualizacaoItensEnvenenados", getDataHoraUltimaAtualizacaoItens());
        contentValues.put("RotaCarregada", getRotaCarregada());
        contentValues.put("DataHoraRotaCarregada", getDataHoraRotaCarregada());

        return contentValues;
    }

    /**
     * These private getters expose the raw flag strings only to toContentValues; outside this
     * class flags can be read only through the is* methods.
     */
    private String getAlmoco() {
        return almoco;
    }

    private String getFimDia() {
        return fimDia;
    }

    private String getImportacao() {
        return importacao;
    }

    private String getInicioDia() {
        return inicioDia;
    }

    private String getIntervalo() {
        return intervalo;
    }

    private String getPernoite() {
        return pernoite;
    }

    private String getRetornoDeposito() {
        return retornoDeposito;
    }

    private String getRotaCarregada() {
        return rotaCarregada;
    }

    /**
     * Compares with "S" like the other is* methods; it throws NullPointerException if almoco was
     * loaded as null.
     */
    public boolean isAlmoco() {
        return almoco.equals("S");
    }

    public boolean isFimDia() {
        return fimDia.equals("S");
    }

    public boolean isImportacao() {
        return importacao.equals("S");
    }

    public boolean isInicioDia() {
        return inicioDia.equals("S");
    }

    public void setFimDiaFlag(boolean b) {
        fimDia = b ? "S" : "N";
    }

    @Override
    public int getId() {
        return id;
    }

    public void setInicioDiaFlag(boolean b) {
        inicioDia = b ? "S" : "N";
    }

    public String getDataHoraFimDia() {
        return dataHoraFimDia;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getDataHoraImportacao() {
        return dataHoraImportacao;
    }

    public void setIntervaloFlag(boolean b) {
        intervalo = b ? "S" : "N";
    }

    public String getDataHoraInicioDia() {
        return dataHoraInicioDia;
    }

    public String getDataHoraRetornoAlmoco() {
        return dataHoraRetornoAlmoco;
    }

    public void setPernoiteFlag(boolean b) {
        pernoite = b ? "S" : "N";
    }

    public String getDataHoraRetornoDeposito() {
        return dataHoraRetornoDeposito;
    }

    public String getDataHoraRetornoIntervalo() {
        return dataHoraRetornoIntervalo;
    }

    public void setRetornoDepositoFlag(boolean b) {
        retornoDeposito = b ? "S" : "N";
    }

    public String getDataHoraRetornoPernoite() {
        return dataHoraRetornoPernoite;
    }

    public String getDataHoraRotaCarregada() {
        return dataHoraRotaCarregada;
    }

    public void setRotaCarregadaFlag(boolean b) {
        rotaCarregada = b ? "S" : "N";
    }

    public String getDataHoraSaidaAlmoco() {
        return dataHoraSaidaAlmoco;
    }

    public String getDataHoraSaidaIntervalo() {
        return dataHoraSaidaIntervalo;
    }

    public String getDataHoraSaidaPernoite() {
        return dataHoraSaidaPernoite;
    }

    public String getDataHoraUltimaAtualizacaoConfiguracao() {
        return dataHoraUltimaAtualizacaoConfiguracao;
    }

    public String getDataHoraUltimaAtualizacaoItens() {
        return dataHoraUltimaAtualizacaoItens;
    }
}
