package app.common;

/**
 * Answer to "is there a dynamic form to fill now?": a success flag, the id of the form to open
 * (0 when none) and, for the end-of-day check, the ids of further eligible forms.
 * <p>
 * Callers read the same two values under several names: the flag through isSuccess, isPending,
 * hasPending, hasItems, isActive and hasFormulario; the form id through getFormId, getCode,
 * getResultId, getCodigoFormulario, getOccurrenceId and the fields formId and formCode.
 */
public class SyncResult {
    /**
     * Ids of the other eligible forms; empty, never null, when there are none.
     */
    public final int[] macroIds;
    public final int formId;
    /**
     * Same value as formId.
     */
    public final int formCode;

    private final boolean success;

    private SyncResult(boolean success, int[] macroIds, int formId) {
        this.success = success;
        this.macroIds = macroIds == null ? new int[0] : macroIds;
        this.formId = formId;
        this.formCode = formId;
    }

    public static SyncResult of(boolean success, int formId) {
        return new SyncResult(success, new int[0], formId);
    }

    public static SyncResult ofItems(boolean success, int[] macroIds, int formId) {
        return new SyncResult(success, macroIds, formId);
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Same as isSuccess.
     */
    public boolean isPending() {
        return success;
    }

    /**
     * Same as isSuccess.
     */
    public boolean hasPending() {
        return success;
    }

    /**
     * Same as isSuccess.
     */
    public boolean hasItems() {
        return success;
    }

    /**
     * Same as isSuccess.
     */
    public boolean isActive() {
        return success;
    }

    /**
     * Same as isSuccess.
     */
    public boolean hasFormulario() {
        return success;
    }

    public int getFormId() {
        return formId;
    }

    /**
     * Same as getFormId.
     */
    public int getCode() {
        return formId;
    }

    /**
     * Same as getFormId.
     */
    public int getResultId() {
        return formId;
    }

    /**
     * Same as getFormId.
     */
    public int getCodigoFormulario() {
        return formId;
    }

    /**
     * Same as getFormId.
     */
    public int getOccurrenceId() {
        return formId;
    }
}
