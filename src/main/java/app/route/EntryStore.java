/*
 * Keeps forms in one table and their fields in a second, linked by form code. Reads find a form,
 * then load its fields by that code and attach them. Writes store the form first, stamp each field
 * with the form's code, then store the fields.
 */
package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Option;
import app.data.Form;
import app.data.FormField;
import app.database.stores.EntryIndex;
import app.database.stores.EntryTable;

import java.util.List;

public class EntryStore implements Option {

	private Environment2 context;
	private Logger logger;
	private EntryTable entries;
	private EntryIndex slots;

	public EntryStore(Environment2 context, Logger logger, EntryTable entries, EntryIndex slots) {
		this.context = context;
		this.logger = logger;
		this.entries = entries;
		this.slots = slots;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Returns true even when a delete throws; the exception is only logged, and a throw
			// from entries leaves slots uncleared.
			entries.deleteAll();
			slots.deleteAll();
		} catch(Exception e) {
			logger.logError(e);
		}
		return true;
	}

	@Override
	public Form findByFormCode(int id) {
		Form entry = null;
		List<Form> all = entries.getItems();
		// Scans every form without stopping, so with duplicate codes the last match wins; returns
		// null when none matches.
		for(Form f : all) {
			if(f.getFormCode() == id) {
				List<FormField> items = slots.findByFormulario(id);
				f.setItems(items);
				entry = f;
			}
		}
		return entry;
	}

	@Override
	public boolean setChildren(List children) {
		boolean saved = true;
		for(Object o : children) {
			Form form = (Form) o;
			// An empty list saves nothing and returns true.
			saved = saveEntry(form);
			if(!saved) {
				break;
			}
		}
		return saved;
	}

	@Override
	public boolean insert(Form child) {
		entries.insert(child);
		return true;
	}

	@Override
	public Form getForm(int id) {
		Form form = (Form) entries.getById(id);
		List<FormField> items = slots.findByFormulario(form.getFormCode());
		form.setItems(items);
		return form;
	}

	public boolean saveEntry(Form form) {
		entries.insert(form);
		for(FormField slot : (List<FormField>) form.getItems()) {
			slot.setFormCode(form.getFormCode());
		}
		slots.setItems(form.getItems());
		return true;
	}
}
