/*
 * Works out which form is still pending for a delivery, a route or an occurrence, and records
 * filled forms. Candidate forms come from entries in table order. A form counts as pending when no
 * DeliveryRecord in rules has the same form code, macro id and delivery or route code. Routes are
 * kept in slots: hasRoute, findRouteId and createRouteIfNone read or seed that table, and saving a
 * filled form clears it. Results come back as SyncResult values that carry a flag and a form id,
 * with 0 when no form applies.
 */
package app.route;

import app.core.Environment2;
import app.core.Feed;
import app.core.Logger;
import app.core.Menu2;
import app.core.Metrics;
import app.core.Option;
import app.data.Delivery;
import app.data.DeliveryOrder;
import app.data.DeliveryRecord;
import app.data.Form;
import app.data.Note;
import app.data.Route;
import app.common.SyncResult;
import app.database.stores.EntryTable;
import app.database.stores.RuleTable;
import app.database.stores.SlotTable;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rule lookups scan every record from rules.getItems() on each call, so cost grows with the rule
 * table and no index is kept.
 */
public class RuleManager implements Metrics {

	private Environment2 context;
	private Logger logger;
	private EntryTable entries;
	private RuleTable rules;
	private Menu2 journal;
	private SlotTable slots;
	private Option entryStore;
	private Feed groups;

	public RuleManager(Environment2 context, Logger logger, EntryTable entries, RuleTable rules,
	                   Menu2 journal, SlotTable slots, Option entryStore, Feed groups) {
		this.context = context;
		this.logger = logger;
		this.entries = entries;
		this.rules = rules;
		this.journal = journal;
		this.slots = slots;
		this.entryStore = entryStore;
		this.groups = groups;
	}

	/**
	 * True when some record matches the form code, the delivery code and the macro id; the scan
	 * stops at the first hit.
	 */
	private boolean hasMatch(int formCode, String deliveryCode, int macroId) {
		boolean match = false;
		for(DeliveryRecord record : (List<DeliveryRecord>) rules.getItems()) {
			if(record.getFormCode() == formCode) {
				if(record.getDeliveryCode().equals(deliveryCode)) {
					if(record.getMacroId() == macroId) {
						match = true;
						break;
					}
				}
			}
		}
		return match;
	}

	/**
	 * Same as hasMatch, but keyed on the route code instead of the delivery code.
	 */
	private boolean hasRecord(int formCode, int routeCode, int macroId) {
		boolean match = false;
		for(DeliveryRecord record : (List<DeliveryRecord>) rules.getItems()) {
			if(record.getFormCode() == formCode) {
				if(record.getRouteCode() == routeCode) {
					if(record.getMacroId() == macroId) {
						match = true;
						break;
					}
				}
			}
		}
		return match;
	}

	// A form is allowed unless its type config holds "N" at the order's type position.
	public static boolean isAllowed(Form f, DeliveryOrder order) {
		// The checks run in order: no order, a blank config, or a config too short for the type
		// index each allow the form. For example, config "SNS" with type 1 reads 'N' and blocks
		// the form, while type 3 is past the end and allows it.
		if(order == null) {
			return true;
		}
		if(CommonUtils.isBlank(f.getDeliveryTypeConfig())) {
			return true;
		} else {
			String config = f.getDeliveryTypeConfig();
			if(config.length() <= order.getTipoEntrega()) {
				return true;
			}
			return !Character.toString(config.charAt(order.getTipoEntrega())).equals("N");
		}
	}

	@Override
	public int findRouteId(int routeCode) {
		int id = 0;
		for(Route route : (List<Route>) slots.getItems()) {
			if(route.getRouteCode() == routeCode) {
				id = route.getId();
				break;
			}
		}
		return id;
	}

	@Override
	public SyncResult formForOccurrence(String deliveryCode, String occurrence) {
		Form f = null;
		List<Form> all = entries.getItems();
		for(Form candidate : all) {
			if(candidate.isOccurrenceAllowed(occurrence)) {
				f = candidate;
				break;
			}
		}
		if(f == null) {
			return SyncResult.of(false, 0);
		}
		// Only the first form that allows the occurrence is checked, and against macro 4
		// regardless of the caller; once such a record exists the answer is false.
		if(hasMatch(f.getFormCode(), deliveryCode, 4)) {
			return SyncResult.of(false, 0);
		}
		return SyncResult.of(true, f.getId());
	}

	@Override
	public List walkInForms() {
		List feed = new ArrayList();
		List<Form> all = entries.getItems();
		for(Form form : all) {
			if(form.isWalkIn()) {
				feed.add(form);
			}
		}
		return feed;
	}

	@Override
	public int createRouteIfNone(int routeCode) {
		int id = 0;
		// Inserts only into an empty table and returns the insert's result; if any route exists,
		// whatever its code, it returns 0 without inserting.
		if(slots.getItems().size() == 0) {
			Route route = new Route();
			route.setRouteCode(routeCode);
			id = slots.insert(route);
		}
		return id;
	}

