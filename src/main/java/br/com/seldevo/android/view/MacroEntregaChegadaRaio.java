/*
 * Runs the arrival screen for one delivery. Each resume reloads the delivery and settings.
 * refreshScreen then tests the pending steps in a fixed order and opens the first one that
 * applies, and it inflates its own layout only when none does. That layout has the action buttons,
 * the required photo slots, the product form buttons and a video button. The confirm button leads
 * through optional checks and dialogs to handleDialogChoice. handleDialogChoice runs
 * arriveAndFinish on a worker thread, and the Handler posts the result back to the main thread,
 * where a success reruns refreshScreen.
 */
package br.com.seldevo.android.view;

import app.core.Account;
import app.core.Metrics;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.Form;
import app.data.Settings2;
import app.route.OperationResult;
import app.route.PhotoStore;
import app.route.RouteManager2;
import app.common.SyncResult;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;
import br.com.seldevo.android.R;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

/**
 * Acts as its own click listener. bindActionButtons attaches it directly only to Button15 and
 * macroEntregaButton24.
 */
public class MacroEntregaChegadaRaio extends EntregaActionsActivity implements View.OnClickListener {

	private Settings2 settings;
	private Metrics deliveryStore;
	private ProgressDialog progressDialog;
	/**
	 * Created with the activity, so it is bound to the main thread's looper. postSubmitResult
	 * needs that because it touches views after work on another thread.
	 */
	private Handler handler = new Handler();
	private DeliveryOrder delivery;
	/**
	 * Written only by hasPendingForm and read right after it in refreshScreen.
	 */
	private SyncResult pendingForm;

