package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Counter;
import app.core.Environment2;
import app.core.ServiceControlApi;
import app.core.Slots;
import app.data.DeliveryOrder;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.UserAccount;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.route.OperationResult;
import app.util.Callback;
import app.util.CommonUtils;
import app.util.DialogHelper;
import app.util.MainMenuBuilder;
import app.util.QrScanner;
import app.model.ConfigStore;
import registry.ComponentProvider;
import registry.ComponentProviderImpl;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Base for the app's screens. It supplies the Environment2 context, database, file, string and
 * service access, builds the shared menu and title bar, and on every resume sends the driver to
 * any required step screen.
 */
public abstract class BaseActivity extends Activity implements Environment2 {
	/**
	 * Static, so one flag is shared by every screen. Pause clears it and resume sets it. When one
	 * screen replaces another, the old screen's pause runs before the new screen's resume, so the
	 * flag ends up true.
	 */
	private static boolean active;
	private boolean redirecting = false;
	private MainMenuBuilder menuHelper;
	private ComponentProvider appComponent;
	private String lastLocale = "";
	/**
	 * This Handler is bound to the thread that builds the activity, which is the main thread. The
	 * background threads post their results through it so that toasts and dialog dismissal run on
	 * the UI thread.
	 */
	private final Handler handler = new Handler();
	private ProgressDialog progressDialog;
	private ServiceControlApi serviceControl;
	private boolean skipStartup = false;

	/** Mostra na tela o resultado de uma operacao */
	private void postResult(final boolean result) {
		handler.post(() ->  showResult(result));
	}

	/** Salva a rota vigente em segundo plano */
	private void fetchRemoteRoute() {
		new Thread() {
			@Override
			public void run() {
				// Processa a rota vigente
				final var status = getAppComponent().controller().
					syncDeliveries(getCurrentRoute());

				// Exibe o resultado na tela
				postRouteStatus(status);
			}
		}.start();
	}

	private void waitForSync() {
		new Thread() {
			@Override
			public void run() {
				// Obtem todos os contadores do aplicativo
				final Counter firstCounter =
					(Counter) getAppComponent().sink();
				final Counter secondCounter =
					(Counter) getAppComponent().tracker();
				final Counter thirdCounter =
					(Counter) getAppComponent().catalog();

				// Aguarda as sincronizacoes encerrarem
				while (firstCounter.countNotPoisoned() != 0
					|| secondCounter.countNotPoisoned() != 0
					|| thirdCounter.countNotPoisoned() != 0)
					CommonUtils.sleepMillis(1000);
				// The screen closes only after all three queues are empty.
				postFinish();
			}
		}.start();
	}

	/** Mostra na tela o resultado de uma operacao */
	private void postRouteStatus(final OperationResult result) {
		handler.post(() -> showRouteResult(result));
	}

	/** Fecha a tela na thread principal */
	private void postFinish() {
		handler.post(this::dismissAndFinish);
	}

