/*
 * Declares the accessors through which callers obtain the app's components, one no-argument method
 * per component type. Callers depend only on these types, not on how each component is wired. In
 * ComponentProviderImpl every accessor builds its component on the first call and returns that
 * same object on later calls.
 */
package registry;

import login.LoginRepository;

import app.core.Account;
import app.core.Batch;
import app.core.Batcher;
import app.core.Bag;
import app.core.Bundle2;
import app.core.Catalog;
import app.core.Chain;
import app.core.Client;
import app.core.Collection2;
import app.core.Controller;
import app.core.Cursor2;
import app.core.Directory;
import app.core.Entry;
import app.core.Filter;
import app.core.Group;
import app.core.Handle;
import app.core.Index;
import app.core.ItemStore;
import app.core.Logger;
import app.core.LocationProvider;
import app.core.Lookup;
import app.core.Matcher2;
import app.core.Menu2;
import app.core.Node2;
import app.core.Option;
import app.core.Pager;
import core.Player;
import core.TableService;
import app.core.Profile;
import app.core.Publisher;
import app.core.Queue;
import app.core.Record;
import app.core.Registry;
import app.core.Metrics;
import app.core.Roster;
import app.core.Roster2;
import app.core.Sequence;
import app.core.ServiceControlApi;
import app.core.Session;
import app.core.Sink;
import app.core.Slots;
import app.core.Spec;
import app.core.StopListApi;
import app.core.Store;
import app.core.Table;
import app.core.Tracker;
import app.core.Tree;
import app.core.Link;
import app.remote.RemoteApi;

public interface ComponentProvider {

	Account account();
	Tracker tracker();
	Logger logger();
	Cursor2 cursor();
	Handle handle();
	Collection2 collection();
	Directory directory();
	LoginRepository loginRepository();
	Sequence sequence();
	Client client();
	RemoteApi remoteApi();
	Publisher publisher();
	Bag bag();
	Player player();
	Record record();
	Menu2 menu();
	Table table();
	Sink sink();
	Pager pager();
	/**
	 * Returns the same RemoteApi type as remoteApi(), but ComponentProviderImpl backs it with a
	 * WebServiceClient. It also feeds that very object into the RemoteApiImpl it returns from
	 * remoteApi(), so the two accessors give different objects.
	 */
	RemoteApi remoteApiFallback();
	Metrics result();
	Index index();
	Link link();
	ServiceControlApi serviceControl();
	Tree tree();
	Roster2 roster2();
	ItemStore itemStore();
	Roster roster();
	Option option();
	Batcher batcher();
	Queue queue();
	Group group();
	Slots slots();
	Registry registry();
	StopListApi stopListApi();
	Batch batch();
	Bundle2 bundle();
	Profile profile();
	Spec spec();
	Node2 node();
	Catalog catalog();
	Chain chain();
	Store store();
	Filter filter();
	Lookup lookup();
	Entry entry();

	Controller controller();

	Session session();
	Matcher2 matcher();

	/**
	 * ComponentProviderImpl keeps this object in a static field, so unlike every other accessor it
	 * returns one object shared by all provider instances in the process.
	 */
	LocationProvider locationProvider();

	/** Refreshes the delivery list on screen. */
	TableService tableService();

}
