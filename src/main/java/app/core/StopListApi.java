package app.core;

/**
 * Temperature reading queue (StopList2, table TemperaturaFila). No caller uses it through this
 * type; its queue operations come from Counter, which StopList2 implements separately.
 */
public interface StopListApi {
}