	@Override
	public SyncResult pendingFormsForRoute(int routeCode, int macroId) {
		Form form = null;
		// For macro 9, forms with no record for this route split in two: those with the occurrence
		// filter on become candidates matched against the route's notes, and the last remaining
		// one becomes the single fallback form f.
		if(macroId == 9) {
			Form f = null;
			List noteList = new ArrayList();
			int[] eligibleFormIds = new int[0];
			List<Form> all = entries.getItems();
			for(Form candidate : all) {
				if(candidate.isEnabledFor(macroId)) {
					if(!hasRecord(candidate.getFormCode(), routeCode, macroId)) {
						if(candidate.isOccurrenceFilterOn()) {
							noteList.add(candidate);
						} else {
							f = candidate;
						}
					}
				}
			}
			List eligibleForms;
			if(groups.fetchItems(routeCode).isEmpty()) {
				eligibleForms = new ArrayList();
			} else {
				eligibleForms = new ArrayList();
				// Each note adds every filtered form that allows its form code, so a form allowed
				// by two notes appears twice in the id array.
				for(Note note : (List<Note>) groups.fetchItems(routeCode)) {
					for(Form filtered : (List<Form>) noteList) {
						if(filtered.isDayEndAllowed(note.getFormCode())) {
							eligibleForms.add(filtered);
						}
					}
				}
			}
			if(!eligibleForms.isEmpty()) {
				eligibleFormIds = new int[eligibleForms.size()];
				int idx = 0;
				for(Form eligible : (List<Form>) eligibleForms) {
					eligibleFormIds[idx] = eligible.getId();
					idx++;
				}
			}
			// Returns false only when there are neither eligible ids nor a fallback form;
			// otherwise it returns true with the ids and the fallback's id, or with 0 when there
			// is no fallback.
			if(eligibleFormIds.length == 0) {
				if(f == null) {
					return SyncResult.ofItems(false, eligibleFormIds, 0);
				}
			}
			if(f != null) {
				return SyncResult.ofItems(true, eligibleFormIds, f.getId());
			}
			return SyncResult.ofItems(true, eligibleFormIds, 0);
		} else {
			List<Form> all = entries.getItems();
			// Any other macro uses only the first enabled form; if that form already has a record
			// for this route the answer is false, even if a later form is still pending.
			for(Form candidate : all) {
				if(candidate.isEnabledFor(macroId)) {
					form = candidate;
					break;
				}
			}
			if(form == null) {
				return SyncResult.of(false, 0);
			}
			if(hasRecord(form.getFormCode(), routeCode, macroId)) {
				return SyncResult.of(false, 0);
			}
			return SyncResult.of(true, form.getId());
		}
	}

	@Override
	public void deleteFilledForms(String deliveryCode) {
		for(DeliveryRecord record : (List<DeliveryRecord>) rules.getItems()) {
			if(record.getDeliveryCode().equals(deliveryCode)) {
				// Only records with macro 3, 4 or 5 for this delivery are removed; records for
				// other macros stay.
				if(record.getMacroId() == 3 || record.getMacroId() == 5 || record.getMacroId() == 4) {
					rules.delete(record);
				}
			}
		}
	}

	@Override
	public void deleteRoutes() {
		try {
			slots.deleteAll();
		} catch(Exception e) {
			logger.logError(e);
		}
	}

	/**
	 * Returns true only when both deletes succeed; if rules.deleteAll throws, slots is not cleared.
	 */
	@Override
	public boolean deleteAll() {
		boolean flushed = false;
		try {
			rules.deleteAll();
			slots.deleteAll();
			flushed = true;
		} catch(Exception e) {
			logger.logError(e);
		}
		return flushed;
	}

	@Override
	public boolean hasRoute(int routeCode) {
		boolean found = false;
		for(Route route : (List<Route>) slots.getItems()) {
			if(route.getRouteCode() == routeCode) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * The record is saved before the form is queued and the routes are deleted, so a later failure
	 * returns false with the record already stored.
	 */
	@Override
	public boolean saveFilledForm(DeliveryRecord record) {
		boolean valid = false;
		try {
			rules.insert(record);
			Delivery delivery = Delivery.fromRecord(record);
			journal.saveDelivery(delivery);
			slots.deleteAll();
			valid = true;
		} catch(Exception e) {
			logger.logError(e);
		}
		return valid;
	}

	@Override
	public SyncResult pendingFormForDelivery(DeliveryOrder delivery, int macroId) {
		Form form = null;
		List<Form> all = entries.getItems();
		for(Form candidate : all) {
			if(candidate.isEnabledFor(macroId)) {
				// A form must be enabled for the macro and allowed for the order's delivery type;
				// only the first such form is checked against existing records.
				if(isAllowed(candidate, delivery)) {
					form = candidate;
					break;
				}
			}
		}
		if(form == null) {
			return SyncResult.of(false, 0);
		}
		if(hasMatch(form.getFormCode(), delivery.getCodigoEntrega(), macroId)) {
			return SyncResult.of(false, 0);
		}
		return SyncResult.of(true, form.getId());
	}
}
