package app.model;

/**
 * The server's answer to a device activation: the success flag, the scenario (code and name) and
 * company, the configuration and clear-data passwords, and the settings in both forms. The
 * activation screen reads the same fields under its own names.
 */
public class ConfigResult {
    private boolean success;
    private String configPassword = "";
    private String clearDataPassword = "";
    private int companyCode;
    private String mobileConfig = "";
    private String mobileConfigJson = "";
    private int centerCode;
    private String centerName = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The configuration password (SenhaConfiguracao).
     */
    public String getLogin() {
        return configPassword;
    }

    public void setConfigPassword(String configPassword) {
        this.configPassword = configPassword;
    }

    /**
     * The clear-data password (SenhaLimparBanco).
     */
    public String getName() {
        return clearDataPassword;
    }

    public void setClearDataPassword(String clearDataPassword) {
        this.clearDataPassword = clearDataPassword;
    }

    /**
     * The company code (CodigoEmpresa).
     */
    public int getAccess() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * The settings in the "-"-separated form.
     */
    public String getAlternateToken() {
        return mobileConfig;
    }

    public void setMobileConfig(String mobileConfig) {
        this.mobileConfig = mobileConfig;
    }

    /**
     * The settings as JSON.
     */
    public String getToken() {
        return mobileConfigJson;
    }

    public void setMobileConfigJson(String mobileConfigJson) {
        this.mobileConfigJson = mobileConfigJson;
    }

    /**
     * The scenario code (CodigoCenario).
     */
    public int getCode() {
        return centerCode;
    }

    public void setCenterCode(int centerCode) {
        this.centerCode = centerCode;
    }

    /**
     * The scenario name (NomeCenario).
     */
    public String getAddress() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }
}