	/** Este metodo cria a barra de titulo do aplicativo quando disponivel */
	private void setupActionBar() {
		// Requisita a action bar
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		final var actionBar = getActionBar();

		// Verifica se o aparelho suporta barra de titulo
		if (actionBar != null) {
			// Carrega o layout customizado para a barra
			final var layoutInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			final var abView =
				layoutInflater.inflate(R.layout.activity_title_bar, null);

			// Obtem acesso ao campo de texto da barra de titulo
			final var tvSubtitle =
				(TextView) abView.findViewById(R.id.tvSubTitle);
			if (tvSubtitle != null) {
				// Exibe o identificador e o tipo do veiculo vigente
				final var rt = getCurrentRoute();
				// The app name is shown when there is no route, or when the vehicle or scenario is
				// missing, or when the vehicle id is blank after trimming. Otherwise the title
				// shows both trimmed values, for example "ABC1234 (urban)".
				if (rt == null || rt.getVehicleId() == null
					|| rt.getScenario() == null
					|| CommonUtils.isBlank(rt.getVehicleId().trim())) {
					final var vs = getApplicationInfo().loadLabel(getPackageManager());
					tvSubtitle.setText(vs);
				} else {
					final var title = String.format("%s (%s)",
						rt.getVehicleId().trim(), rt.getScenario().trim());
					tvSubtitle.setText(title);
				}
			}

			// Customiza as opcoes da barra de titulo
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(abView);

			// Altera cor do cabecalho do aplicativo modificando o background da
			// action bar
			final var colorDrawable = new ColorDrawable();
			colorDrawable.setColor(Color.parseColor("#24549B"));
			actionBar.setBackgroundDrawable(colorDrawable);

			// Botao da barra de titulo
			final var btnBack = (Button) abView.findViewById(R.id.btnBack);

			// Verifica se o botao esta disponivel
			if (btnBack != null) {
				// Verifica se o chat esta habilitado
				if (isChatEnabled()) {
					btnBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Chama tela de mensagens (CHAT)
							openChat();
						}
					});
				} else {
					// Torna o botao invisivel na tela
					btnBack.setVisibility(View.GONE);
				}
			}
		}
	}

	/** Este metodo permite atualizar o identificador do veiculo na action bar */
	private void refreshActionBarTitle() {
		// Verifica se a versao android suporta barra de titulo
		final var actionBar = getActionBar();
		if (actionBar != null) {
			// Obtem acesso ao texto de exibicao da tela
			final View abView = actionBar.getCustomView();
			final var tvSubtitle =
				(TextView) abView.findViewById(R.id.tvSubTitle);
			if (tvSubtitle != null) {
				// Verifica se a rota esta disponivel
				final var rt = getCurrentRoute();
				if (rt == null || rt.getVehicleId() == null
					|| rt.getScenario() == null
					|| CommonUtils.isBlank(rt.getVehicleId().trim())) {
					final var vs = getApplicationInfo().loadLabel(getPackageManager());
					tvSubtitle.setText(vs);
				} else {
					final var title = String.format("%s (%s)",
						rt.getVehicleId().trim(), rt.getScenario().trim());
					tvSubtitle.setText(title);
				}
			}
		}
	}

	/**
	 * Abre a tela de custos da rota para a entrega com o identificador ou
	 * codigo informado. Quando o identificador e o codigo estao ausentes, abre
	 * a versao em abas da tela.
	 */
	private void openRouteCostScreen(final int id, String deliveryCode) {
		// Trata o codigo ausente como vazio
		if (deliveryCode == null) {
			deliveryCode = "";
		}

		// Sem identificador nem codigo, abre a versao em abas
		if (CommonUtils.isBlank(deliveryCode) && id == 0) {
			startActivity(new Intent(this, CustoRotaTabs.class));
		} else {
			// Cria a intencao para abertura da tela
			final var i = new Intent(this, CustoRota.class);

			// Envia como parametro o identificador e o codigo da entrega
			i.putExtra("_id", String.valueOf(id));
			i.putExtra("codigoEntrega", deliveryCode);

			startActivity(i);
		}
	}

	/** Inicia o servico de controle quando ele nao esta rodando */
	private void ensureControlServiceRunning() {
		getServiceControl().ensureControlRunning();
	}

	/** Recarrega os tipos de ocorrencia em segundo plano */
	private void reloadOccurrenceTypes() {
		// Obtem acesso a rota vigente
		final RouteSession rt = getCurrentRoute();

		// Inicia tarefa em segundo plano
		new Thread() {
			@Override
			public void run() {
				final OperationResult result =
					getAppComponent().controller().refreshOccurrenceTypes(rt);
				postRouteLoad(result);
			}
		}.start();
	}

	/** Mostra na tela o resultado de uma operacao */
	private void postRouteLoad(final OperationResult result) {
		handler.post(() -> showRouteLoadResult(result));
	}

	/** Recarrega os tipos de custo em segundo plano */
	private void reloadCostTypes() {
		// Obtem acesso a rota vigente
		final var rt = getCurrentRoute();

		// Inicia tarefa em segundo plano
		new Thread() {
			@Override
			public void run() {
				// Recarrega os tipos de custo no aplicativo
				final var result =
					getAppComponent().controller().refreshCostTypes(rt);
				postRouteLoad(result);
			}
		}.start();
	}

	/** Conta os itens pendentes em segundo plano */
	private void countPendingInBackground() {
		new Thread() {
			@Override
			public void run() {
				// Verifica se ha itens pendentes
				final var result =
					pendingItems() > 0;
				postPendingCheckResult(result);
			}
		}.start();
	}

	/** Mostra na tela o resultado de uma operacao */
	private void postPendingCheckResult(final boolean result) {
		handler.post(() -> showPendingCheckResult(result));
	}

	/** Mostra um dialogo modal de "aguarde" e inicia a sincronizacao */
	private void startSyncDialog() {
		// Exibe um dialago modal para o usuario
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_wait));

		// Inicia a sincronizacao em segundo plano
		syncRoute();
	}

	/** Sincroniza a rota vigente em segundo plano */
	protected void syncRoute() {
		new Thread() {
			@Override
			public void run() {
				// Sincroniza as informacoes
				final var result = getAppComponent().controller()
					.syncDeliveries(getCurrentRoute()).isOk();

				// Mostra o resultado para o usuario
				postSyncResult(result);
			}
		}.start();
	}

	/** Mostra na tela o resultado de uma operacao */
	private void postSyncResult(final boolean result) {
		handler.post(() -> showSyncResult(result));
	}

	/** Apaga os dados locais da rota em segundo plano */
	private void clearRouteDataInBackground() {
		// Inicia tarefa em segundo plano
		new Thread() {
			@Override
			public void run() {
				// Apaga os dados da rota no aplicativo
				final var result = getAppComponent().controller().clearRouteData();

				// Exibe o resultado da mesma na tela
				postRouteResetResult(result);
			}
		}.start();
	}

	/** Mostra na tela o resultado de uma operacao */
	private void postRouteResetResult(final OperationResult result) {
		handler.post(() -> showRouteResetResult(result));
	}

	/** Retorna o controle dos servicos, criando-o quando necessario */
	private ServiceControlApi getServiceControl() {
		// The service control is fetched once and then reused by this instance.
		if (serviceControl == null) {
			serviceControl = getAppComponent().serviceControl();
		}
		return serviceControl;
	}

	public static boolean isActive() {
		return active;
	}

	/** Mostra na tela o resultado da sincronizacao completa */
	private void showResult(final boolean result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result) {
			Toast.makeText(this, getString(R.string.msg_locationsEnabled),
				Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.msg_locationsDisabled),
				Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Retorna verdadeiro quando a permissao informada ainda nao foi concedida
	 */
	private boolean isPermissionMissing(final String p) {
		return ContextCompat.checkSelfPermission(this, p)
			!= PackageManager.PERMISSION_GRANTED;
	}

	/** Fecha o dialogo de "aguarde" e a tela */
	private void dismissAndFinish() {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);
		finish();
	}

	/**
	 * Reinicia a sincronizacao quando o motorista confirma a nova tentativa.
	 */
	private void retryStartSync(final DialogInterface dialog,
		final int choice) {
		// Only the positive button restarts the sync. Any other choice closes the dialog without
		// doing anything.
		switch (choice) {
			case DialogInterface.BUTTON_POSITIVE:
				// Inicia o processo de sincronizacao
				startSyncDialog();
				break;
		}
	}

	/** Mostra na tela o resultado de uma operacao */
	private void showRouteLoadResult(final OperationResult result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result.isOk()) {
			Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/** Mostra na tela o resultado de uma operacao */
	private void showPendingCheckResult(final boolean result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result) {
			Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
			// Pending items lead straight to the end of day screen.
			openEndOfDay();
		} else {
			Toast.makeText(this, getString(R.string.msg_noPendingItems),
				Toast.LENGTH_LONG).show();
		}
	}

	/** Mostra na tela o resultado de uma operacao */
	private void showSyncResult(final boolean result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result) {
			Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.msg_noPendingItems),
				Toast.LENGTH_LONG).show();
		}
	}

	/** Marca que ha uma tela do aplicativo ativa */
	public static void markActive() {
		active = true;
	}

	/** Mostra na tela o resultado de uma operacao */
	private void showRouteResetResult(final OperationResult result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result.isOk()) {
			Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
			// A successful route refresh leads straight to the start of day screen.
			openStartOfDay();
		} else {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void markInactive() {
		active = false;
	}

	/** Mostra na tela o resultado de uma operacao */
	private void showRouteResult(final OperationResult result) {
		// Fecha o dialogo de "aguarde"
		DialogHelper.dismiss(progressDialog);

		// Analisa o resultado da operacao
		if (result.isOk()) {
			// The subclass hook runs before the success toast, and only when the save succeeded.
			onSyncDone();
			Toast.makeText(this, getString(R.string.msg_routeSaveSuccess),
				Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/** Abre a tela de permissoes a partir do dialogo */
	private void openPermissions(final DialogInterface d, final int i) {
		openPermissions();
	}

	/**
	 * Consulta no servidor o local do usuario e, quando ele e aceito,
	 * reinicia os servicos do aplicativo.
	 */
	protected void syncAll() {
		// Executa a consulta em uma thread separada
		new Thread() {
			@Override
			public void run() {
				// Obtem acesso aos servicos do aplicativo
				final RemoteApi r = getAppComponent().remoteApiFallback();
				final Slots s = getAppComponent().slots();

				// Obtem acesso ao identificador do usuario no aplicativo
				var userCode = 0;
				final UserAccount u =
					UserAccount.getInstance();
				if (u != null) {
					// Envia para o servidor o identificador do usuario
					userCode = u.getCode();
				}

				// Obtem acesso as preferencias do aplicativo
				final var config = preferences();

				// Obtem o nome do local no servidor
				final var lastUnloading =
					r.fetchConfigurationJson(config.getDeviceId(), userCode);

				// O nome do local esta ausente na resposta
				var result = false;
				// When the server returns no location name, acceptance falls back to checking
				// whether the returned location is reserved in Slots.
				if (CommonUtils.isBlank(lastUnloading)) {
					// Verifica o local retornado pelo servidor
					final var location =
						r.fetchConfiguration(config.getDeviceId(), userCode);
					// With no logged-in user, both lookups are sent with user code 0.
					result = s.isReserved(location);
				} else {
					// Verifica o nome do local retornado
					result = s.hasName(lastUnloading);
				}

				// Reinicia os servicos quando o local foi aceito
				if (result) {
					// This runs on the background thread and blocks it for at least the 5 second
					// pause in runSyncCycle. The wait dialog therefore stays open until the
					// services have restarted.
					runSyncCycle();
				}

				// Mostra o resultado para o usuario na thread principal
				postResult(result);
			}
		}.start();
	}

	public void openFormularioForResult(final int id,
		final String codigoEntrega, final int macro,
		final String tipoOcorrencia) {
		Intent i;

		// Mostra a tela de formulario dinamico
		i = new Intent(this, FormularioDinamico.class);
		i.putExtra("_id", String.valueOf(id));
		i.putExtra("codigoEntrega", codigoEntrega);
		i.putExtra("idMacro", String.valueOf(macro));
		i.putExtra("idTipoOcorrencia", tipoOcorrencia);
		// Request code 1 is shared with openFormularioMacro and openMacroEntregaRaio. The result
		// handler cannot tell these three apart by code alone.
		startActivityForResult(i, 1);
	}

	public void startRouteFetch() {
		// Exibe a janela de processo
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_update));

		// Processa a rota em segundo plano
		fetchRemoteRoute();
	}

	/** Este metodo cria um dialogo de proceso e inicia uma thread */
	protected void startSyncWait() {
		// Cria e inicia uma mensagem de progresso
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_waitSync));

		// Processa tarefa em segundo plano
		waitForSync();
	}

	public void openFormularioWithMacros(
		final int[] formulariosDinamicosMacro, final int id,
		final int macro) {
		Intent i;

		// Mostra a tela de formulario dinamico
		i = new Intent(this, FormularioDinamico.class);
		i.putExtra("_id", String.valueOf(id));
		i.putExtra("codigoEntrega", "0");
		i.putExtra("idMacro", String.valueOf(macro));
		i.putExtra("idTipoOcorrencia", "");
		i.putExtra("formulariosDinamicosMacro", formulariosDinamicosMacro);
		startActivity(i);
	}

	public void openBarcodeReader() {
		// Verifica se utiliza a tela propria de leitura
		if (getSettings().useOwnBarcodeReader()) {
			// Inicia a tela de leitura de codigo de barras
			final var i =
				new Intent(this, LeitorBarcode.class);
			// Request code 7 is also used by openBarcodeNovo. The external scanner path does not
			// go through startActivityForResult here.
			startActivityForResult(i, 7);
		} else {
			// Utiliza o leitor externo
			final var qr = new QrScanner(this);
			qr.startScan();
		}
	}

	public void openLunchBreak() {
		// Abre a tela de macro sem entrega
		final var i =
			new Intent(this, MacroSemEntrega.class);
		i.putExtra("_id", String.valueOf(1));
		startActivity(i);
	}

	/** Exibe mensagem orientando o motorista sobre as permissoes pendentes */
	protected void showPermissionNotice() {
		// Obtem acesso a versao atual do android em uso
		final var sdkVersion = Build.VERSION.SDK_INT;

		// Verifica se precisa exibir a mensagem novamente
		if (!isPermissionMissing("android.permission.READ_PHONE_STATE")
			&& !isPermissionMissing("android.permission.ACCESS_FINE_LOCATION")
			&& !isPermissionMissing("android.permission.ACCESS_COARSE_LOCATION")
			&& !isPermissionMissing("android.permission.CALL_PHONE")
			&& !isPermissionMissing("android.permission.CAMERA") && (sdkVersion < Build.VERSION_CODES.Q
			|| !isPermissionMissing("android.permission.ACCESS_BACKGROUND_LOCATION"))
					&& (sdkVersion < Build.VERSION_CODES.S || isBatteryIgnored()) && (sdkVersion > Build.VERSION_CODES.S_V2
							|| !isPermissionMissing(
								"android.permission.WRITE_EXTERNAL_STORAGE"))) {
			return;
		}

		// Constroi o ouvinte da caixa de opcoes
		final DialogInterface.OnClickListener l =
			(final DialogInterface d, final int i) -> {
				openPermissions(d, i);
			};

		// Mostra o aviso de permissoes
		DialogHelper.showMessage(this, getString(R.string.alert_replicaLocations), l);
	}

	/** Este metodo cria um dialogo de proceso e inicia uma thread */
	public void startFullSync() {
		// Exibe a janela de processo e inicia a sincronizacao
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_sync));

		// Consulta o local e reinicia os servicos em segundo plano
		syncAll();
	}

	/** Abre a tela de ativacao do aplicativo */
	public void openAtivacao() {
		// Abre a tela de ativacao do aplicativo
		startActivity(new Intent(this, Ativacao.class));
	}

	/** Indica se a tela requer inicio de dia para rodar */
	protected boolean isStartupAllowed() {
		return shouldCheckDayState();
	}

	/** Mostra a tela de configuracoes do aplicativo */
	public void openConfiguracao() {
		startActivity(new Intent(this, ConfiguracaoTabs.class));
	}

	/** Indica se a entidade requer inicio de viajem para rodar */
	protected boolean requiresTrip() {
		return shouldCheckTrip();
	}

	/** Abre a versao em abas da tela de custos da rota */
	public void openRouteCostTabs() {
		openRouteCostScreen(0, "");
	}

	/** Indica se a tela verifica as macros sem entrega pendentes */
	protected boolean requiresDayCheck() {
		return shouldCheckDelivery();
	}

	/**
	 * Pergunta se o motorista quer tentar a sincronizacao novamente e, na
	 * confirmacao, reinicia o processo.
	 */
	public void confirmSyncRetry() {
		// Constroi o ouvinte da caixa de opcoes
		final DialogInterface.OnClickListener l =
			(final DialogInterface d, final int i) -> {
				retryStartSync(d, i);
			};

		// Pergunta ao motorista
		DialogHelper.showQuestion(this, getString(R.string.msg_retrySyncQuestion), l);
	}

	/** Abre a tela de custos da rota da entrega informada */
	public void openRouteCost(final int id) {
		openRouteCostScreen(id, "");
	}

	/** Indica se a tela verifica o retorno ao deposito */
	protected boolean isDepositCheckEnabled() {
		return shouldCheckReturn();
	}

	/**
	 * Pergunta ao motorista se deseja enviar os dados pendentes e, na
	 * confirmacao, verifica os itens pendentes.
	 */
	public void confirmPendingCheck() {
		// Constroi o ouvinte do dialogo
		final Callback l = new Callback() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onDecline() {
			}

			@Override
			public void onConfirm() {
				// Verifica os itens pendentes
				startPendingCheck();
			}
		};

		// Confirma o envio
		DialogHelper.showOptions(this, getAppComponent().spec().resetDbPasswords(), l);
	}

	/**
	 * Retorna se a proxima retomada da tela deve pular a verificacao de
	 * inicio de viagem.
	 */
	protected boolean isSkipStartup() {
		return skipStartup || isSkipChecks();
	}

	public void confirmRouteReset() {
		// Constroi o ouvinte do dialogo
		final Callback l = new Callback() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onDecline() {
			}

			@Override
			public void onConfirm() {
				// Inicia a atualizacao da rota
				startRouteReset();
			}
		};

		// Confirma a atualizacao
		DialogHelper.showOptions(this, getAppComponent().spec().configPasswords(), l);
	}

	/** Abre a tela de custos da rota para o codigo de entrega informado */
	public void openRouteCostsForDelivery(final String codigoEntrega) {
		openRouteCostScreen(0, codigoEntrega);
	}

	public void openUserData() {
		// Cria a tela de dados de usuario
		final var i =
			new Intent(this, DadosUsuario.class);
		startActivity(i);
	}

	/** Este metodo abre a tela de detalhes da entrega */
	public void openDeliveryDetails(final DeliveryOrder delivery) {
		Intent i;

		// Verifica se a macro de chegada por raio esta habilitada
		if (getSettings().isArrivalRadiusEnabled()) {
			i = new Intent(this, MacroEntregaChegadaRaio.class);
		} else if (getSettings().isAutomaticDeliveryEnabled()) {
			// A entrega automatica esta habilitada
			i = new Intent(this, DetalhesEntregaAutomatica.class);
		} else {
			// Tela de detalhes padrao
			i = new Intent(this, DetalhesEntrega.class);
		}
		i.putExtra("_id", String.valueOf(delivery.getId()));
		startActivity(i);
	}

	/** Abre a tela de detalhes do pedido especificado */
	public void openDeliveryOrder(final int idEntrega) {
		// Mostra a tela de detalhes da entrega
		final var i =
			new Intent(this, DetalhesEntregaPedido.class);
		i.putExtra("idEntrega", String.valueOf(idEntrega));
		startActivity(i);
	}

	/** Abre a tela de finalizacao do dia de trabalho do motorista */
	public void openEndOfDay() {
		startActivity(new Intent(this, FimDia.class));
	}

	/** Abre o formulario dinamico informado */
	public void openFormulario(final int idFormulario) {
		openFormularioOcorrencia(idFormulario, 0);
	}

	/** Exibe o dialogo de processo e recarrega os tipos de ocorrencia */
	public void startOccurrenceTypeReload() {
		// Exibe a janela de processo
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_loadRoute));

		// Recarrega os tipos de ocorrencia em segundo plano
		reloadOccurrenceTypes();
	}

	/** Abre a tela de inicio de dia */
	public void openStartOfDay() {
		startActivity(new Intent(this, InicioDia.class));
	}

	/** Exibe o dialogo de processo e recarrega os tipos de custo */
	public void startCostTypeReload() {
		// Exibe a janela de processo
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_loadRouteHistory));

		// Recarrega os tipos de custo em segundo plano
		reloadCostTypes();
	}

	/** Exibe o dialogo de processo e verifica os itens pendentes */
	public void startPendingCheck() {
		// Exibe a janela de processo
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_wait));

		// Verifica os itens pendentes em segundo plano
		countPendingInBackground();
	}

	/** Abre a tela de macro sem entrega */
	public void openRestBreak() {
		final var i =
			new Intent(this, MacroSemEntrega.class);
		i.putExtra("_id", String.valueOf(2));
		startActivity(i);
	}

	/** Abre a tela de leitura de codigo de barras */
	public void openBarcodeNovo() {
		// Inicia a tela de leitura de codigo de barras
		final var i =
			new Intent(this, LeitorBarcodeNovo.class);
		startActivityForResult(i, 7);
	}

	/** Mostra a lista de entregas */
	public void openDeliveryList() {
		startActivity(new Intent(this, ListaEntregas.class));
	}

	public void openFormularioAvulso() {
		// Mostra a lista de formularios avulsos
		startActivity(new Intent(this, ListaFormularioAvulso.class));
	}

	/** Abre a lista de novas rotas */
	public void openNewRouteList() {
		startActivity(new Intent(this, NovaRotaLista.class));
	}

	/** Direciona para a tela de logon do aplicativo */
	public void openLogin() {
		// Cria a intencao para abertura da activity
		startActivity(new Intent(this, Login.class));
	}

	/** Para os servicos, exibe o dialogo de processo e apaga os dados da rota */
	protected void startRouteReset() {
		// Para os servicos de comunicacao
		stopSyncs();

		// Exibe a janela de processo
		progressDialog =
			DialogHelper.showProgress(this, getString(R.string.alert_cargoStop));

		// Apaga os dados da rota em segundo plano
		clearRouteDataInBackground();
	}

	/** Abre a tela de login do ajudante */
	public void openLoginHelper() {
		startActivity(new Intent(this, LoginAjudante.class));
	}

	/** Abre a tela de login com MFA */
	public void openLoginMfa() {
		startActivity(new Intent(this, LoginMFA.class));
	}

	/** Este metodo permite ao motorista a visualizacao do log */
	public void openLogViewer() {
		// Cria a tela de visualizacao do log
		final var i =
			new Intent(this, LogViewer.class);
		i.putExtra("_forms", "false");
		startActivity(i);
	}

	/**
	 * Indica se o botao da barra de titulo deve abrir a tela de mensagens.
	 */
	protected boolean isChatEnabled() {
		return shouldShowChat();
	}

	/**
	 * Este metodo permite abrir a tela de localizacao de entregas no mapa.
	 */
	public void openDeliveryMap() {
		// Carrega a tela de mapa para o motorista ver as entregas
		startActivity(new Intent(this, MapaEntregas.class));
	}

	/** Indica se deve fechar, de acordo com a intencao */
	protected boolean hasCloseFlag(final Intent data) {
		// Verifica se os dados estao ok
		if (data == null) {
			return false;
		}

		// Verifica se existem dados
		final var ex = data.getExtras();
		if (ex == null) {
			return false;
		}

		// Verifica se a janela deve ser fechada
		if (!ex.containsKey("FecharJanela")) {
			return false;
		}

		// An intent, bundle or key that is absent means "do not close".
		return ex.getBoolean("FecharJanela");
	}

	/**
	 * Este metodo permite visualizar a lista de mensagens do aplicativo
	 */
	public void openChat() {
		startActivity(new Intent(this, MensagensChat.class));
	}

	/** Fecha a activity utilizando os dados de retorno informados */
	protected void finishWithResult(final boolean closePrevious) {
		// Cria a intencao e encerra a janela
		final var i = new Intent();
		i.putExtra("FecharJanela", closePrevious);
		// The result code is 1, not RESULT_OK. Callers are expected to read the "FecharJanela"
		// extra through hasCloseFlag.
		setResult(1, i);
		finish();
	}

	/**
	 * Este metodo permite visualizar as mensagens do contato informado
	 */
	public void openChatFor(final int idContato) {
		final var i =
			new Intent(this, MensagensChat.class);
		i.putExtra("_id", String.valueOf(idContato));
		startActivity(i);
	}

	/** Pede confirmacao para verificar os itens pendentes */
	public void confirmPendingItems() {
		confirmPendingCheck();
	}

	/** Este metodo define se deve ou nao criar o menu */
	protected boolean shouldShowMenu() {
		return showsOptionsMenu();
	}

	/** Recupera contexto do proprio objeto automaticamente */
	@Override
	public Context appContext() {
		return this;
	}

	/**
	 * Abre ou cria a base de dados informada.
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public SQLiteDatabase openDatabase(final String string) {
		// Obtem acesso ao objeto da base de dados
		return openOrCreateDatabase(string, MODE_PRIVATE, null);
	}

	/** Retorna acesso as configuracoes do aplicativo */
	protected Settings2 getSettings() {
		// Retorna acesso ao objeto de configuracoes do aplicativo
		return getAppComponent().slots().first();
	}

	public void openOccurrence() {
		// Abre a activity de ocorrencias
		startActivity(new Intent(this, OcorrenciaEntrega.class));
	}

	/** Abre a tela de macro sem entrega */
	public void openOvernightBreak() {
		final var i =
			new Intent(this, MacroSemEntrega.class);
		i.putExtra("_id", String.valueOf(3));
		startActivity(i);
	}

	/** Abre a tela de macro de entrega */
	public void openMacroEntrega(final int deliveryId) {
		final var i =
			new Intent(this, MacroEntrega.class);
		i.putExtra("_id", String.valueOf(deliveryId));
		startActivity(i);
	}

	/**
	 * Abre um arquivo privado do aplicativo para acrescentar dados.
	 */
	@Override
	public FileOutputStream openOutput(final String name) {
		try {
			// The file is appended to, never truncated. Null is returned when it cannot be opened,
			// so callers must check for it.
			return openFileOutput(name, MODE_APPEND);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();

			// Neste caso retorna NULL
			return null;
		}
	}

	/**
	 * Retorna o servico de sistema solicitado.
	 */
	@Override
	public Object getService(final String name) {
		return getSystemService(name);
	}

	/** Retorna o identificador informado na intencao */
	protected int getIdFromIntent(final Intent data) {
		// Verifica se os dados estao ok
		final var _id = getIntentExtra(data, "_id");
		// A missing or empty extra gives 0. A non-numeric value makes parseInt throw
		// NumberFormatException.
		if (_id == null || _id.equals("")) {
			return 0;
		}

		// Converte o id especificado na intencao
		return Integer.parseInt(_id);
	}

	public void openRoutePedagioList() {
		// Carrega a tela de pedagios
		startActivity(new Intent(this, RotaPedagioLista.class));
	}

	/** Retorna o dia de trabalho atual */
	protected WorkDay getWorkDay() {
		// Retorna acesso ao objeto
		return getAppComponent().link().currentWorkDay();
	}

	public void openNoConnection() {
		// Carrega a tela sem conexao
		startActivity(new Intent(this, SemConexao.class));
	}

	/**
	 * Constroi um objeto compartilhado pelas diversas telas para facilitar a
	 * codificacao.
	 */
	protected MainMenuBuilder getMenuHelper() {
		// Cria o objeto se ele nao existir
		if (menuHelper == null) {
			// The menu helper is built once and captures the slots, session and UI settings
			// present at that moment.
			menuHelper = new MainMenuBuilder(this, getAppComponent().slots(),
				getAppComponent().matcher(), getAppComponent().result());
		}

		return menuHelper;
	}

	/** Abre a tela de sem visita */
	public void openNoVisit() {
		startActivity(new Intent(this, SemVisita.class));
	}

	/** Retorna o valor extra da intencao para a chave informada */
	protected String getIntentExtra(final Intent data, final String string) {
		// Verifica se os dados estao ok
		if (data == null) {
			return "";
		}

		// Verifica se existem dados
		final var ex = data.getExtras();
		if (ex == null) {
			return "";
		}

		// Verifica se existe a chave a ser recuperada
		if (!ex.containsKey(string)) {
			return "";
		}

		// Returns "" when the intent, the extras or the key is absent. If the key holds a
		// non-string value, Bundle.getString returns null.
		return ex.getString(string);
	}

	/** Abre a tela com informacoes sobre a aplicacao */
	public void openAbout() {
		// Abre a tela sobre o aplicativo
		startActivity(new Intent(this, Sobre.class));
	}

	/** Retorna a rota vigente */
	protected RouteSession getCurrentRoute() {
		// Retorna acesso ao objeto
		return getAppComponent().node().parent();
	}

	/** Abre a tela com status dos servicos */
	public void openServiceStatus() {
		// Mostra a tela de status dos servicos
		startActivity(new Intent(this, StatusServicos.class));
	}

	/** Retorna um objeto de uso compartilhado por todas as telas */
	protected ComponentProvider getAppComponent() {
		// Cria a instancia da classe se ela nao existir
		if (appComponent == null) {
			// The provider is created lazily, once per activity instance. It is not shared between
			// screens.
			appComponent = new ComponentProviderImpl(this);
		}
		return appComponent;
	}

	/** Retorna a versao instalada do aplicativo */
	protected String getAppVersion() {
		// Retorna a versao do app, atualmente instalado
		String version = "ERRO";
		try {
			final PackageInfo pkgInfo =
				getPackageManager().getPackageInfo(getPackageName(), 0);
			// The version reads "ERRO" when the package lookup fails.
			version = pkgInfo.versionName;
		} catch (final PackageManager.NameNotFoundException e) {}
		return version;
	}

	/** Abre tela de macro de entrega, com chegada por raio quando habilitada */
	public void openMacroEntregaRaio(final DeliveryOrder delivery) {
		Intent i;

		// Verifica se a macro de chegada por raio esta habilitada
		if (getSettings().isArrivalRadiusEnabled()) {
			i = new Intent(this, MacroEntregaChegadaRaio.class);
		} else {
			i = new Intent(this, MacroEntrega.class);
		}
		i.putExtra("_id", String.valueOf(delivery.getId()));
		startActivityForResult(i, 1);
	}

	public void openOccurrenceWithType(final int idFormulario,
		final String tipoOcorrencia) {
		final var i =
			new Intent(this, Ocorrencia.class);
		i.putExtra("_id", String.valueOf(idFormulario));
		i.putExtra("idTipoOcorrencia", tipoOcorrencia);
		startActivity(i);
	}

	/** Este metodo indica se o aplicativo esta redirecionando a tela ativa */
	protected boolean isRedirecting() {
		// Verifica se o aplicativo esta redirecionando a tela
		return redirecting;
	}

	/** Abre a tela de ocorrencia de rota */
	public void openOccurrenceRoute() {
		startActivity(new Intent(this, OcorrenciaRota.class));
	}

	/** Abre o site que da acesso ao sistema corporativo */
	public void openIntranet() {
		// Monta o intent a ser utilizado
		final var i = new Intent(Intent.ACTION_VIEW);

		i.setData(Uri.parse("http://intranet.retailer.example/"));

		// Carrega a pagina do site no navegador do android
		startActivity(i);
	}

	/** Indica se o aplicativo esta ignorado pela bateria */
	public boolean isBatteryIgnored() {
		final var pm =
			(PowerManager) getSystemService(POWER_SERVICE);
		// The check is against this fixed package name, not against getPackageName().
		return pm.isIgnoringBatteryOptimizations("br.com.seldevo.android");
	}

	/** Exibe informacoes para o motorista sobre as permissoes */
	public void openPermissions() {
		// Abre a tela de permissoes
		final var i = new Intent(this, Permissoes.class);
		startActivity(i);
	}

	/** Ao ser criado, monta a barra de titulo */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Customiza o titulo da tela
		setupActionBar();

		// Mantem a tela acesa quando a tela o pede
		if (keepsScreenOn()) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/** Monta o menu principal quando a tela o permite */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		if (shouldShowMenu()) {
			getMenuHelper().buildMainMenu(menu, false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/** Define o processamento do evento de click para cada item do menu */
	@Override
	public boolean onMenuItemSelected(final int featureIntId, final MenuItem item) {
		return getMenuHelper().onMenuItemSelected(featureIntId, item, this);
	}

	/**
	 * Este metodo define a exibicao dos icones no menu suspenso do aplicativo.
	 */
	@Override
	public boolean onMenuOpened(final int featureId, final Menu menu) {
		// Torna visiveis os icones do menu da action bar
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			// The overflow menu hides icons by default. The hidden setOptionalIconsVisible method
			// is called through reflection, and only on the framework MenuBuilder class. A missing
			// method shows a toast, while any other reflection failure crashes the screen.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					final Method m = menu.getClass()
						.getDeclaredMethod("setOptionalIconsVisible",
							Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);

				} catch (final NoSuchMethodException e) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG)
						.show();
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

	/** Marca a tela como inativa ao ser pausada */
	@Override
	protected void onPause() {
		// The static flag is cleared before the framework pause runs.
		markInactive();
		super.onPause();
	}

	/** Este metodo e chamado toda vez que a janela volta a ficar ativa */
	@Override
	protected void onResume() {
		// Verifica se e permitido solicitar permissoes
		if (isResumeAllowed()) {
			// The permission notice comes before the redirect checks. It can therefore appear on
			// top of a screen that then redirects.
			showPermissionNotice();
		}

		// Marca a tela como ativa
		markActive();

		// Aplica o idioma configurado quando ele muda
		if (!lastLocale.equals(getSettings().getLanguage())) {
			applyLocale();
			// Grava informacao de controle de idiomas
			lastLocale = getSettings().getLanguage();
		}

		// Everything below runs after the framework resume. Each redirect starts another screen
		// and returns early, which leaves this screen open underneath.
		super.onResume();

		// Inicia o servico de controle quando necessario
		if (tracksLocation()) {
			ensureControlServiceRunning();
		}

		// Limpa a marca de redirecionamento
		redirecting = false;

		// Sem conexao, as telas que a exigem abrem a tela de sem conexao
		if (requiresConnection() && !getAppComponent().entry().isNetworkConnected()) {
			openNoConnection();
			redirecting = true;
			return;
		}

		// Verifica se o motorista ainda nao executou inicio de dia
		if (isStartupAllowed() && (!getWorkDay().isImportacao())) {
			// Abre a tela de inicio de dia
			startActivity(new Intent(this, InicioDia.class));
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		} else if (isSkipStartup()) {
			// Verifica se o inicio de dia esta pronto
			if (!getWorkDay().isRotaCarregada()) {
				// Abre a tela de inicio de dia
				startActivity(new Intent(this, InicioDia.class));
				// Marca o aplicativo para redirecionar a tela ativa
				redirecting = true;
			}

			// Restaura sinalizacao de pular a verificacao
			skipStartup = false;
			return;
		}

		// Verifica se o motorista ainda nao executou inicio de viagem
		if (requiresTrip() && !getWorkDay().isInicioDia()) {
			// Abre a tela de inicio de viagem
			startActivity(new Intent(this, InicioViagem.class));
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		}

		// Verifica as macros sem entrega pendentes
		if (requiresDayCheck() && getWorkDay().isAlmoco()) {
			openLunchBreak();
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		} else if (requiresDayCheck()
			&& getWorkDay().isIntervalo()) {
			openRestBreak();
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		} else if (requiresDayCheck()
			&& getWorkDay().isPernoite()) {
			openOvernightBreak();
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		}

		// Verifica se o aplicativo deve validar retorno ao deposito
		if (isDepositCheckEnabled() && getWorkDay().isFimDia()) {
			startActivity(new Intent(this, InicioDia.class));
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		} else if (isDepositCheckEnabled()
			&& getWorkDay().isRetornoDeposito()) {
			startActivity(new Intent(this, RetornoDeposito.class));
			// Marca o aplicativo para redirecionar a tela ativa
			redirecting = true;
			return;
		}

		// Atualizar a action bar (titulo) baseado no identificador do veiculo
		refreshActionBarTitle();
	}

	/** Abre o manual do motorista no navegador */
	public void openManual() {
		// Monta o intent a ser utilizado
		final var i = new Intent(Intent.ACTION_VIEW);
		i.setData(
			Uri.parse("https://manuals.example/driver_manual.pdf"));

		// Carrega a pagina do site no navegador do android
		startActivity(i);
	}

	/** Retorna o texto do recurso informado */
	@Override
	public String getString2(final int resource) {
		return getString(resource);
	}

	/** Este metodo reinicia os servicos de comunicacao */
	protected void runSyncCycle() {
		// The restart takes effect only after a 5 second pause between stop and start. The sleep
		// blocks the calling thread, so this must not run on the main thread; syncAll calls it
		// from its worker thread.
		getServiceControl().stopServices();

		// Aguarda 5 segundos
		CommonUtils.sleepMillis(5000);

		getServiceControl().startServices();
	}

	/** Move a tarefa para segundo plano e fecha esta activity */
	public void exitApp() {
		// Mover a task atual para background
		moveTaskToBack(true);
		// Fecha esta activity
		finish();
	}

	/**
	 * Altera as configuracoes do app para utilizar o idioma configurado.
	 */
	protected void applyLocale() {
		// Obtem acesso ao recurso
		final var res = getResources();

		final Locale myLocale;

		// O idioma "vendas" usa o portugues de Portugal
		if (getSettings().getLanguage().equalsIgnoreCase("vendas")) {
			// The "vendas" setting is matched case-insensitively and mapped to Portuguese
			// (Portugal). Any other value is used directly as a language code with no country.
			myLocale = new Locale("pt", "PT");
		} else {
			myLocale = new Locale(getSettings().getLanguage());
		}

		// Obtem acesso a configuracao de idiomas do aparelho
		final DisplayMetrics dm = res.getDisplayMetrics();
		final var conf = res.getConfiguration();

		// Arma o aplicativo com o idioma configurado
		conf.setLocale(myLocale);
		// This changes the configuration of the app resources. Views that are already inflated
		// keep their old text until they are rebuilt.
		res.updateConfiguration(conf, dm);
	}

	/** Retorna as preferencias do aplicativo */
	@Override
	public ConfigStore preferences() {
		return ConfigStore.getInstance(this);
	}

	/** Marca para pular a verificacao de inicio de viagem na proxima retomada */
	protected void setSkipStartup() {
		skipStartup = true;
	}

	/** Indica se as permissoes devem ser verificadas ao retomar a tela */
	protected boolean isResumeAllowed() {
		return shouldCheckPermissions();
	}

	/** Este metodo para os servicos e os reinicia apos 5 segundos */
	protected void restartServicesAfterPause() {
		// Services are stopped and started again after 5 seconds. The sleep blocks the
		// caller.
		getServiceControl().stopServices();

		// Aguarda 5 segundos
		CommonUtils.sleepMillis(5000);

		getServiceControl().startServices();
	}

	/**
	 * Este metodo abre o formulario dinamico da macro informada
	 */
	public void openFormularioOcorrencia(final int idFormulario,
		final int idMacro) {
		final var i =
			new Intent(this, FormularioDinamico.class);
		i.putExtra("_id", String.valueOf(idFormulario));
		i.putExtra("codigoEntrega", "0");
		i.putExtra("idMacro", String.valueOf(idMacro));
		i.putExtra("idTipoOcorrencia", "");
		startActivity(i);
	}

	/** Para os servicos de comunicacao */
	protected void stopSyncs() {
		// Both sending and receiving are stopped before the route refresh, so communication does
		// not run while the route is reloaded.
		getServiceControl().stopControlService();
		getServiceControl().stopLocationService();
	}

	/** Abre o formulario dinamico da entrega e aguarda o resultado */
	public void openFormularioMacro(final int idFormulario,
		final String codigoEntrega, final int idMacro) {
		final var i =
			new Intent(this, FormularioDinamico.class);
		i.putExtra("_id", String.valueOf(idFormulario));
		i.putExtra("codigoEntrega", codigoEntrega);
		i.putExtra("idMacro", String.valueOf(idMacro));
		i.putExtra("idTipoOcorrencia", "");
		startActivityForResult(i, 1);
	}

	/** Chamado quando a rota e salva com sucesso */
	protected void onSyncDone() {}

	/** Soma dos itens ainda nao enviados das filas de macros, posicoes e fotos */
	private int pendingItems() {
		return ((Counter) getAppComponent().sink()).countNotPoisoned()
			+ ((Counter) getAppComponent().tracker()).countNotPoisoned()
			+ ((Counter) getAppComponent().catalog()).countNotPoisoned();
	}

	/*
	 * The same hooks under the names other screens override: BaseActivity2's (shouldCheck*,
	 * shouldShowChat, shouldCheckPermissions, isSkipChecks) and the "checks*"/"requires*" names.
	 * Each hook above defaults to the matching one here, and each of these to the next, so a
	 * screen may override any one name of a row:
	 *   day started     isStartupAllowed      shouldCheckDayState    checksLogin        requiresLogin
	 *   trip started    requiresTrip          shouldCheckTrip        checksActiveRoute  requiresActiveRoute
	 *   breaks          requiresDayCheck      shouldCheckDelivery    checksGps          requiresGps
	 *   depot / day end isDepositCheckEnabled shouldCheckReturn      checksNetwork      requiresSync
	 *   chat button     isChatEnabled         shouldShowChat         showsBackButton
	 *   options menu    shouldShowMenu        showsOptionsMenu
	 *   permissions     isResumeAllowed       shouldCheckPermissions checksPermissions
	 * and, with no older name: requiresConnection (offline opens SemConexao; default false),
	 * tracksLocation (resume keeps the tracking services running; default true), keepsScreenOn
	 * (default false), checksAppUpdate (this base runs no update check; default false).
	 */
	protected boolean shouldCheckDayState() { return checksLogin(); }
	protected boolean checksLogin() { return requiresLogin(); }
	protected boolean requiresLogin() { return true; }
	protected boolean shouldCheckTrip() { return checksActiveRoute(); }
	protected boolean checksActiveRoute() { return requiresActiveRoute(); }
	protected boolean requiresActiveRoute() { return true; }
	protected boolean shouldCheckDelivery() { return checksGps(); }
	protected boolean checksGps() { return requiresGps(); }
	protected boolean requiresGps() { return true; }
	protected boolean shouldCheckReturn() { return checksNetwork(); }
	protected boolean checksNetwork() { return requiresSync(); }
	protected boolean requiresSync() { return true; }
	protected boolean shouldShowChat() { return showsBackButton(); }
	protected boolean showsBackButton() { return true; }
	protected boolean showsOptionsMenu() { return true; }
	protected boolean shouldCheckPermissions() { return checksPermissions(); }
	protected boolean checksPermissions() { return true; }
	protected boolean isSkipChecks() { return false; }
	protected boolean requiresConnection() { return false; }
	protected boolean tracksLocation() { return true; }
	protected boolean keepsScreenOn() { return false; }
	protected boolean checksAppUpdate() { return false; }
}
