/*
 * Holds one field definition of a form: its label, its kind (fieldType), its data type, S/N
 * permission and requirement flags, options, a default value and numeric limits. loadFromCursor
 * reads it from a Cursor row, and toContentValues writes it back under the same column names with
 * the data type lowercased. The predicates treat a flag as on only when it equals "S". The
 * input-kind checks need fieldType exactly "Input" plus a matching lowercased data type.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

@SuppressWarnings("unused")
public class FormField implements DbRecord {

    private int id;
    private int formCode;
    private int fieldCode;
    private String label = "";
    private String fieldType = "";
    private String dataType = "";
    private String required = "N";
    private String options = "";
    private String allowComment = "N";
    private String allowPhoto = "N";
    private String allowSignature = "N";
    private String defaultValue = "";
    /**
     * Boxed Integers defaulting to 0; hasLimits treats 0 in both as no limits at all.
     */
    private Integer maxValue = 0;
    private Integer minValue = 0;
    private String photoRequired = "N";
    private String signatureRequired = "N";

    /**
     * Lowercases dataType for comparisons and for the TipoDado column. setDataType keeps the field
     * non-null, so toLowerCase is never called on null.
     */
    private String getNormalizedDataType() {
        return dataType.toLowerCase();
    }

    private String getRequired() {
        return this.required;
    }

    private String getOptions() {
        return this.options;
    }

    private String getAllowComment() {
        return this.allowComment;
    }

    private String getFieldType() {
        return this.fieldType;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public boolean hasDefaultValue() {
        return !CommonUtils.isBlank(this.defaultValue);
    }

    /**
     * True if either bound is non-zero: min 0 with max 100 has limits, while min 0 with max 0 has
     * none.
     */
    public boolean hasLimits() {
        return (maxValue != 0 || minValue != 0);
    }

    /**
     * Field kinds are compared case-sensitively against exact strings, so "checkbox" matches none
     * of these checks.
     */
    public boolean isCheckbox(){
        return this.getFieldType().equals("Checkbox");
    }

    public boolean isCheckboxList(){
        return this.getFieldType().equals("CheckboxList");
    }

    public boolean isInput(){
        return this.getFieldType().equals("Input");
    }

    public boolean isRadio(){
        return this.getFieldType().equals("Radio");
    }

    public boolean isSelect(){
        return this.getFieldType().equals("Select");
    }

    public boolean isTerm(){
        return this.getFieldType().equals("Term");
    }

    public void setSignatureRequired(String signatureRequired){
        this.signatureRequired = signatureRequired;
    }

    public void setFieldCode(int fieldCode){
        this.fieldCode = fieldCode;
    }

    public void setFormCode(int formCode){
        this.formCode = formCode;
    }

    public void setPhotoRequired(String photoRequired){
        this.photoRequired = photoRequired;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public void setRequired(String required){
        this.required = required;
    }

    public void setOptions(String options){
        this.options = options;
    }

    public void setAllowSignature(String allowSignature){
        this.allowSignature = CommonUtils.isBlank(allowSignature) ? "N" : allowSignature;
    }

    public void setAllowComment(String allowComment){
        this.allowComment = allowComment;
    }

    public void setAllowPhoto(String allowPhoto){
        this.allowPhoto = allowPhoto;
    }

    public void setFieldType(String fieldType){
        this.fieldType = fieldType;
    }

    /**
     * Null or blank becomes "", so getNormalizedDataType and the is...Input checks never see null.
     */
    public void setDataType(String dataType){
        this.dataType = CommonUtils.isBlank(dataType) ? "" : dataType;
    }

    public void setMaxValue(int maxValue){
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue){
        this.minValue = minValue;
    }

    /**
     * Reads the row at the cursor's current position, and every named column must be present. Only
     * PermiteAssinatura and TipoDado are normalized on the way in; the other string columns are
     * stored as read, including null.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setFormCode(cursor.getInt(cursor.getColumnIndex("CodigoFormulario")));
        setFieldCode(cursor.getInt(cursor.getColumnIndex("CodigoCampo")));
        setLabel(cursor.getString(cursor.getColumnIndex("Label")));
        setFieldType(cursor.getString(cursor.getColumnIndex("TipoCampo")));
        setDataType(cursor.getString(cursor.getColumnIndex("TipoDado")));
        setRequired(cursor.getString(cursor.getColumnIndex("Obrigatorio")));
        setOptions(cursor.getString(cursor.getColumnIndex("Opcoes")));
        setAllowComment(cursor.getString(cursor.getColumnIndex("PermiteComentario")));
        setAllowPhoto(cursor.getString(cursor.getColumnIndex("PermiteFoto")));
        setAllowSignature(cursor.getString(cursor.getColumnIndex("PermiteAssinatura")));
        setDefaultValue(cursor.getString(cursor.getColumnIndex("ValorPadrao")));
        setMaxValue(cursor.getInt(cursor.getColumnIndex("ValorMaximo")));
        setMinValue(cursor.getInt(cursor.getColumnIndex("ValorMinimo")));
        setPhotoRequired(cursor.getString(cursor.getColumnIndex("FotoObrigatoria")));
        setSignatureRequired(cursor.getString(cursor.getColumnIndex("AssinaturaObrigatoria")));
    }

    // line breaks are stored encoded as "$|$"
    public void setDefaultValue(String defaultValue) {
        // Null stays null; otherwise every "$|$" becomes a newline, so "Line1$|$Line2" is held as
        // two lines.
        this.defaultValue = defaultValue == null ? defaultValue : defaultValue.replace("$|$", "\n");
    }

    public String getSignatureRequired() {
        return signatureRequired;
    }

    /**
     * ValorMinimo is written here and read back in loadFromCursor.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("CodigoFormulario", this.getFormCode());
        values.put("CodigoCampo", this.getFieldCode());
        values.put("Label", this.getLabel());
        values.put("TipoCampo", this.getFieldType());
        // A value loaded as "Number" is written back as "number"; the is...Input checks give the
        // same answer either way.
        values.put("TipoDado", this.getNormalizedDataType());
        values.put("Obrigatorio", this.getRequired());
        values.put("Opcoes", this.getOptions());
        values.put("PermiteComentario", this.getAllowComment());
        values.put("PermiteFoto", this.getAllowPhoto());
        values.put("PermiteAssinatura", this.getAllowSignature());
        // Written as held, with real line breaks. Reading it back leaves it unchanged, because it
        // no longer contains "$|$".
        values.put("ValorPadrao", this.getDefaultValue());
        values.put("ValorMaximo", this.getMaxValue());
        values.put("ValorMinimo", this.getMinValue());
        values.put("FotoObrigatoria", this.getPhotoRequired());
        values.put("AssinaturaObrigatoria", this.getSignatureRequired());

        return values;
    }

    public boolean isSignatureRequired() {
        return this.signatureRequired.equals("S");
    }

    @Override
    public int getId() {
        return id;
    }

    public int getFieldCode() {
        return this.fieldCode;
    }

    public int getFormCode() {
        return this.formCode;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoRequired() {
        return this.photoRequired;
    }

    public boolean isPhotoRequired() {
        return this.photoRequired.equals("S");
    }

    /**
     * Needs fieldType exactly "Input" and a data type of "date" in any letter case, such as
     * "Date".
     */
    public boolean isDateInput() {
        return (this.isInput() && getNormalizedDataType().equals("date"));
    }

    public boolean isNumberInput() {
        return (this.isInput() && getNormalizedDataType().equals("number"));
    }

    public boolean isTextInput() {
        return (this.isInput() && getNormalizedDataType().equals("text"));
    }

    public boolean isTimeInput() {
        return (this.isInput() && getNormalizedDataType().equals("time"));
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Splits on a literal "|", escaped because split takes a regex. "A|B|C" gives three options,
     * an empty string gives one empty option, and trailing empty options are dropped.
     */
    public String[] getOptionsList() {
        return this.getOptions().split("\\|");
    }

    public boolean isRequired() {
        return this.getRequired().equals("S");
    }

    public String getAllowSignature() {
        return allowSignature;
    }

    public boolean isSignatureAllowed() {
        return this.allowSignature.equals("S");
    }

    public boolean isCommentAllowed() {
        return this.allowComment.equals("S");
    }

    public String getAllowPhoto() {
        return allowPhoto;
    }

    public boolean isPhotoAllowed() {
        return this.allowPhoto.equals("S");
    }
}
