/*
 * Builds and caches the app's components on demand. It wires each one from the environment, the
 * shared logger, other components and freshly created DAOs. Every getter checks its field, builds
 * the component on the first call by invoking the getters it depends on, stores it and then keeps
 * returning it. So the call graph between getters decides construction order, and the constructor
 * builds nothing. Calling controller() walks most of the graph at once. Only the location provider
 * lives in a static field and is shared across provider instances.
 */
package registry;

import dao.AccountDao;
import app.database.routing.BaseDao;
import dao.CatalogDao;
import app.database.routing.EntregaCodigoBarraDao;
import app.database.routing.DadosEntregaFilaDao;
import app.database.routing.EntregaSaidaCaixaDao;
import app.database.routing.VideoEntregaDao;
import app.database.routing.StatusAparelhoDao;
import dao.DirectoryDao;
import app.database.routing.FormularioDinamicoDao;
import app.database.routing.FormularioDinamicoCampoDao;
import app.database.routing.FormularioDinamicoFilaDao;
import app.database.routing.SenhaFormularioDao;
import app.database.routing.FormularioDinamicoPendenteDao;
import app.database.routing.FormularioDinamicoItemDao;
import dao.FilterDao;
import app.database.routing.ChegadaRaioDao;
import app.database.routing.RotaGcmFilaDao;
import app.database.routing.UltimaLeituraTemperaturaDao;
import app.database.routing.PosicionamentoFilaDao;
import app.database.routing.OcorrenciaEntregaFilaDao;
import dao.LogDao;
import dao.MatcherDao;
import dao.MensagemDao;
import app.database.routing.NovaVersaoMobileMaxxiFilaDao;
import app.database.routing.NovaRotaDao;
import app.database.routing.ProximoClienteDao;
import app.database.routing.OdometroFilaDao;
import app.database.routing.ParticionamentoImagensDao;
import app.database.routing.PedidoDao;
import app.database.routing.ParticionamentoVideosDao;
import app.database.routing.ResumoCodigoBarraPendenteDao;
import dao.PendingEntryDao;
import app.database.routing.PosicionamentoDao;
import dao.PublisherDao;
import app.database.routing.CustoRotaDao;
import app.database.routing.CustoRotaFilaDao;
import app.database.routing.OcorrenciaRotaDao;
import app.database.routing.OcorrenciaRotaFilaDao;
import dao.SessionDao;
import app.database.routing.ConfiguracaoDao;
import app.database.routing.EntregaDao;
import app.database.routing.SyncRepository;
import app.database.routing.TemperaturaFilaDao;
import app.database.routing.TipoOcorrenciaDao;
import app.database.routing.RotaPedagioDao;
import dao.TripDao;
import app.database.routing.RotaDao;
import app.database.routing.TipoCustoRotaDao;

import login.LoginRepository;

import app.data.Settings2;

import app.xml.ResponseParser;
import app.xml.ShippingCostParser;
import app.xml.EmptyConfigParser;
import app.xml.OccurrenceTypeParser;

import app.route.AssistantLoginService;
import app.route.BarcodeRepository;
import app.route.BoxRepository;
import app.route.CheckedRepository;
import app.route.CheckpointList;
import app.route.ChecklistManager;
import app.route.ConnectivityChecker;
import app.route.EmergencyAlertSender;
import app.route.EntryList;
import app.route.EntryStore;
import app.route.FileLogger;
import app.route.ItemRepository;
import app.route.TicketActionHandler;
import app.route.LocalSessionList;
import app.route.ServiceController;
import app.route.LocationRouteSource;
import app.route.NoteList;
import app.route.PendingEntryList;
import app.route.PhotoStore;
import app.route.RemoteSessionList;
import app.route.RouteAlertStore;
import app.route.RouteEventStore;
import app.route.RouteImageStore;
import app.route.RouteItemStore;
import app.route.RouteLocationStore;
import app.route.RouteManager;
import app.route.RouteManager2;
import app.route.RoutePointList;
import app.route.RouteProcessor;
import app.database.routing.RouteDao;
import app.route.RouteRecorderState;
import app.route.RouteRegistry;
import app.route.RouteSegmentStore;
import app.route.RouteSessionStore;
import app.route.RouteStatus;
import app.route.RouteSyncManager;
import app.route.RouteSyncManager2;
import app.route.RouteTicketStore;
import app.route.RuleManager;
import app.route.SessionManager;
import app.route.OptionList;
import app.route.SettingsManager;
import app.route.SoundPlayer;
import app.route.StatusRepository;
import app.route.StopList;
import app.route.StopList2;
import app.route.StopList3;
import app.route.DataHolder;
import app.route.DeliveryListRefresher;
import app.route.TimeRules;
import app.route.TripRepository;
import app.route.VideoRepository;

