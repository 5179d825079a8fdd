/*
 * Builds a data-entry form at run time from a Form definition, checks the entries and saves them
 * as a JSON record tied to the current route and, when given, a delivery. onCreate reads the form
 * id, delivery code, macro id and an optional queue of follow-up form ids from the intent.
 * onResume then loads the form, rebuilds all views and creates a fresh pending form id. Each field
 * kind keeps its widget or value in a map keyed by field code, and the save handler reads those
 * maps back to build one JSON node per field. After a save that passes every check, the next
 * queued form is shown in this same activity; when no form is queued, the activity finishes. A
 * password form compares the entry with values taken from the delivery order, and a background
 * thread can also ask the remote service about the password.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Account;
import app.core.Catalog;
import app.core.Metrics;
import app.core.Option;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.DeliveryRecord;
import app.data.Form;
import app.data.FormField;
import app.data.RouteSession;
import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;
import app.util.QrScanner;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormularioDinamico extends BaseActivity
{
	/**
	 * Id of the form on screen; 0 means loadForm takes the first id from the formIds queue
	 * instead.
	 */
	private int formId;
	/**
	 * Id returned by createRouteIfNone in loadPendingFormId; it is passed to the photo and
	 * signature screens so their captures belong to this fill.
	 */
	private int pendingFormId;
	/**
	 * "0" means no delivery. Photos are then looked up by route, the password candidates stay
	 * empty, and remote verification is skipped.
	 */
	private String deliveryCode = "0";
	private int macroId = 0;
	private String occurrenceTypeId = "";
	private Form currentForm;
	private Metrics metrics;
	private Catalog catalog;
	private Account account;
	private Option optionTree;
	private String startTime = "";
	/**
	 * Queue of forms still to fill after the current one; popFormId removes from the front.
	 */
	private int[] formIds = new int[0];
	private LinearLayout container;
	/**
	 * These maps are keyed by field code, filled while the views are built and read by the save
	 * handler.
	 */
	private HashMap<Integer, EditText> textInputs = new HashMap<>();
	private HashMap<Integer, CheckBox> checkBoxes = new HashMap<>();
	/**
	 * Selected index per select field, refreshed by the spinner's selection listener.
	 */
	private HashMap<Integer, Integer> spinnerValues = new HashMap<>();
	private HashMap<Integer, List<CheckBox>> checkBoxLists = new HashMap<>();
	/**
	 * Index of the clicked option, as a string, per radio field; an empty string means unanswered.
	 */
	private HashMap<Integer, String> radioValues = new HashMap<>();
	private HashMap<Integer, EditText> commentInputs = new HashMap<>();
	/**
	 * Package-private so the time listener classes can write to it. Dates are stored as year,
	 * month and day digits, and times as hour and minute digits.
	 */
	HashMap<Integer, String> dateValues = new HashMap<>();
	/**
	 * For a select field without a default, this holds the index of the appended prompt item; if
	 * that index is still selected on save, the field counts as unanswered.
	 */
	private HashMap<Integer, Integer> spinnerDefaults = new HashMap<>();
	private EditText passwordInput = null;
	/**
	 * Id given to the password input so onActivityResult can find it with findViewById after the
	 * reader returns.
	 */
	private final int passwordInputId = 818283;
	/**
	 * Set by onCreate, and again after a save while forms are still queued. onResume rebuilds only
	 * when it is set, not on every return from the photo, signature or reader screens.
	 */
	private boolean needsLoad = false;
	/**
	 * Filled only after a password form passes all checks, then copied into the record by
	 * saveRecord.
	 */
	private String password = null;
	private String passwordDateTime = null;
	/**
	 * Created when the activity is constructed, so posts made from the verification thread run on
	 * the UI thread.
	 */
	private Handler handler = new Handler();
	private ProgressDialog progressDialog;
	private Thread thread = null;

	/**
	 * This hook and the four below all answer false for this screen.
	 */
	@Override
	protected boolean isStartupAllowed()
	{
		return false;
	}

	@Override
	protected boolean requiresTrip()
	{
		return false;
	}

	@Override
	protected boolean requiresDayCheck()
	{
		return false;
	}

	@Override
	protected boolean isDepositCheckEnabled()
	{
		return false;
	}

	@Override
	protected boolean isChatEnabled()
	{
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful result is handled; the first code in the "codigo" string array is
		// copied into the password input. The external scanner hands back its one code instead.
		if(resultCode != Activity.RESULT_OK)
			return;

		Bundle bundle = data.getExtras();
		String[] codes = bundle.getStringArray("codigo");

		if(requestCode == QrScanner.REQUEST_CODE)
			codes = new String[] { QrScanner.parseResult(requestCode, resultCode, data).getContents() };

		if(codes.length == 0)
			return;

		// The fixed id lets the scanned code reach the password input, even though the view was
		// built before this activity was paused.
		EditText input = findViewById(passwordInputId);
		input.setText(codes[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// If reading the extras fails, for example when idMacro is missing or not numeric and
		// parseInt throws, the message is shown as a toast. needsLoad is still false then, so
		// onResume builds nothing.
		try
		{
			formId = getIdFromIntent(getIntent());
			deliveryCode = getIntentExtra(getIntent(), "codigoEntrega");
			macroId = Integer.parseInt(getIntentExtra(getIntent(), "idMacro"));
			occurrenceTypeId = getIntentExtra(getIntent(), "idTipoOcorrencia");
			// Without the extra, formIds keeps its empty array, so no follow-up forms are queued.
			formIds = (getIntent().hasExtra("formulariosDinamicosMacro")) ? getIntent().getIntArrayExtra("formulariosDinamicosMacro") : formIds;
			optionTree = getAppComponent().option();
			metrics = getAppComponent().result();
			catalog = getAppComponent().catalog();
			account = getAppComponent().account();
			// Set only here, so follow-up forms loaded through onResume keep the start time of the
			// first form.
			startTime = CommonUtils.currentTimestamp();
			needsLoad = true;
			setContentView(R.layout.activity_formulario_dinamico);
		}
		catch(Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The order matters: loadForm sets currentForm, which buildForm and the password condition
		// below both read.
		if(needsLoad)
		{
			loadForm();
			buildForm();
			loadPendingFormId();
			needsLoad = false;

			// This automatic check passes false, so success shows no toast; only the verify button
			// asks for the success message.
			if(currentForm.isPasswordRequired() &&
					currentForm.isAnyExtraTypeEnabled())
			{
				verifyPassword(false);
			}
		}
	}

	/**
	 * The back key is ignored. Within this class, finish is called only from the save handler and
	 * from popFormId.
	 */
	@Override
	public void onBackPressed()
	{
	}

	/**
	 * When formId is 0, the head of the queue is taken; with an empty queue, popFormId calls
	 * finish.
	 */
	private void loadForm()
	{
		if(formId == 0)
		{
			popFormId();
		}

		currentForm = optionTree.getForm(formId);
	}

	/**
	 * The container is cleared first because the same activity is rebuilt for each queued form.
	 * Views are added in this order: title, subtitle, fields, password section, save button,
	 * verify button.
	 */
	private void buildForm()
	{
		container = findViewById(R.id.formulario_dinamico_container);

		container.removeAllViews();

		addTitle();
		addFormSubtitle();

		// Fields appear in the order of the form's items; an item that matches none of these six
		// kinds gets no view.
		for(FormField item : (List<FormField>) currentForm.getItems())
		{
			if(item.isInput())
			{
				addInputField(item);
			}
			else if(item.isSelect())
			{
				addSpinnerField(item);
			}
			else if(item.isCheckbox())
			{
				addCheckBoxField(item);
			}
			else if(item.isCheckboxList())
			{
				addCheckBoxListField(item);
			}
			else if(item.isRadio())
			{
				addRadioField(item);
			}
			else if(item.isTerm())
			{
				addScrollableTextField(item);
			}
		}

		addPasswordSection();

		addSaveButton();
		addVerifyButton();
	}

	/**
	 * The button is shown under the same condition that makes onResume verify automatically; a
	 * click repeats the remote check and shows a toast on success too.
	 */
	private void addVerifyButton()
	{
		if(!currentForm.isPasswordRequired() ||
				!currentForm.isAnyExtraTypeEnabled())
		{
			return;
		}

		Button button = new Button(this);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				verifyPassword(true);
			}
		});

		button.setText(R.string.verify_password);
		button.setTextSize(35.0f);
		button.setTypeface(null, Typeface.BOLD);

		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verify, 0, 0, 0);

		container.addView(button);
	}

	private void addFormSubtitle()
	{
		if(CommonUtils.isBlank(currentForm.getSubtitle()))
		{
			return;
		}

		TextView subtitle = buildLabel(currentForm.getSubtitle(), R.style.text_label);

		container.addView(subtitle);
	}

	private void addTitle()
	{
		if(!currentForm.isTitleShown())
		{
			return;
		}

		TextView title = buildLabel(currentForm.getTitle(), R.style.text_label);

		container.addView(title);
	}

	private void addSignatureButton(final FormField field)
	{
		if(!field.isSignatureAllowed())
		{
			return;
		}

		Button button = new Button(this);

		button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.signature, 0, 0, 0);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openSignature(field.getFieldCode());
			}
		});

		container.addView(button);
	}

	/**
	 * All extras are strings. The id is the delivery order's id, or "0" when there is no delivery
	 * or the code is unknown. The form code, field code and pendingFormId let the capture be
	 * linked back to this form and field.
	 */
	private void openSignature(int fieldCode)
	{
		DeliveryOrder deliveryOrder = null;

		if(deliveryCode != "0")
		{
			deliveryOrder = account.findByCode(deliveryCode);
		}

		Intent intent = new Intent(this, EntregaAssinatura.class);

		intent.putExtra("_id",
				String.valueOf((deliveryOrder != null) ? String.valueOf(deliveryOrder.getId()) : "0"));

		intent.putExtra("_result", "false");
		intent.putExtra("_codigoFormulario", String.valueOf(currentForm.getFormCode()));
		intent.putExtra("_codigoCampo", String.valueOf(fieldCode));
		intent.putExtra("_idFormularioPendente", String.valueOf(pendingFormId));

		startActivity(intent);
	}

	private void addPhotoButton(final FormField field)
	{
		if(!field.isPhotoAllowed())
		{
			return;
		}

		Button button = new Button(this);

		button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camera_frente, 0, 0, 0);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openImageCapture(field.getFieldCode(), field.isPhotoRequired());
			}
		});

		container.addView(button);
	}

	/**
	 * Sends the same extras as openSignature, plus fixed "false" flags and whether the photo is
	 * required. Here _idFormularioPendente is put as an int rather than a string.
	 */
	private void openImageCapture(int fieldCode, boolean isPhotoRequired)
	{
		DeliveryOrder deliveryOrder = null;

		if(deliveryCode != "0")
		{
			deliveryOrder = account.findByCode(deliveryCode);
		}

		Intent intent = new Intent(this, ImagemEntrega.class);

		intent.putExtra("_id",
				String.valueOf((deliveryOrder != null) ? String.valueOf(deliveryOrder.getId()) : "0"));

		intent.putExtra("_result", "false");
		intent.putExtra("_ocorrencia", "false");
		intent.putExtra("_notafiscal", "false");
		intent.putExtra("_altaqualidade", "false");
		intent.putExtra("_codigoFormulario", String.valueOf(currentForm.getFormCode()));
		intent.putExtra("_codigoCampo", String.valueOf(fieldCode));
		intent.putExtra("_fotoObrigatoria", String.valueOf(isPhotoRequired));
		intent.putExtra("_idFormularioPendente", pendingFormId);

		startActivity(intent);
	}

	private void addCheckBoxField(FormField field)
	{
		CheckBox checkbox = buildCheckBox(field.getLabel(), R.style.text_list);

		container.addView(checkbox);

		checkBoxes.put(field.getFieldCode(), checkbox);

		// After its widget, every field kind except the term text adds these three optional
		// controls in this order.
		addCommentField(field);
		addPhotoButton(field);
		addSignatureButton(field);
	}

	/**
	 * One checkbox per option, kept in option order; the save handler walks the list in the same
	 * order to build its true/false array.
	 */
	private void addCheckBoxListField(FormField field)
	{
		TextView label = buildLabel(field.getLabel(), R.style.text_label);

		container.addView(label);

		List<CheckBox> checkboxes = new ArrayList<>();

		for(String item : field.getOptionsList())
		{
			CheckBox checkbox = buildCheckBox(item, R.style.text_list);

			container.addView(checkbox);

			checkboxes.add(checkbox);
		}

		checkBoxLists.put(field.getFieldCode(), checkboxes);

		addCommentField(field);
		addPhotoButton(field);
		addSignatureButton(field);
	}

	/**
	 * Comments are capped at 500 characters. The input is registered by field code so getComment
	 * can find it; a field without a comment input saves an empty comment.
	 */
	private void addCommentField(FormField field)
	{
		if(!field.isCommentAllowed())
		{
			return;
		}

		TextView label = buildLabel(getString(R.string.comment_label),
				R.style.text_form_item);
		container.addView(label);

		EditText input = buildEditText(R.style.text_input, null);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		container.addView(input);

		commentInputs.put(field.getFieldCode(), input);
	}

	private void addInputField(final FormField field)
	{
		TextView label = buildLabel(field.getLabel(), R.style.text_label);

		container.addView(label);

		// buildEditText attaches the keyboard or picker that fits the input kind and fills in any
		// default value.
		EditText input = buildEditText(R.style.text_input, field);

		container.addView(input);

		textInputs.put(field.getFieldCode(), input);

		addCommentField(field);
		addPhotoButton(field);
		addSignatureButton(field);
	}

	private void addRadioField(FormField field)
	{
		TextView label = buildLabel(field.getLabel(), R.style.text_label);

		container.addView(label);

		RadioGroup radioGroup = buildRadioGroup(field);

		container.addView(radioGroup);

		// This runs after buildRadioGroup may have checked a button, so none appears checked.
		// radioValues still keeps whatever buildRadioGroup stored, because it is updated only by
		// clicks.
		radioGroup.clearCheck();

		addCommentField(field);
		addPhotoButton(field);
		addSignatureButton(field);
	}

	private void addSpinnerField(FormField field)
	{
		TextView label = buildLabel(field.getLabel(), R.style.text_label);

		container.addView(label);

		Spinner spinner = buildSpinner(field);

		container.addView(spinner);

		addCommentField(field);
		addPhotoButton(field);
		addSignatureButton(field);
	}

	/**
	 * Shows the field's default value as read-only text in a 700-pixel-high grey box with rounded
	 * borders; the save handler always saves "true" for such a field.
	 */
	private void addScrollableTextField(FormField field)
	{
		TextView label = buildLabel(field.getLabel(), R.style.text_label);

		container.addView(label);

		LinearLayout lay = new LinearLayout(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 700);

		params.setMargins(25, 25, 25, 30);

		lay.setLayoutParams(params);

		GradientDrawable gradientDrawable = new GradientDrawable();

		gradientDrawable.setColor(Color.rgb(211, 211, 211));
		gradientDrawable.setStroke(2, Color.BLACK);
		gradientDrawable.setCornerRadius(8);
		gradientDrawable.setPadding(20, 20, 20, 10);

		lay.setBackground(gradientDrawable);

		ScrollView scrollView = new ScrollView(this);

		scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		TextView text = new TextView(this);

		text.setText(field.getDefaultValue());

		scrollView.addView(text);

		lay.addView(scrollView);

		scrollView.setOnTouchListener((v, event) -> handleListTouch(v, event));

		container.addView(lay);
	}

	// Keeps the parent from stealing the touch while the inner text is being scrolled.
	private static boolean handleListTouch(View view, MotionEvent motionEvent)
	{
		view.getParent().requestDisallowInterceptTouchEvent(true);

		// The hold is released when the finger lifts so the outer layout scrolls normally again.
		// Returning false lets the ScrollView handle the event itself.
		if(motionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			view.getParent().requestDisallowInterceptTouchEvent(false);
		}

		return false;
	}

	/**
	 * Adds the password input and a button that opens the code reader; onActivityResult writes the
	 * reader's result into this input. passwordInput is set only for a password form, and
	 * validatePassword and the save handler read it only in that case.
	 */
	private void addPasswordSection()
	{
		if(!currentForm.isPasswordRequired())
		{
			return;
		}

		TextView label = buildLabel(currentForm.getPasswordTitle(),
				R.style.text_label);

		container.addView(label);

		EditText input = new EditText(this);

		input.setTextAppearance(this, R.style.text_input);

		input.setId(passwordInputId);

		input.setInputType(InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_VARIATION_PASSWORD);

		input.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		container.addView(input);

		Button button = new Button(this);

		button.setTextAppearance(R.style.text_title);

		button.setText("Ler Senha");

		container.addView(button);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openBarcodeReader();
			}
		});

		passwordInput = input;
	}

	/**
	 * On click, the handler checks the password, then builds one JSON node per field while
	 * appending every validation message to one buffer. It saves only when the buffer stays blank.
	 */
	private void addSaveButton()
	{
		View saveButton = ButtonStyler.create(this,
				R.id.formulario_dinamico_button, R.string.menu_save, R.drawable.save);

		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					if(!validatePassword())
					{
						return;
					}

					StringBuilder validationErrors = new StringBuilder();

					JSONArray fields = new JSONArray();

					// These are the captures already stored for this form: looked up by route when
					// there is no delivery, otherwise by delivery code.
					List<DeliveryPhoto> photos;

					if(deliveryCode.equals("0"))
					{
						photos = catalog.findByFormAndRoute(currentForm.getFormCode(),
								getCurrentRoute().getRouteCode());
					}
					else
					{
						photos = catalog.findByFormAndDelivery(currentForm.getFormCode(),
								deliveryCode);
					}

					for(FormField field : (List<FormField>) currentForm.getItems())
					{
						JSONObject node = new JSONObject();

						node.put("FieldId", field.getFieldCode());

						if(field.isInput())
						{
							String value = "";

							// Text and number values are trimmed and then URL-encoded. A date or
							// time value comes from dateValues and stays empty when nothing was
							// picked and no default was set.
							if(field.isTextInput() || field.isNumberInput())
							{
								value = CommonUtils.urlEncode(textInputs.get(field.getFieldCode()).
										getText().toString().trim());
							}
							else if((field.isDateInput() || field.isTimeInput()) &&
									dateValues.containsKey(field.getFieldCode()))
							{
								value = dateValues.get(field.getFieldCode());
							}

							// A blank number is not reported here; only a required field reports
							// it, further below.
							if(field.isNumberInput() && !CommonUtils.isBlank(value))
							{
								if(!CommonUtils.isParsableDouble(value))
								{
									validationErrors.append(getString(R.string.number_invalid));
								}
							}

							// Limits are checked only on a number; blank and invalid values get the
							// messages above and below.
							if(field.hasLimits() && CommonUtils.isParsableDouble(value))
							{
								String limitError = "";

								// For example, with limits 1 and 10, the value 12 adds the maximum
								// message and 0 adds the minimum message; only one of the two can
								// be added.
								if(Double.valueOf(value) < field.getMinValue())
								{
									limitError = String.format("%s %s %s", field.getLabel(),
											getString(R.string.minimum_value), field.getMinValue());
								}
								else if(Double.valueOf(value) > field.getMaxValue())
								{
									limitError = String.format("%s %s %s", field.getLabel(),
											getString(R.string.maximum_value), field.getMaxValue());
								}

								if(!limitError.equals(""))
								{
									validationErrors.append(limitError);
								}
							}

							if(field.isRequired() && CommonUtils.isBlank(value))
							{
								validationErrors.append(String.format("%s %s", field.getLabel(),
											getString(R.string.field_required).toLowerCase()));
							}

							node.put("Value", value);
							node.put("Comment", getComment(field));
							node.put("Pictures", new JSONArray());
						}
						else if(field.isSelect())
						{
							// buildSpinner stores an index in both of its branches, so this is the
							// selected index as text.
							String value = String.valueOf(spinnerValues.get(field.getFieldCode()));

							// For example, options A and B with no default get the prompt at index
							// 2. Saving while index 2 is still selected reports the field as
							// required.
							if(spinnerDefaults.containsKey(field.getFieldCode()) &&
								value.equals(String.valueOf(spinnerDefaults.get(field.getFieldCode()))))
							{
								validationErrors.append(
										String.format("%s %s", field.getLabel(),
												getString(R.string.field_required).toLowerCase()));
							}

							node.put("Value", value);
							node.put("Comment", getComment(field));
							node.put("Pictures", new JSONArray());
						}
						else if(field.isCheckbox())
						{
							CheckBox checkBox = checkBoxes.get(field.getFieldCode());

							if(field.isRequired() && !checkBox.isChecked())
							{
								validationErrors.append(String.format("%s %s", field.getLabel(),
										getString(R.string.field_required).toLowerCase()));
							}

							// Saved as the text "true" or "false".
							node.put("Value", String.valueOf(checkBox.isChecked()).toLowerCase());
							node.put("Comment", getComment(field));
							node.put("Pictures", new JSONArray());
						}
						else if(field.isCheckboxList())
						{
							// Value is an array of true/false flags in option order. Perc is the
							// share of ticked boxes as a percentage, rounded up to a whole number.
							JSONArray values = new JSONArray();

							double percentual = 0.0;
							double checkItemCount = 0.0;
							double checkValueCount = 0.0;

							for(CheckBox checkBox : checkBoxLists.get(field.getFieldCode()))
							{
								values.put(checkBox.isChecked());

								checkItemCount++;

								if(checkBox.isChecked())
								{
									checkValueCount++;
								}
							}

							// For example, 1 ticked out of 3 gives 33.33, which ceil raises to 34.
							// With none ticked, or no options, Perc stays 0.
							if(checkItemCount > 0.0 && checkValueCount > 0.0)
							{
								percentual = checkValueCount / checkItemCount;
								percentual = Math.ceil(percentual * 100.0);
							}

							node.put("Value", values);
							node.put("Comment", getComment(field));
							node.put("Pictures", new JSONArray());
							node.put("CheckboxComments", new JSONArray());
							node.put("Perc", percentual);
						}
						else if(field.isRadio())
						{
							// The value is "" until a button is clicked or a default exists, so a
							// required radio with neither is reported.
							String value = String.valueOf(radioValues.get(field.getFieldCode()));

							if(field.isRequired() && CommonUtils.isBlank(value))
							{
								validationErrors.append(String.format("%s %s", field.getLabel(),
										getString(R.string.field_required).toLowerCase()));
							}

							node.put("Value", value);
							node.put("Comment", getComment(field));
							node.put("Pictures", new JSONArray());
						}

						// A required photo counts only if a stored capture has this field code,
						// type "N", and a pending form id equal to the route id found now for the
						// current route. Signatures below follow the same rule with type "S".
						if(field.isPhotoRequired())
						{
							boolean isValid = false;

							for(DeliveryPhoto photo : photos)
							{
								if(photo.getFieldId() == field.getFieldCode() &&
										photo.getPendingFormId() == metrics.findRouteId(getCurrentRoute().getRouteCode()) &&
										photo.getSignaturePhotoType().equals("N"))
								{
									isValid = true;
									break;
								}
							}

							if(!isValid)
							{
								validationErrors.append(getString(R.string.photo_missing).replace("{0}", field.getLabel()));
							}
						}

						if(field.isSignatureRequired())
						{
							boolean isValid = false;

							for(DeliveryPhoto photo : photos)
							{
								if(photo.getFieldId() == field.getFieldCode() &&
										photo.getPendingFormId() == metrics.findRouteId(getCurrentRoute().getRouteCode()) &&
										photo.getSignaturePhotoType().equals("S"))
								{
									isValid = true;
									break;
								}
							}

							if(!isValid)
							{
								validationErrors.append(getString(R.string.signature_missing).replace("{0}", field.getLabel()));
							}
						}

						// Term fields match no branch above, so their node holds only the field id
						// and this fixed value.
						if(field.isTerm())
						{
							node.put("Value", "true");
						}

						fields.put(node);
					}

					if(!CommonUtils.isBlank(validationErrors.toString()))
					{
						Toast.makeText(FormularioDinamico.this, validationErrors.toString(), Toast.LENGTH_LONG).show();
					}
					else
					{
						// The password and its time are taken only after every check has passed.
						if(currentForm.isPasswordRequired())
						{
							password = passwordInput.getText().toString();
							passwordDateTime = CommonUtils.currentTimestamp();
						}

						saveRecord(fields.toString());

						// When forms are still queued, the next one is shown in this same
						// activity: onResume is called directly with needsLoad set, which also
						// creates a new pending form id. Otherwise the activity closes.
						if(formIds.length > 0)
						{
							popFormId();
							needsLoad = true;
							onResume();
						}
						else
						{
							finish();
						}
					}
				}
				catch(Exception ex)
				{
					Toast.makeText(FormularioDinamico.this, ex.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});

		container.addView(saveButton);
	}

	/**
	 * The entry is upper-cased and compared with the candidates from getPasswordCandidates, each
	 * gated by the form's enabled types, and then with the form's global password. A blank entry
	 * or no match gives a toast and false.
	 */
	private boolean validatePassword()
	{
		if(!currentForm.isPasswordRequired())
		{
			return true;
		}

		String inputValue = passwordInput.getText().toString().toUpperCase();

		if(CommonUtils.isBlank(inputValue))
		{
			Toast.makeText(this, String.format("%s %s", currentForm.getPasswordTitle(),
					getString(R.string.field_required).toLowerCase()), Toast.LENGTH_LONG).show();

			return false;
		}

		String[] passwords = getPasswordCandidates();
		boolean isValid = false;

		// Indexes 0 and 1 are the delivery's own values. With no delivery, all candidates are
		// empty strings, so a non-empty entry can match only the global password.
		if(currentForm.isFirstTypeEnabled() && passwords[0].equals(inputValue))
		{
			isValid = true;
		}

		if(!isValid && currentForm.isSecondTypeEnabled() && passwords[1].equals(inputValue))
		{
			isValid = true;
		}

		// Candidates 2 and 3 count when either the third type or any extra type is enabled.
		if((currentForm.isThirdTypeEnabled() || currentForm.isAnyExtraTypeEnabled()) && passwords[2].equals(inputValue))
		{
			isValid = true;
		}

		if((currentForm.isThirdTypeEnabled() || currentForm.isAnyExtraTypeEnabled()) && passwords[3].equals(inputValue))
		{
			isValid = true;
		}

		// The global password is tried only when no candidate matched, and it is compared without
		// regard to case.
		if(!isValid)
		{
			if(currentForm.hasGlobalPassword() && currentForm.getGlobalPassword().toUpperCase().equals(inputValue))
			{
				isValid = true;
			}
		}

		if(!isValid)
		{
			Toast.makeText(this, String.format("%s %s", currentForm.getPasswordTitle(), "inválido"), Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	private void loadPendingFormId()
	{
		RouteSession routeSession = getCurrentRoute();

		// The routes are deleted first, so createRouteIfNone always creates one and returns its id.
		metrics.deleteRoutes();

		pendingFormId = metrics.createRouteIfNone(routeSession.getRouteCode());
	}

	/**
	 * Builds the record from the JSON text, the start time from onCreate, the current time as end
	 * time, the last known location and the route session's codes. The password fields are filled
	 * only for a password form.
	 */
	private void saveRecord(String content)
	{
		RouteSession routeSession = getCurrentRoute();

		Location location = getAppComponent().locationProvider().lastLocation();

		DeliveryRecord record = new DeliveryRecord();

		record.setFormCode(currentForm.getFormCode());
		record.setRouteCode(routeSession.getRouteCode());
		record.setDeliveryCode(deliveryCode);
		record.setJsonValues(content);
		record.setStartTime(startTime);
		record.setEndTime(CommonUtils.currentTimestamp());
		record.setLatitude(String.valueOf(location.getLatitude()));
		record.setLongitude(String.valueOf(location.getLongitude()));
		record.setScenarioCode(routeSession.getScenarioCode());
		record.setMacroId(macroId);
		record.setOccurrenceTypeId(occurrenceTypeId);

		if(currentForm.isPasswordRequired())
		{
			record.setPassword(password);
			record.setPasswordDateTime(passwordDateTime);
		}

		metrics.saveFilledForm(record);
	}

	/**
	 * Returns silently when there is no delivery, no route session or no order for the code, and
	 * with a toast when offline. Otherwise it shows a progress dialog and runs the remote call on
	 * a new thread, because Android does not allow network calls on the main thread. showMessage
	 * only controls the success toast; failure always shows one.
	 */
	private void verifyPassword(boolean showMessage)
	{
		if(deliveryCode.equals("0"))
		{
			return;
		}

		if(!getAppComponent().entry().isNetworkConnected())
		{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
			return;
		}

		final RouteSession session = getCurrentRoute();

		if(session == null)
		{
			return;
		}

		final DeliveryOrder deliveryOrder = account.findByCode(deliveryCode);

		if(deliveryOrder == null)
		{
			return;
		}

		progressDialog = DialogHelper.showProgress(FormularioDinamico.this,
				"Verificando senha do formulário...");

		thread = new Thread()
		{
			@Override
			public void run()
			{
				showPasswordResult(checkPassword(session, deliveryOrder), showMessage);
			}
		};

		thread.start();
	}

	/**
	 * This runs on the worker thread, so it must not touch views. The delivery's own code is
	 * parsed as an int for the remote call.
	 */
	private boolean checkPassword(RouteSession session, DeliveryOrder deliveryOrder)
	{
		return getAppComponent().remoteApiFallback().changeTemporaryPassword(session.getScenarioCode(), session.getRouteCode(),
				Integer.parseInt(deliveryOrder.getCodigoEntrega()), currentForm.getFormCode());
	}

	/**
	 * Posting through handler moves the dialog dismissal and the toasts onto the UI thread that
	 * created the handler.
	 */
	private void showPasswordResult(boolean isValid, boolean showMessage)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				DialogHelper.dismiss(progressDialog);

				if(isValid)
				{
					if(showMessage)
					{
						Toast.makeText(FormularioDinamico.this, "OK", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(FormularioDinamico.this, getString(R.string.password_invalid), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Moves the head of formIds into formId and copies the rest into a shorter array. For example,
	 * [7, 8, 9] sets formId to 7 and leaves [8, 9]. An empty queue finishes the activity and
	 * returns false.
	 */
	private boolean popFormId()
	{
		if(formIds.length == 0)
		{
			finish();
			return false;
		}

		formId = formIds[0];

		if(formIds.length == 1)
		{
			formIds = new int[0];
		}
		else
		{
			int[] list = new int[formIds.length - 1];

			for(int i = 0; i < formIds.length - 1; ++i)
			{
				list[i] = formIds[i + 1];
			}

			formIds = list;
		}

		return true;
	}

	/**
	 * validatePassword relies on this index order. Index 0 is the getSenhaEntrega value and index
	 * 1 the getChaveInicioAtendimento value, both upper-cased; indexes 2 and 3 are two checksums
	 * of the customer code. All four stay empty with no delivery or no order for the code.
	 */
	private String[] getPasswordCandidates()
	{
		String[] passwords = { "", "", "", "" };

		if(deliveryCode.equals("0"))
		{
			return passwords;
		}

		DeliveryOrder deliveryOrder = account.findByCode(deliveryCode);

		if(deliveryOrder == null)
		{
			return passwords;
		}

		passwords[0] = deliveryOrder.getSenhaEntrega().toUpperCase();
		passwords[1] = deliveryOrder.getChaveInicioAtendimento().toUpperCase();
		passwords[2] = CommonUtils.computeChecksum(deliveryOrder.getCodigoCliente());
		passwords[3] = CommonUtils.computeChecksumSuffix(deliveryOrder.getCodigoCliente());

		return passwords;
	}

	/**
	 * The comment is URL-encoded but, unlike input values, not trimmed.
	 */
	private String getComment(FormField field)
	{
		int code = field.getFieldCode();

		if(!commentInputs.containsKey(code))
		{
			return "";
		}

		EditText commentInput = commentInputs.get(code);

		return CommonUtils.urlEncode(commentInput.getText().toString());
	}

	private TextView buildLabel(String text, int resId)
	{
		TextView label = new TextView(this);

		label.setText(text);

		label.setTextAppearance(this, resId);

		return label;
	}

	private EditText buildEditText(final int styleId, final FormField field)
	{
		EditText input = new EditText(this);

		input.setTextAppearance(this, styleId);

		// field is null for comment inputs, which get only style and layout.
		if(field != null)
		{
			if(field.isTextInput())
			{
				// Text inputs use upper-case, multi-line entry. Number inputs take digits with an
				// optional sign and decimal point.
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			}
			else if(field.isNumberInput())
			{
				input.setKeyListener(DigitsKeyListener.getInstance(true, true));
			}
			else if(field.isDateInput())
			{
				// Date fields open the picker both on focus and on click, because clicking a field
				// that already has focus raises no focus change. Each listener keeps its own
				// calendar, so each reopens at the date it last set.
				input.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{
					Calendar calendar = CommonUtils.getNowCalendar();

					DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int day)
						{
							calendar.set(Calendar.YEAR, year);
							calendar.set(Calendar.MONTH, month);
							calendar.set(Calendar.DAY_OF_MONTH, day);

							input.setText(String.format("%s/%s/%s",
									CommonUtils.padTwoDigits(String.valueOf(day)),
									CommonUtils.padTwoDigits(String.valueOf(month + 1)),
									String.valueOf(year)));

							// Shown as day/month/year and saved as year, month and day digits.
							// Calendar months start at 0, hence month + 1: picked month index 2 is
							// shown and saved as 3.
							String value = String.format("%s%s%s",
									String.valueOf(year),
									CommonUtils.padTwoDigits(String.valueOf(month + 1)),
									CommonUtils.padTwoDigits(String.valueOf(day)));

							dateValues.put(field.getFieldCode(), value);
						}
					};

					@Override
					public void onFocusChange(View view, boolean hasFocus)
					{
						if(hasFocus)
						{
							new DatePickerDialog(FormularioDinamico.this, dateListener,
									calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH)).show();
						}
					}
				});
				input.setOnClickListener(new View.OnClickListener() {
					Calendar calendar = CommonUtils.getNowCalendar();

					DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int day)
						{
							calendar.set(Calendar.YEAR, year);
							calendar.set(Calendar.MONTH, month);
							calendar.set(Calendar.DAY_OF_MONTH, day);

							input.setText(String.format("%s/%s/%s",
									CommonUtils.padTwoDigits(String.valueOf(day)),
									CommonUtils.padTwoDigits(String.valueOf(month + 1)),
									String.valueOf(year)));

							String value = String.format("%s%s%s",
									String.valueOf(year),
									CommonUtils.padTwoDigits(String.valueOf(month + 1)),
									CommonUtils.padTwoDigits(String.valueOf(day)));

							dateValues.put(field.getFieldCode(), value);
						}
					};

					@Override
					public void onClick(View view)
					{
						new DatePickerDialog(FormularioDinamico.this, dateListener,
								calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
								calendar.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
			}
			else if(field.isTimeInput())
			{
				// Time fields use the same focus-and-click pair through two listener classes; each
				// keeps its own last hour and minute.
				input.setOnFocusChangeListener(new FocusTimeListener(this, input, field));
				input.setOnClickListener(new ClickTimeListener(this, input, field));
			}

			if(field.hasDefaultValue())
			{
				input.setText(field.getDefaultValue());
				// Read back only for a date or time, which is saved as its default until one is picked.
				dateValues.put(field.getFieldCode(), field.getDefaultValue());
			}
		}

		input.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return input;
	}

	private CheckBox buildCheckBox(String text, int styleId)
	{
		CheckBox checkBox = new CheckBox(this);

		checkBox.setTextAppearance(this, styleId);

		checkBox.setText(text);

		checkBox.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return checkBox;
	}

	/**
	 * Options are numbered from 0 in list order, and a click saves the number of the clicked
	 * button's label.
	 */
	private RadioGroup buildRadioGroup(final FormField field)
	{
		RadioGroup radioGroup = new RadioGroup(this);

		radioGroup.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final HashMap<String, String> options = new HashMap<>();

		int count = 0;

		for(String item : field.getOptionsList())
		{
			RadioButton radioButton = new RadioButton(this);

			radioButton.setText(item);
			radioButton.setTextAppearance(this, R.style.text_radio);

			radioButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					RadioButton rb = (RadioButton)view;
					String text = rb.getText().toString();

					radioValues.put(field.getFieldCode(), options.get(text));
				}
			});

			radioGroup.addView(radioButton);

			// Labels are map keys, so two options with the same label both save the later
			// position.
			options.put(item, String.valueOf(count));

			count++;
		}

		// Starts as "", meaning unanswered.
		radioValues.put(field.getFieldCode(), "");

		// A default is an option index: that button is checked and the index is stored. A required
		// field without a default only shows the first button checked and still saves "" until a
		// button is clicked.
		if(!CommonUtils.isBlank(field.getDefaultValue()))
		{
			int index = Integer.valueOf(field.getDefaultValue());

			RadioButton radioButton = (RadioButton)radioGroup.getChildAt(index);

			radioGroup.check(radioButton.getId());

			radioValues.put(field.getFieldCode(), String.valueOf(index));
		}
		else if(field.isRequired())
		{
			radioValues.put(field.getFieldCode(), "");

			RadioButton radioButton = (RadioButton)radioGroup.getChildAt(0);

			radioGroup.check(radioButton.getId());
		}

		return radioGroup;
	}

	/**
	 * Builds a spinner whose selected index is saved as the field's value.
	 */
	private Spinner buildSpinner(FormField field)
	{
		Spinner spinner = new Spinner(this);

		spinner.setPrompt(getString(R.string.select_prompt));

		List<String> items = new ArrayList<>();

		for(String item : field.getOptionsList())
		{
			items.add(item);
		}

		// Without a default value, a prompt item is appended as the last entry. Below, it is
		// preselected and its index recorded in spinnerDefaults.
		if(CommonUtils.isBlank(field.getDefaultValue()))
		{
			items.add(getString(R.string.select_prompt));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_spinner_item, items);

		adapter.setDropDownViewResource(R.layout.view_spinner_item);

		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView ap, View view, int index, long id)
			{
				spinnerValues.put(field.getFieldCode(), index);
			}

			@Override public void onNothingSelected(AdapterView arg) { }
		});

		// A default is an option index. spinnerValues is set right away, because the selection
		// listener may not have run before a save.
		if(!CommonUtils.isBlank(field.getDefaultValue()))
		{
			Integer index = Integer.valueOf(field.getDefaultValue());

			spinner.setSelection(index);
			spinnerValues.put(field.getFieldCode(), index);
		}
		else
		{
			int index = items.size() - 1;

			spinner.setSelection(index);
			spinnerDefaults.put(field.getFieldCode(), index);
			spinnerValues.put(field.getFieldCode(), index);
		}

		spinner.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return spinner;
	}
}
