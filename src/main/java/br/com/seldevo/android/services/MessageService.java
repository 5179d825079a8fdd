package br.com.seldevo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import messages.MessageHandler;
import messages.MessageHandlerFactory;

/**
 * Recebedor das mensagens push do aplicativo: cada mensagem chega como um start com os extras
 * "type" (de "0" a "14") e "body" (o texto JSON), e é tratada fora da thread principal pelo
 * handler que o MessageHandlerFactory escolhe para o tipo.
 */
public class MessageService extends Service {

	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_BODY = "body";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String type = intent.getStringExtra(EXTRA_TYPE);
			final String body = intent.getStringExtra(EXTRA_BODY);
			// Handlers may call the server (types 5 and 12), so they run on their own thread.
			new Thread("MessageService") {
				@Override
				public void run() {
					handleMessage(type, body);
				}
			}.start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Hands one message to its handler, on the calling thread. An unknown or missing type is
	 * dropped; each handler swallows its own errors. The handlers keep one provider for the
	 * process, so they get the application context rather than this service.
	 */
	public void handleMessage(String type, String body) {
		MessageHandler handler = MessageHandlerFactory.create(new ServiceEnvironment(getApplicationContext()), type);
		if (handler != null) {
			handler.handle(body);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