import app.core.Account;
import app.core.Batch;
import app.core.Batcher;
import app.core.Bag;
import app.core.Bundle2;
import app.core.Catalog;
import app.core.Chain;
import app.core.Client;
import app.core.Collection2;
import app.core.ConfigSource;
import app.core.Controller;
import app.core.Cursor2;
import app.core.Directory;
import app.core.Entry;
import app.core.Environment2;
import app.core.Feed;
import app.core.Filter;
import app.core.Group;
import app.core.Handle;
import app.core.Index;
import app.core.ItemStore;
import app.core.Link;
import app.core.LocationProvider;
import app.core.LocationSource;
import app.core.Logger;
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

import app.remote.RemoteApi;
import remote.RemoteApiImpl;
import app.remote.WebServiceClient;

public class ComponentProviderImpl implements ComponentProvider {

	/**
	 * Passed to nearly every component and to each DAO constructed here; the constructor is its
	 * only writer.
	 */
	private Environment2 environment;
	/**
	 * This field and the instance fields below start null and are written only by their own
	 * getter, on its first call. A getter reached again while its own component is still being
	 * built would still see null and start another build, so the dependencies between getters must
	 * not loop back.
	 */
	private Batcher batcher;
	private Tracker tracker;
	private Store store;
	private Client client;
	private Spec spec;
	private Bundle2 bundle;
	private Chain chain;
	private ItemStore itemStore;
	private Registry registry;
	private Filter filter;
	private Publisher publisher;
	private Record record;
	private Roster2 roster2;
	private Logger logger;
	private Catalog catalog;
	private Entry entry;
	private Collection2 collection;
	private Player player;
	private Cursor2 cursor;
	private Node2 node;
	private Roster roster;
	private Lookup lookup;
	private Link link;
	private Feed feed;
	private Batch batch;
	private Queue queue;
	private LocationSource locationSource;
	private ConfigSource configSource;
	private Menu2 menu;
	private Sequence sequence;
	private Handle handle;
	private Option option;
	private Bag bag;
	private Directory directory;
	private Table table;
	private Profile profile;
	private Sink sink;
	private Tree tree;
	private Group group;
	private Pager pager;
	private Matcher2 matcher;
	private ServiceControlApi serviceControl;
	private Account account;
	private Session session;
	private Slots slots;
	private Metrics result;
	private LoginRepository loginRepository;
	// Shared by all instances of this class.
	private static LocationProvider sharedCache;
	private RemoteApi remoteApi;
	private RemoteApi remoteApiFallback;
	private Controller controller;
	private Index index;
	private StopListApi stopListApi;
	private TableService tableService;

	/**
	 * Stores the environment only; no component or DAO exists until some getter asks for it.
	 */
	public ComponentProviderImpl(Environment2 environment) {
		this.environment = environment;

	}

	@Override
	public Account account() {
		if (account == null) {
			// Java evaluates these arguments left to right, so logger(), locationProvider(),
			// node(), slots() and link() are built before remoteApi(). Because link() itself calls
			// remoteApi(), the RemoteApiImpl is already cached when its own argument position is
			// reached.
			account = new RouteManager2(environment, logger(), locationProvider(), node(), slots(), link(), remoteApi(), table(), result(), handle(), lookup(), feed(), new EntregaDao(environment));
		}
		return account;
	}

	@Override
	public Tracker tracker() {
		if (tracker == null) {
			tracker = new RouteStatus(environment, logger(), new PosicionamentoFilaDao(environment));
		}
		return tracker;
	}

	@Override
	public Logger logger() {
		if (logger == null) {
			// Reads its own ConfiguracaoDao instead of going through slots(). slots() calls
			// logger(), which would recurse before this field is set.
			ConfiguracaoDao db = new ConfiguracaoDao(environment);
			// Logging stays off when the DAO returns no items: a size of 0 skips the next line and
			// FileLogger gets enabled = false.
			boolean enabled = false;
			// Only the first item is consulted, and it is cast to Settings2, so a first item of
			// another type throws ClassCastException. Its recordsLog() value turns file logging on
			// or off.
			if (db.getItems().size() > 0 )enabled = ((Settings2) db.getItems().get(0)).recordsLog();
			// Whichever getter is called first, left-to-right argument evaluation reaches logger()
			// before any other component constructor runs. This single FileLogger is then handed
			// to every component built afterwards.
			logger = new FileLogger(environment, enabled);
		}
		return logger;
	}

