package app.sync.state;

/**
 * Resultado da checagem de um geofence (ControlTask / StaticTask): se a checagem pode rodar
 * agora (allowed) e se ela foi encerrada de forma forçada (forced), o que LocationCheckTask
 * guarda como "já notificado" para não checar de novo.
 */
public class LocationState {

	private boolean allowed;
	private boolean forced;

	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	/** A checagem da distância ao depósito pode rodar. */
	public boolean isReady() {
		return allowed;
	}

	/** O evento não deve mais ser disparado (o dia já passou do ponto que ele marca). */
	public boolean isNotified() {
		return forced;
	}
}
