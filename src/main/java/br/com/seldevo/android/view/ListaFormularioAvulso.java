/*
 * Lists the walk-in forms and opens the chosen one as an occurrence form of type 1, closing this
 * list; the cancel button closes it without choosing.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Metrics;

import app.data.Form;

import app.ui.SimpleTextAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class ListaFormularioAvulso extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	// Gerenciadores
	private Metrics formulariosService;

    private ListView  listView;

    public void onClick(View view) {

        if (view.getId() == R.id.plist_button_cancel) {
            this.finish();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.lista_formulario_avulso);

			// Gerenciadores
			formulariosService          =  super.getAppComponent().result();
		}
		catch (Exception ex)
		{
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

    /**
     * The form id comes from the adapter item, and finishing here means going back from the form
     * does not return to this list.
     */
    public void onItemClick(AdapterView<?> parent, View imageView, final int position, long id) {
        Form form = (Form) listView.getAdapter().getItem(position);
        openFormularioOcorrencia(form.getId(), 1);
        this.finish();
    }

	@Override
	public void onResume()
	{
		super.onResume();

        View buttonCancel = this.findViewById(R.id.plist_button_cancel);
        buttonCancel.setOnClickListener(this);

		// The list is rebuilt on every resume so it reflects the current walk-in forms.
		SimpleTextAdapter adapter = new SimpleTextAdapter(this, R.layout.res_formulario_avulso, formulariosService.walkInForms());

        listView = this.findViewById(R.id.fav_formulario_avulso);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
	}
}