	@Override
	public Cursor2 cursor() {
		if (cursor == null) {
			cursor = new RouteImageStore(environment, logger(), new ParticionamentoImagensDao(environment));
		}
		return cursor;
	}

	@Override
	public Handle handle() {
		if (handle == null) {
			handle = new RouteSessionStore(environment, logger(), new ChegadaRaioDao(environment));
		}
		return handle;
	}

	@Override
	public Collection2 collection() {
		if (collection == null) {
			collection = new StopList(environment, logger(), locationProvider(), new OcorrenciaEntregaFilaDao(environment));
		}
		return collection;
	}

	@Override
	public Directory directory() {
		if (directory == null) {
			// Gets its own DirectoryDao; client() constructs a separate DirectoryDao, so the two
			// components never share one.
			directory = new LocalSessionList(environment, logger(), new DirectoryDao(environment));
		}
		return directory;
	}

	@Override
	public LoginRepository loginRepository() {
		if (loginRepository == null) {
			// Passes remoteApiFallback() rather than remoteApi(), but link() builds remoteApi()
			// anyway, so a first call here constructs both RemoteApi objects.
			loginRepository = new AssistantLoginService(environment, node(), link(), remoteApiFallback(), new TripDao(environment), locationProvider(), logger());
		}
		return loginRepository;
	}

	@Override
	public Sequence sequence() {
		if (sequence == null) {
			sequence = new VideoRepository(environment, logger(), new VideoEntregaDao(environment));
		}
		return sequence;
	}

	@Override
	public Client client() {
		if (client == null) {
			// Besides the shared components, it creates its own SessionDao, DirectoryDao and
			// LogDao. LogDao is built nowhere else in this class.
			client = new SessionManager(environment, slots(), node(), remoteApiFallback(), new SessionDao(environment), new DirectoryDao(environment), locationProvider(), logger(), new LogDao(environment), spec());
		}
		return client;
	}

	@Override
	public RemoteApi remoteApi() {
		// The last argument is the same cached WebServiceClient that remoteApiFallback() hands to
		// every other caller. That one object is both wrapped here and used directly elsewhere.
		if (remoteApi == null) {
			// Pulls in sink, tracker, batcher, player, roster2, collection and the direct client. None
			// of these may depend back on remoteApi().
			remoteApi = new RemoteApiImpl(environment, logger(), locationProvider(), sink(), tracker(), batcher(), player(), roster2(), collection(), remoteApiFallback());
		}
		return remoteApi;
	}

	@Override
	public Publisher publisher() {
		if (publisher == null) {
			// Takes account() and remoteApi(), so a first call here builds the whole graph behind
			// account(), including result(), table(), link() and the remote client.
			publisher = new RouteManager(environment, logger(), node(), account(), remoteApiFallback(), remoteApi(), new EmptyConfigParser(), new MensagemDao(environment), entry());
		}
		return publisher;
	}

	@Override
	public Bag bag() {
		if (bag == null) {
			bag = new RouteSegmentStore(environment, logger(), new RotaGcmFilaDao(environment));
		}
		return bag;
	}

	@Override
	public Player player() {
		if (player == null) {
			player = new SoundPlayer(environment, logger());
		}
		return player;
	}

	@Override
	public Record record() {
		if (record == null) {
			record = new ItemRepository(environment, logger(), slots(), new TipoOcorrenciaDao(environment));
		}
		return record;
	}

	@Override
	public Menu2 menu() {
		if (menu == null) {
			menu = new StopList3(environment, logger(), new FormularioDinamicoFilaDao(environment));
		}
		return menu;
	}

	@Override
	public Table table() {
		if (table == null) {
			table = new BarcodeRepository(environment, logger(), new EntregaCodigoBarraDao(environment), new ResumoCodigoBarraPendenteDao(environment));
		}
		return table;
	}

	@Override
	public Sink sink() {
		if (sink == null) {
			sink = new RemoteSessionList(environment, logger(), new SyncRepository(environment));
		}
		return sink;
	}

	@Override
	public Pager pager() {
		if (pager == null) {
			pager = new RouteEventStore(environment, logger(), new ParticionamentoVideosDao(environment));
		}
		return pager;
	}

