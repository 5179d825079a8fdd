/*
 * Holds one delivery photo or signature capture and converts it to and from a database row.
 * loadFromCursor reads every column, including the NumeroTentativasProcessamento, ItemEnvenenado,
 * CodigoCenario and CodigoRota values whose fields BaseRecord holds, and toContentValues writes
 * the same columns back except _id. The yes/no columns are stored as the strings "S" and "N".
 * Private string setters turn blank input into "N", the ...Enabled setters write "S" or "N" from a
 * boolean, and the is... methods treat only an exact "S" as true.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class DeliveryPhoto extends BaseRecord implements DbRecord {
    /**
     * Stays 0 until setId or loadFromCursor assigns the row id.
     */
    private int id = 0;
    private String orderId;
    private String imageFile;
    private String imageDateTime;
    private String deliveryCode;
    private int deliveryId;
    private String signature;
    private int fieldId;
    private int formId;
    private String latitude;
    private String longitude;
    /**
     * highQualityFlag, sentFlag, photoRequired, invoiceFlag and occurrenceFlag hold "S" or "N"
     * text rather than booleans, so they can be written to their columns unchanged.
     */
    private String highQualityFlag;
    private String sentFlag;
    private String photoRequired;
    private String invoiceFlag;
    private String occurrenceFlag;
    private String signaturePhotoType;
    private int pendingFormId;

    public boolean isHighQualityFlag() {
        // Null or blank gives false before equals runs. The compare is case-sensitive, so "S"
        // gives true while "s" or "N" gives false.
        return (!CommonUtils.isBlank(highQualityFlag)) && highQualityFlag.equals("S");
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getSignature() {
        return signature;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getFormId() {
        return formId;
    }

    public String getImageDateTime() {
        return imageDateTime;
    }

    /**
     * Private raw getter that toContentValues uses, so the stored text is written rather than a
     * boolean.
     */
    private String getHighQualityFlag() {
        return highQualityFlag;
    }

    public boolean isSentFlag() {
        return (!CommonUtils.isBlank(sentFlag)) && sentFlag.equals("S");
    }

    private String getSentFlag() {
        return sentFlag;
    }

    private void setSentFlag(String string) {
        // Blank input, such as a blank Enviado column read by loadFromCursor, is stored as "N", so
        // isSentFlag and toContentValues see "N" instead of the blank value.
        sentFlag = CommonUtils.isBlank(string) ? "N" : string;
    }

    private String getPhotoRequired() {
        return photoRequired;
    }

    private void setPhotoRequired(String string) {
        photoRequired = CommonUtils.isBlank(string) ? "N" : string;
    }

    private String getInvoiceFlag() {
        return invoiceFlag;
    }

    private void setInvoiceFlag(String string) {
        invoiceFlag = CommonUtils.isBlank(string) ? "N" : string;
    }

    private String getOccurrenceFlag() {
        return occurrenceFlag;
    }

    private void setOccurrenceFlag(String string) {
        occurrenceFlag = CommonUtils.isBlank(string) ? "N" : string;
    }

    public boolean isPhotoRequired() {
        // Has no blank check. photoRequired must already be set by loadFromCursor,
        // setPhotoRequired or setPhotoRequiredEnabled, because a new instance holds null here.
        return getPhotoRequired().equals("S");
    }

    public String getSignaturePhotoType() {
        // Reports a blank type as "N" without changing the field, so toContentValues writes "N"
        // for an unset type.
        return CommonUtils.isBlank(signaturePhotoType) ? "N" : signaturePhotoType;
    }

    public int getPendingFormId() {
        return pendingFormId;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isInvoiceFlag() {
        return (!CommonUtils.isBlank(invoiceFlag)) && invoiceFlag.equals("S");
    }

    public boolean isOccurrenceFlag() {
        return (!CommonUtils.isBlank(occurrenceFlag)) && occurrenceFlag.equals("S");
    }

    public boolean isNotSent() {
        // Plain inverse of isSentFlag, so a null or blank sentFlag counts as not sent.
        return !isSentFlag();
    }

    public void setHighQualityFlagEnabled(boolean b) {
        highQualityFlag = b ? "S" : "N";
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        // The setters called here apply the blank defaults: the flags become "N", and signature,
        // latitude and longitude become "", when their column is blank.
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setOrderId(cursor.getString(cursor.getColumnIndex("IdPedido")));
        setImageFile(cursor.getString(cursor.getColumnIndex("ArquivoImagem")));
        setImageDateTime(cursor.getString(cursor.getColumnIndex("DataHoraImagem")));
        setDeliveryCode(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        setDeliveryId(cursor.getInt(cursor.getColumnIndex("IdEntrega")));
        // These four setters fill the fields BaseRecord holds from the same row.
        setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
        setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        setSignature(cursor.getString(cursor.getColumnIndex("AssinaturaEntrega")));
        setInvoiceFlag(cursor.getString(cursor.getColumnIndex("NotaFiscal")));
        setSentFlag(cursor.getString(cursor.getColumnIndex("Enviado")));
        setOccurrenceFlag(cursor.getString(cursor.getColumnIndex("Ocorrencia")));
        setFormId(cursor.getInt(cursor.getColumnIndex("CodigoFormulario")));
        setFieldId(cursor.getInt(cursor.getColumnIndex("CodigoCampo")));
        setHighQualityFlag(cursor.getString(cursor.getColumnIndex("AltaQualidade")));
        setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        setPhotoRequired(cursor.getString(cursor.getColumnIndex("FotoObrigatoria")));
        setSignaturePhotoType(cursor.getString(cursor.getColumnIndex("FotoTipoAssinatura")));
        setPendingFormId(cursor.getInt(cursor.getColumnIndex("IdFormularioPendente")));
    }

    private void setHighQualityFlag(String string) {
        highQualityFlag = CommonUtils.isBlank(string) ? "N" : string;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public ContentValues toContentValues() {
        // Writes every column that loadFromCursor reads except _id. The raw flag getters send the
        // stored "S"/"N" text out unchanged, and int fields go out as numbers, including 0 for ids
        // that were never set.
        ContentValues values = new ContentValues();

        values.put("IdPedido", getOrderId());
        values.put("ArquivoImagem", getImageFile());
        values.put("DataHoraImagem", getImageDateTime());
        values.put("CodigoEntrega", getDeliveryCode());
        values.put("IdEntrega", getDeliveryId());
        values.put("NumeroTentativasProcessamento", getNumeroTentativas());
        values.put("ItemEnvenenado", getItemEnvenenado());
        values.put("CodigoCenario", getCodigoCenario());
        values.put("CodigoRota", getCodigoRota());
        values.put("AssinaturaEntrega", getSignature());
        values.put("NotaFiscal", getInvoiceFlag());
        values.put("Enviado", getSentFlag());
        values.put("Ocorrencia", getOccurrenceFlag());
        values.put("CodigoFormulario", getFormId());
        values.put("CodigoCampo", getFieldId());
        values.put("AltaQualidade", getHighQualityFlag());
        values.put("Latitude", getLatitude());
        values.put("Longitude", getLongitude());
        values.put("FotoObrigatoria", getPhotoRequired());
        // Goes through the defaulting getter, so a null or blank type is written as "N".
        values.put("FotoTipoAssinatura", getSignaturePhotoType());
        values.put("IdFormularioPendente", getPendingFormId());

        return values;
    }

    public void setSignature(String signature) {
        // Blank becomes "" rather than null, so AssinaturaEntrega is written as an empty string.
        this.signature = CommonUtils.isBlank(signature) ? "" : signature;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setFieldId(int i) {
        fieldId = i;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setFormId(int i) {
        formId = i;
    }

    public void setImageDateTime(String imageDateTime) {
        this.imageDateTime = imageDateTime;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setSentFlagEnabled(boolean b) {
        sentFlag = b ? "S" : "N";
    }

    public void setPhotoRequiredEnabled(boolean b) {
        photoRequired = b ? "S" : "N";
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setSignaturePhotoType(String string) {
        // Stored as given; the "N" default applies only on read, in getSignaturePhotoType.
        signaturePhotoType = string;
    }

    public void setPendingFormId(int i) {
        pendingFormId = i;
    }

    public void setDeliveryId(int i) {
        deliveryId = i;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(String latitude) {
        // Same blank-to-"" rule as setSignature; setLongitude repeats it.
        this.latitude = CommonUtils.isBlank(latitude) ? "" : latitude;
    }

    @Override
    public String getDataHoraRegistro() {
        return imageDateTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = CommonUtils.isBlank(longitude) ? "" : longitude;
    }

    public void setInvoiceFlagEnabled(boolean b) {
        invoiceFlag = b ? "S" : "N";
    }

    public void setOccurrenceFlagEnabled(boolean b) {
        occurrenceFlag = b ? "S" : "N";
    }
}
