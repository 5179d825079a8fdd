/*
 * Handles route messages kept in a LocalRouteStore. Outgoing text is saved locally as type "E" and
 * then sent through the primary RemoteApi, with the backup RemoteApi as a fallback. Incoming
 * messages are saved as type "R" once per message code, after which the session's last message
 * code is updated. Recipients come from the Account's delivery orders, and each outcome is
 * returned as an OperationResult whose failure text comes from string resources.
 */
package app.route;

import app.store.LocalRouteStore;
import app.api.PlaceholderApi;
import app.core.Account;
import app.core.Entry;
import app.core.Environment2;
import app.core.Logger;
import app.core.Node2;
import app.core.Publisher;
import app.data.DeliveryOrder;
import app.data.Message;
import app.remote.RemoteApi;
import app.util.CommonUtils;
import app.option.RouteOption;

import java.util.ArrayList;
import java.util.List;
import br.com.seldevo.android.R;

public class RouteManager extends BaseRepository implements Publisher {
  private Environment2 stringResources;
  private Logger errorLogger;
  private Node2 sessionStore;
  private Account routeRepo;
  private RemoteApi remoteApi;
  private RemoteApi remoteApiBackup;
  private PlaceholderApi shareHelper;
  private LocalRouteStore localRouteStore;
  private Entry appConfig;

  public RouteManager(Environment2 stringResources, Logger errorLogger, Node2 sessionStore, Account routeRepo, RemoteApi remoteApi, RemoteApi remoteApiBackup, PlaceholderApi shareHelper, LocalRouteStore localRouteStore, Entry appConfig) {
    super(errorLogger, localRouteStore);
    this.stringResources = stringResources;
    this.errorLogger = errorLogger;
    this.sessionStore = sessionStore;
    this.routeRepo = routeRepo;
    this.remoteApi = remoteApi;
    this.remoteApiBackup = remoteApiBackup;
    this.shareHelper = shareHelper;
    this.localRouteStore = localRouteStore;
    this.appConfig = appConfig;
  }

  private app.data.RouteSession currentSession() {
    return sessionStore.parent();
  }

  /**
   * Never returns null: a missing delivery at that index becomes DeliveryOrder.newInstance(), so
   * sendMessage can read recipient fields without checking for null.
   */
  private DeliveryOrder findRoute(int index) {
    DeliveryOrder record = routeRepo.getDelivery(index);
    return record == null ? DeliveryOrder.newInstance() : record;
  }

  /**
   * Returns the highest message code among stored messages of type s, or 0 when none match. For
   * example, "R" messages with codes 3 and 7 plus an "E" message with code 9 give 7 for "R".
   */
  private int maxIndexFor(String s) {
    int index = 0;
    List messages = localRouteStore.getItems();
    for (Object msg : messages) {
      Message message = (Message) msg;
      if (message.getTipo().equals(s) && message.getCodigoMensagem() > index) {
        index = message.getCodigoMensagem();
      }
    }
    return index;
  }

  @Override
  public OperationResult sendMessage(String msg, int originIndex) {
    OperationResult status = new OperationResult();
    // Null, empty or whitespace-only text fails before anything is stored.
    if (msg == null || msg.trim().length() == 0) {
      return status.failWith(stringResources.getString2(R.string.message_empty));
    }
    try {
      DeliveryOrder route = findRoute(originIndex);
      String recipientCode = route.getCodigoCliente();
      String recipientName = route.getNomeCliente();
      Message message = new Message();
      message.setTipo("E");
      message.setTextoMensagem(msg);
      message.setCodigoMensagem(0);
      message.setDataHoraMensagem(CommonUtils.currentTimestamp());
      message.setIdCliente(recipientCode);
      message.setNomeCliente(recipientName);
      // The message is stored before any send attempt, so it stays in the local list even when
      // both sends fail.
      localRouteStore.insert(message);
      boolean sent = false;
      // The primary API is tried only while the network is connected. The backup runs whenever the
      // primary was skipped or returned false.
      if (appConfig.isNetworkConnected()) {
        sent = remoteApi.sendMessage(currentSession(), recipientCode, recipientName, msg, CommonUtils.currentTimestamp());
      }
      if (!sent) {
        sent = remoteApiBackup.sendMessage(currentSession(), recipientCode, recipientName, msg, CommonUtils.currentTimestamp());
      }
      if (sent) {
        status.succeed();
      } else {
        status.failWith(stringResources.getString2(R.string.message_not_sent));
      }
    } catch (Exception exception) {
      errorLogger.logError(exception);
      status.failWith(stringResources.getString2(R.string.message_not_sent));
    }
    return status;
  }

  @Override
  public OperationResult saveReceived(Message message) {
    OperationResult status = new OperationResult();
    if (message == null) {
      return status.failWith(stringResources.getString2(R.string.message_empty));
    }
    try {
      app.data.RouteSession session = currentSession();
      // A session with no tracker id rejects the message before the duplicate check runs.
      if (session.hasNoTrackerId()) {
        return status.failWith(stringResources.getString2(R.string.route_without_tracker));
      }
      // A message counts as already present when any listed message has the same message code. In
      // that case nothing is stored, but the result still succeeds.
      boolean alreadySubscribed = false;
      List messages = listAll();
      for (Object msg : messages) {
        Message m = (Message) msg;
        if (m.getCodigoMensagem() == message.getCodigoMensagem()) {
          alreadySubscribed = true;
          break;
        }
      }
      if (!alreadySubscribed) {
        message.setTipo("R");
        localRouteStore.insert(message);
        // Recomputed from all stored "R" messages after the insert, so the session keeps the
        // highest received code, not necessarily the code of the message that just arrived.
        session.setLastMessageCode(maxIndexFor("R"));
        sessionStore.saveAsCurrent(session);
      }
      status.succeed();
      return status;
    } catch (Exception e) {
      errorLogger.logError(e);
      return status.failWith(e.getMessage());
    }
  }

  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }

  @Override
  public RouteListResult listMessages() {
    RouteListResult status = new RouteListResult();
    try {
      return status.setRoutes(localRouteStore.getItems());
    } catch (Exception e) {
      errorLogger.logError(e);
      return (RouteListResult) status.failWith(e.getMessage());
    }
  }

  /**
   * Builds one RouteOption per delivery order from its customer name and id, in the order
   * allDeliveries returns them.
   */
  @Override
  public List recipients() {
    List recipients = new ArrayList();
    List accounts = routeRepo.allDeliveries();
    for (int i = 0; i < accounts.size(); i++) {
      DeliveryOrder account = (DeliveryOrder) accounts.get(i);
      recipients.add(new RouteOption(account.getNomeCliente(), account.getId()));
    }
    return recipients;
  }
}