	@Override
	public RemoteApi remoteApiFallback() {
		if (remoteApiFallback == null) {
			// Needs only logger() and slots(), and neither reaches a RemoteApi. That is what lets
			// remoteApi(), client(), roster() and others depend on it without recursion.
			remoteApiFallback = new WebServiceClient(environment, logger(), slots());
		}
		return remoteApiFallback;
	}

	@Override
	public Metrics result() {
		if (result == null) {
			// Creates its own FormularioDinamicoDao, and option(), called among its arguments,
			// creates another. The two components therefore hold separate instances of that DAO
			// class.
			result = new RuleManager(environment, logger(), new FormularioDinamicoDao(environment), new FormularioDinamicoItemDao(environment), menu(), new FormularioDinamicoPendenteDao(environment), option(), feed());
		}
		return result;
	}

	@Override
	public Index index() {
		if (index == null) {
			index = new RoutePointList(environment, logger(), new OdometroFilaDao(environment));
		}
		return index;
	}

	@Override
	public Link link() {
		if (link == null) {
			// Calls client() after remoteApi(). client() in turn needs remoteApiFallback(), which
			// remoteApi() has already built and cached by then.
			link = new TicketActionHandler(environment, logger(), locationProvider(), node(), remoteApi(), slots(), client(), new AccountDao(environment));
		}
		return link;
	}

	@Override
	public ServiceControlApi serviceControl() {
		if (serviceControl == null) {
			serviceControl = new ServiceController(environment, locationProvider(), entry(), slots(), remoteApiFallback(), logger(), node(), chain());
		}
		return serviceControl;
	}

	/**
	 * Public but not declared in ComponentProvider, so code holding only the interface cannot
	 * reach it. account(), result() and controller() use it here.
	 */
	public Feed feed() {
		if (feed == null) {
			feed = new NoteList(environment, logger(), new OcorrenciaRotaDao(environment));
		}
		return feed;
	}

	/**
	 * Also outside the interface; only locationProvider() and controller() call it here.
	 */
	public LocationSource locationSource() {
		if (locationSource == null) {
			locationSource = new LocationRouteSource(environment, logger(), new PosicionamentoDao(environment));
		}
		return locationSource;
	}

	@Override
	public Tree tree() {
		if (tree == null) {
			tree = new StatusRepository(environment, logger(), new DadosEntregaFilaDao(environment));
		}
		return tree;
	}

	/**
	 * Outside the interface too; only stopListApi() uses it.
	 */
	public ConfigSource configSource() {
		if (configSource == null) {
			configSource = new DataHolder(environment, logger(), new UltimaLeituraTemperaturaDao(environment));
		}
		return configSource;
	}

	@Override
	public Matcher2 matcher() {
		if (matcher == null) {
			matcher = new TripRepository(environment, logger(), new PublisherDao(environment));
		}
		return matcher;
	}

	@Override
	public Roster2 roster2() {
		if (roster2 == null) {
			roster2 = new EntryList(environment, logger(), new CustoRotaFilaDao(environment));
		}
		return roster2;
	}

	@Override
	public ItemStore itemStore() {
		if (itemStore == null) {
			itemStore = new CheckpointList(environment, logger(), new MatcherDao(environment));
		}
		return itemStore;
	}

	@Override
	public LocationProvider locationProvider() {
		// Checks the static field, so the first provider to reach this line fixes the environment,
		// logger, slots and location source the shared object is built with. Later providers
		// receive that object even if their own environment differs.
		if (sharedCache == null) {
			// Written fully qualified because the simple name LocationProvider already refers to
			// the imported app.core interface this method returns.
			sharedCache = new app.route.LocationProvider(environment, logger(), slots(), locationSource());
		}
		return sharedCache;
	}

	@Override
	public Roster roster() {
		if (roster == null) {
			roster = new RouteSyncManager(environment, logger(), new NovaRotaDao(environment), client(), remoteApiFallback());
		}
		return roster;
	}

	@Override
	public Option option() {
		if (option == null) {
			option = new EntryStore(environment, logger(), new FormularioDinamicoDao(environment), new FormularioDinamicoCampoDao(environment));
		}
		return option;
	}

	@Override
	public Batcher batcher() {
		if (batcher == null) {
			batcher = new PendingEntryList(environment, logger(), new PendingEntryDao(environment));
		}
		return batcher;
	}

	@Override
	public Queue queue() {
		if (queue == null) {
			queue = new CheckedRepository(environment, logger(), remoteApi(), new CustoRotaDao(environment));
		}
		return queue;
	}