	/**
	 * Only BUTTON_NEGATIVE cancels, so any other value submits, including the BUTTON_POSITIVE that
	 * onClick passes in when no dialog is needed. The progress dialog is kept in a field so
	 * postSubmitResult can dismiss it later.
	 */
	private void handleDialogChoice(int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			return;
		}
		progressDialog = DialogHelper.showProgress(this, getString(R.string.transferindo));
		submitDeliveryAsync();
	}

	private void submitDeliveryAsync() {
		new Thread() {
			@Override
			public void run() {
				// The delivery field is read when the thread runs, not when the thread is created.
				OperationResult result = getPedidoDao().arriveAndFinish(delivery);
				postSubmitResult(result);
			}
		}.start();
	}

	/**
	 * On failure the message is shown and the screen is left as it is. On success refreshScreen
	 * runs the step checks again, so the screen moves on to the next needed step or redraws.
	 */
	private void postSubmitResult(OperationResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DialogHelper.dismissProgress(progressDialog);
				if (!result.isOk()) {
					Toast.makeText(MacroEntregaChegadaRaio.this, result.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				refreshScreen();
			}
		});
	}

	/**
	 * Caches the lookup in pendingForm as a side effect, so refreshScreen can open that form
	 * right after this returns true.
	 */
	private boolean hasPendingForm() {
		return (pendingForm = deliveryStore.pendingFormForDelivery(delivery,
				delivery.getIdMacro())).isPending();
	}

	/**
	 * Multi-selection always disables the button. Otherwise a disabled setting disables it. When
	 * the status check is on, only macro ids 3 and 4 enable it. For example, enabled=true, status
	 * check on and idMacro 2 give a disabled button.
	 */
	private void applyButtonState(Button button, boolean enabled) {
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, button, false);
		} else if (enabled) {
			if (settings.isStatusCheckEnabled()) {
				if (delivery.getIdMacro() == 3 || delivery.getIdMacro() == 4)
					ButtonStyler.style(this, button, true);
				else
					ButtonStyler.style(this, button, false);
			} else {
				ButtonStyler.style(this, button, true);
			}
		} else {
			ButtonStyler.style(this, button, false);
		}
	}

	/**
	 * Skips the check when minimum items are not required or the macro id is 2. The count comes
	 * from findByDeliveryExceptSignatures, which is a different query from the
	 * findRequiredByDelivery list that buildPhotoSlots draws.
	 */
	private boolean checkMinimumItems() {
		if (!settings.requiresMinimumItems()) {
			return true;
		}
		if (delivery.getIdMacro() == 2) {
			return true;
		}
		List<?> priorities = super
				.getPhotoDao().findByDeliveryExceptSignatures(delivery.getCodigoEntrega());
		// For example, getMinItems 3 with 2 stored items shows the alert and returns false, which
		// makes onClick stop before submitting.
		if (priorities.size() < settings.getMinItems()) {
			// The listener does nothing, so the dialog only informs the user.
			DialogInterface.OnClickListener emptyListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
				}
			};
			String msg = getString(R.string.alertAbastecaListaMaterial);
			DialogHelper.showMessage(this, msg, emptyListener);
			return false;
		}
		return true;
	}

	/**
	 * The order of the branches sets the priority, and each call opens only the first unmet step.
	 * For example, a delivery that needs both a signature and client data opens the signature
	 * first, and client data comes on a later refresh.
	 */
	private void refreshScreen() {
		Account account = super.getPedidoDao();
		// delivery and settings are reloaded before any check because every builder below reads
		// these fields.
		delivery = super.getEntrega();
		settings = super.getSettings();
		if (account.needsBarcodePassword(delivery)) {
			super.openCodigoBarrasResumo();
		} else if (account.needsSignature(delivery)) {
			super.openAssinatura();
		} else if (account.needsClientData(delivery)) {
			super.openDadosCliente();
		} else if (hasPendingForm()) {
			super.openFormularioMacro(pendingForm.getFormId(),
					delivery.getCodigoEntrega(), delivery.getIdMacro());
		} else if (delivery.isTipoEspecial()) {
			super.finishWithResult(true);
		} else if (account.needsBarcodeScan(delivery)) {
			super.syncRoute();
		} else {
			// Inflating the layout again means every refresh rebuilds all views from scratch.
			setContentView(R.layout.entregachegada);
			bindActionButtons();
			buildPhotoSlots();
			populateProductButtons();
			// Runs after buildPhotoSlots, which clears the photo container. That way this button is
			// appended after the thumbnails and is not removed.
			addVideoButton();
		}
	}
	
	/**
	 * The container starts GONE and becomes visible only when at least one walk-in form exists and
	 * product buttons are enabled.
	 */
	private void populateProductButtons() {
		LinearLayout buttonContainer = findViewById(R.id.layoutMacroButtons);
		buttonContainer.setVisibility(View.GONE);

		List<Form> forms = deliveryStore.walkInForms();
		if (forms.size() == 0) {
			return;
		}
		if (!settings.isProductButtonsEnabled()) {
			return;
		}

		buttonContainer.setVisibility(View.VISIBLE);
		buttonContainer.removeAllViews();
		for (final Form form : forms) {
			Button button = new Button(this);
			button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icone_list_item, 0, 0, 0);
			button.setText(form.getTitle());
			button.setTextSize(35);
			button.setTypeface(Typeface.DEFAULT_BOLD);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the form with macro id 0 rather than the delivery's own idMacro.
					MacroEntregaChegadaRaio.this.openFormularioMacro(form.getId(), delivery
							.getCodigoEntrega(), 0);
				}
			});
			buttonContainer.addView(button);
		}
	}

	/**
	 * Multi-selection disables the map, route, costs, occurrence and barcode buttons. The orders
	 * button depends only on whether the order numbers are blank.
	 */
	private void bindActionButtons() {
		Button mapButton = findViewById(R.id.Button01);
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, mapButton, false);
		} else if (settings.isAction1Enabled()) {
			ButtonStyler.style(this, mapButton, true);
		} else {
			ButtonStyler.style(this, mapButton, false);
		}
		Button routeButton = findViewById(R.id.Button04);
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, routeButton, false);
		} else if (settings.isAction2Enabled()) {
			ButtonStyler.style(this, routeButton, true);
		} else {
			ButtonStyler.style(this, routeButton, false);
		}
		Button costsButton = findViewById(R.id.Button11);
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, costsButton, false);
		} else {
			ButtonStyler.style(this, costsButton, true);
		}
		Button ordersButton = findViewById(R.id.Button13);
		if (CommonUtils.isBlank(delivery.getNumerosPedidos())) {
			ButtonStyler.style(this, ordersButton, false);
		} else {
			ButtonStyler.style(this, ordersButton, true);
		}
		Button confirmButton = findViewById(R.id.Button15);
		confirmButton.setOnClickListener(this);
		Button occurrenceButton = findViewById(R.id.Button14);
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, occurrenceButton, false);
		} else {
			ButtonStyler.style(this, occurrenceButton, true);
		}
		Button barcodeButton = findViewById(R.id.Button17);
		if (RouteManager2.hasMultipleSelected()) {
			ButtonStyler.style(this, barcodeButton, false);
		} else if (settings.isAction3Enabled()) {
			ButtonStyler.style(this, barcodeButton, true);
		} else {
			ButtonStyler.style(this, barcodeButton, false);
		}
		// The three photo buttons may be disabled again afterwards by buildPhotoSlots, which runs
		// after this method.
		Button photoButton = findViewById(R.id.Button21);
		applyButtonState(photoButton, settings.isAction4Enabled());
		Button invoicePhotoButton = findViewById(R.id.Button23);
		applyButtonState(invoicePhotoButton, settings.isAction5Enabled());
		Button highQualityPhotoButton = findViewById(R.id.Button22);
		applyButtonState(highQualityPhotoButton, settings.isAction6Enabled());
		Button backButton = findViewById(R.id.macroEntregaButton24);
		backButton.setOnClickListener(this);
	}

	/**
	 * Draws getMinItems slots. The first photos.size() slots show saved photos and the rest show
	 * capture placeholders. For example, min 4 with 1 photo gives one thumbnail and three buttons.
	 */
	private void buildPhotoSlots() {
		// The section is hidden first so that it stays hidden when the setting returns early.
		HorizontalScrollView scrollView = findViewById(R.id.scrollView1);
		scrollView.setVisibility(View.GONE);
		LinearLayout photoContainer = findViewById(R.id.layoutCodigoBarrasEntrega);
		photoContainer.setVisibility(View.GONE);
		if (!settings.requiresMinimumItems()) {
			return;
		}
		scrollView.setVisibility(View.VISIBLE);
		photoContainer.setVisibility(View.VISIBLE);
		if (photoContainer.getChildCount() > 0) {
			photoContainer.removeAllViews();
		}
		List<DeliveryPhoto> photos = super.getPhotoDao().findRequiredByDelivery(
				delivery.getCodigoEntrega());
		// This overrides the earlier styling from bindActionButtons. While fewer photos than
		// getMinItems exist and a shortfall is not allowed, all three photo buttons stay disabled.
		if (!settings.allowsFewerItems()
				&& photos.size() < settings.getMinItems()) {
			ButtonStyler.style(this, findViewById(R.id.Button21), false);
			ButtonStyler.style(this, findViewById(R.id.Button23), false);
			ButtonStyler.style(this, findViewById(R.id.Button22), false);
		}
		for (int i = 0; i < settings.getMinItems(); i++) {
			if (photos.size() >= i + 1) {
				// The index is copied into a final local because the anonymous listener cannot
				// capture the changing loop variable.
				final int itemIndex = i;
				ImageView miniature = new ImageView(this);
				miniature.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				miniature.setPadding(3, 3, 3, 3);
				float density = getResources().getDisplayMetrics().density;
				miniature.setImageBitmap(PhotoStore
						.loadScaledBitmap(photos.get(i),
								density));
				miniature.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MacroEntregaChegadaRaio.this.openVisualizadorImagem(
								photos.get(itemIndex).getId());
					}
				});
				photoContainer.addView(miniature);
			} else {
				// Empty slots below getPhotoLimit open the main photo capture, and the rest open
				// the invoice note capture. For example, min 4, limit 2 and 1 photo give a
				// thumbnail, one main-photo button and two note buttons.
				boolean isMainPhotoSlot = i < settings.getPhotoLimit();
				Button placeholder = new Button(this);
				placeholder.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				if (isMainPhotoSlot) {
					placeholder.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icone_tabacaria, 0, 0, 0);
					placeholder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MacroEntregaChegadaRaio.this
									.openFotoObrigatoria();
						}
					});
				} else {
					placeholder.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icone_recibo, 0, 0, 0);
					placeholder.setPadding(12, 0, 12, 0);
					placeholder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MacroEntregaChegadaRaio.this
									.openFotoNotaObrigatoria();
						}
					});
				}
				photoContainer.addView(placeholder);
			}
		}
	}

	/**
	 * Adds the button only while videos are required and the catalog has nothing for this delivery
	 * apart from signatures. When requiresMinimumItems is off, buildPhotoSlots leaves this
	 * container GONE, so the button is not shown.
	 */
	private void addVideoButton() {
		if (!settings.requiresDeliveryVideos()) {
			return;
		}
		LinearLayout photoContainer = findViewById(R.id.layoutCodigoBarrasEntrega);
		if (super.getAppComponent().catalog()
				.findByDeliveryExceptSignatures(delivery.getCodigoEntrega()).isEmpty()) {
			Button emptyListButton = new Button(this);
			emptyListButton.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			emptyListButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icone_automotivo, 0, 0, 0);
			emptyListButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MacroEntregaChegadaRaio.this.openCameraVideo();
				}
			});
			photoContainer.addView(emptyListButton);
		}
	}

	/**
	 * Both confirmation dialogs route their answer through handleDialogChoice, so a negative
	 * answer cancels and any other answer submits.
	 */
	private void confirmRemoval() {
		DialogInterface.OnClickListener onYes = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MacroEntregaChegadaRaio.this.handleDialogChoice(which);
			}
		};
		String msg = getString(R.string.msgDesejaRemoverItemFila);
		DialogHelper.showConfirm(this, msg, onYes);
	}

	private void confirmSale() {
		String msg = "Confirma a venda?";
		DialogHelper.showConfirm(this, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MacroEntregaChegadaRaio.this.handleDialogChoice(which);
			}
		});
	}

	/**
	 * With sale confirmation on, the dialog goes straight to submission and skips the
	 * minimum-items, barcode and distance checks. Otherwise the order is minimum items, then
	 * barcode scan (which syncs the route), then distance (which asks first), then a direct
	 * submit.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Button01) {
			super.openMapa();
		} else if (v.getId() == R.id.Button04) {
			super.openRotaEntrega();
		} else if (v.getId() == R.id.Button11) {
			super.openRouteCostTabs();
		} else if (v.getId() == R.id.Button13) {
			super.openPedidos();
		} else if (v.getId() == R.id.Button15) {
			Account account = super.getPedidoDao();
			if (settings.requiresSaleConfirmation()) {
				confirmSale();
			} else {
				if (!checkMinimumItems()) {
					return;
				}
				if (account.needsBarcodeScan(delivery)) {
					super.syncRoute();
				} else if (account.isTooFar(delivery)) {
					confirmRemoval();
				} else {
					// Passing BUTTON_POSITIVE reuses the submit path without showing any dialog.
					this.handleDialogChoice(DialogInterface.BUTTON_POSITIVE);
				}
			}
		} else if (v.getId() == R.id.Button14) {
			openOcorrencia();
		} else if (v.getId() == R.id.Button21) {
			super.openFotoEntrega();
		} else if (v.getId() == R.id.Button23) {
			super.openFotoNotaFiscal();
		} else if (v.getId() == R.id.Button22) {
			super.openFotoAltaQualidade();
		} else if (v.getId() == R.id.Button17) {
			super.openCodigoBarrasNovo();
		} else if (v.getId() == R.id.macroEntregaButton24) {
			super.finishWithResult(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The helper's return value decides whether the menu is shown.
		return super.getMenuHelper().prepareMenu(menu);
	}

	/**
	 * deliveryStore is set before refreshScreen, which reads it through hasPendingForm and
	 * populateProductButtons.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		deliveryStore = super.getAppComponent().result();
		refreshScreen();
	}
}