	@Override
	public Group group() {
		if (group == null) {
			group = new ChecklistManager(environment, logger(), new NovaVersaoMobileMaxxiFilaDao(environment));
		}
		return group;
	}

	@Override
	public Slots slots() {
		if (slots == null) {
			// Uses its own ConfiguracaoDao, separate from the instance logger() reads when it is
			// first built.
			slots = new SettingsManager(environment, logger(), new ConfiguracaoDao(environment));
		}
		return slots;
	}

	@Override
	public Registry registry() {
		if (registry == null) {
			registry = new EmergencyAlertSender(environment, logger(), locationProvider(), new OcorrenciaRotaFilaDao(environment));
		}
		return registry;
	}

	@Override
	public StopListApi stopListApi() {
		if (stopListApi == null) {
			stopListApi = new StopList2(environment, logger(), slots(), configSource(), new TemperaturaFilaDao(environment));
		}
		return stopListApi;
	}

	@Override
	public Batch batch() {
		if (batch == null) {
			batch = new RouteItemStore(environment, logger(), new RouteDao(environment));
		}
		return batch;
	}

	@Override
	public Bundle2 bundle() {
		if (bundle == null) {
			bundle = new RouteLocationStore(environment, logger(), new ProximoClienteDao(environment), locationProvider());
		}
		return bundle;
	}

	@Override
	public Profile profile() {
		if (profile == null) {
			profile = new BoxRepository(environment, logger(), new EntregaSaidaCaixaDao(environment));
		}
		return profile;
	}

	@Override
	public Spec spec() {
		if (spec == null) {
			// RouteSyncManager2 gets no environment itself; only its DAO receives one.
			spec = new RouteSyncManager2(logger(), new SenhaFormularioDao(environment));
		}
		return spec;
	}

	@Override
	public Node2 node() {
		if (node == null) {
			node = new RouteRecorderState(environment, logger(), new RotaDao(environment));
		}
		return node;
	}

	@Override
	public Catalog catalog() {
		if (catalog == null) {
			catalog = new PhotoStore(environment, logger(), new CatalogDao(environment));
		}
		return catalog;
	}

	@Override
	public Chain chain() {
		if (chain == null) {
			chain = new RouteAlertStore(environment, logger(), new StatusAparelhoDao(environment));
		}
		return chain;
	}

	@Override
	public Store store() {
		if (store == null) {
			store = new RouteTicketStore(environment, logger(), new RotaPedagioDao(environment));
		}
		return store;
	}

	@Override
	public Filter filter() {
		if (filter == null) {
			// TimeRules likewise receives only the logger and a DAO built with the environment.
			filter = new TimeRules(logger(), new FilterDao(environment));
		}
		return filter;
	}

	@Override
	public Lookup lookup() {
		if (lookup == null) {
			lookup = new RouteRegistry(environment, logger(), new PedidoDao(environment));
		}
		return lookup;
	}

	@Override
	public Entry entry() {
		if (entry == null) {
			// Built from the environment and logger alone, so publisher() and serviceControl() can
			// depend on it without pulling in any other component.
			entry = new ConnectivityChecker(environment, logger());
		}
		return entry;
	}

	@Override
	public Controller controller() {
		if (controller == null) {
			// Arguments are evaluated left to right, so account() is built before publisher(),
			// which then receives that cached account. account() already builds remoteApi(), and
			// with it sink(), batcher(), tracker() and roster2(), so those later arguments come
			// straight from their fields.
			controller = new RouteProcessor(environment, logger(), slots(), node(), account(), publisher(), remoteApiFallback(), link(), new OccurrenceTypeParser(), new ShippingCostParser(), sink(), batcher(), tracker(), record(), locationSource(), table(), index(), new ResponseParser(), spec(), chain(), queue(), roster2(), session(), tree(), batch(), option(), result(), client(), lookup(), cursor(), sequence(), pager(), itemStore(), filter(), feed());
		}
		return controller;
	}

	@Override
	public TableService tableService() {
		if (tableService == null) {
			// No other getter here depends on tableService(); it is built only when a caller asks
			// for it.
			tableService = new DeliveryListRefresher(environment, logger());
		}
		return tableService;
	}

	@Override
	public Session session() {
		if (session == null) {
			// Built from the environment, the logger and its own TipoCustoRotaDao. controller() is
			// the only getter here that depends on it.
			session = new OptionList(environment, logger(), new TipoCustoRotaDao(environment));
		}
		return session;
	}



}
