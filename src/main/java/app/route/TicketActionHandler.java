/*
 * Manages the WorkDay record. Each event method first reports the event to RemoteApi with the
 * current session, the current timestamp and the last location, and only when that call succeeds
 * does it set the matching flag and time on the WorkDay and save it. The static WorkDay instance
 * acts as a cache shared by every caller: currentWorkDay fills it from the store on first use,
 * saveTicket refreshes it after each insert, and deleteWorkDay clears it.
 */
package app.route;

import app.store.LocalTicketStore;
import app.core.Client;
import app.core.Environment2;
import app.core.Link;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Node2;
import app.core.Slots;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.util.CommonUtils;

import java.util.ArrayList;
import br.com.seldevo.android.R;

public class TicketActionHandler implements Link {

  private Environment2 resources;
  private Logger logger;
  private LocationProvider clearTicket;
  private Node2 sessionStore;
  private RemoteApi remoteApi;
  private Slots settings;
  private Client syncService;
  private LocalTicketStore ticketStore;

  public TicketActionHandler(Environment2 resources, Logger logger, LocationProvider clearTicket, Node2 sessionStore, RemoteApi remoteApi, Slots settings, Client syncService, LocalTicketStore ticketStore) {
    this.resources = resources;
    this.logger = logger;
    this.clearTicket = clearTicket;
    this.sessionStore = sessionStore;
    this.remoteApi = remoteApi;
    this.settings = settings;
    this.syncService = syncService;
    this.ticketStore = ticketStore;
  }

  private app.data.RouteSession currentSession() {
    return sessionStore.parent();
  }

  /**
   * Returns the first stored ticket, or WorkDay.newInstance() when the store is empty. If reading
   * fails, the error is logged and null is returned.
   */
  private WorkDay loadFirstTicket() {
    WorkDay ticket = null;
    try {
      ArrayList result = (ArrayList) ticketStore.getItems();
      ticket = result.size() > 0 ? (WorkDay) result.get(0) : WorkDay.newInstance();
    } catch (Exception e) {
      logger.logError(e);
    }
    return ticket;
  }

  /**
   * Errors from reading the settings or from the sync call are logged and never change endDay's
   * result.
   */
  private void syncAfterFinish() {
    try {
      if (settings.first().isAutoSyncEnabled()) {
        syncService.clearMfa();
      }
    } catch (Exception e) {
      logger.logError(e);
    }
  }

  /**
   * The cached instance wins. Only when it is null is the store read and the result cached, so a
   * null from a failed load leaves the cache empty and the next call tries again.
   */
  @Override
  public WorkDay currentWorkDay() {
    WorkDay workDay = WorkDay.getInstance();
    if (workDay == null) {
      workDay = loadFirstTicket();
      WorkDay.setInstance(workDay);
    }
    return workDay;
  }

  @Override
  public boolean isImportTimeValid() {
    // True when there is no work day or no import time, or when minutesBetween from the import
    // time to now is zero or more.
    WorkDay workDay = currentWorkDay();
    return workDay == null || CommonUtils.isBlank(workDay.getDataHoraImportacao()) ||
          CommonUtils.minutesBetween(workDay.getDataHoraImportacao(), CommonUtils.currentTimestamp()) >= 0L;
  }

  @Override
  public String importTimeMessage() {
    WorkDay workDay = currentWorkDay();
    String template = resources.getString2(R.string.import_label);
    // The template's #1# becomes the stored import time and #2# becomes the current timestamp.
    // This relies on currentWorkDay returning a non-null value.
    return template.replace("#1#", workDay.getDataHoraImportacao())
          .replace("#2#", CommonUtils.currentTimestamp());
  }

  @Override
  public boolean markImported(WorkDay workDay) {
    boolean success = false;
    try {
      // The flag and time are set before saving, so if saveTicket fails the caller's object keeps
      // them even though false is returned.
      workDay.setImportacaoFlag(true);
      workDay.setDataHoraImportacao(CommonUtils.currentTimestamp());
      success = saveTicket(workDay);
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }

  @Override
  public boolean sendRouteLoaded(WorkDay workDay) {
    boolean success = false;
    // The remote call is outside the try, so an exception from it reaches the caller instead of
    // becoming false.
    boolean remoteSuccess = remoteApi.sendLoadedRoute(currentSession(), 21,
          CommonUtils.currentTimestamp(), clearTicket.lastLocation());
    // The local flag and time change only after the server accepts the event, so a failed send
    // leaves the WorkDay untouched.
    if (remoteSuccess) {
      try {
        workDay.setRotaCarregadaFlag(true);
        workDay.setDataHoraRotaCarregada(CommonUtils.currentTimestamp());
        success = saveTicket(workDay);
      } catch (Exception e) {
        logger.logError(e);
      }
    }
    return success;
  }

  @Override
  public boolean returnToDeposit(WorkDay workDay) {
    boolean success = false;
    boolean remoteSuccess = remoteApi.sendReturnDeposit(currentSession(), 8,
          CommonUtils.currentTimestamp(), clearTicket.lastLocation());
    if (remoteSuccess) {
      try {
        workDay.setRetornoDepositoFlag(true);
        workDay.setDataHoraRetornoDeposito(CommonUtils.currentTimestamp());
        success = saveTicket(workDay);
      } catch (Exception e) {
        logger.logError(e);
      }
    }
    return success;
  }

  @Override
  public boolean startDay(WorkDay workDay) {
    boolean success = false;
    boolean remoteSuccess = remoteApi.sendStartDay(currentSession(), 1,
          CommonUtils.currentTimestamp(), clearTicket.lastLocation());
    if (remoteSuccess) {
      try {
        workDay.setInicioDiaFlag(true);
        workDay.setDataHoraInicioDia(CommonUtils.currentTimestamp());
        success = saveTicket(workDay);
      } catch (Exception e) {
        logger.logError(e);
      }
    }
    return success;
  }

  @Override
  public boolean endDay(WorkDay workDay) {
    boolean success = false;
    // Follows the same remote-then-save order with code 9; on success, reset() is applied to the
    // work day before it is saved.
    boolean remoteSuccess = remoteApi.sendEndDay(currentSession(), 9,
          CommonUtils.currentTimestamp(), clearTicket.lastLocation());
    if (remoteSuccess) {
      try {
        workDay.reset();
        success = saveTicket(workDay);
      } catch (Exception e) {
        logger.logError(e);
      }
      // The follow-up sync runs only when the reset day was saved.
      if (success) {
        syncAfterFinish();
      }
    }
    return success;
  }

  @Override
  public boolean toggleInterval(WorkDay workDay) {
    boolean success = false;
    try {
      // The current flag decides the direction. When it is set, code 12 is sent and success clears
      // the flag and sets DataHoraRetornoIntervalo. Otherwise code 11 is sent and success sets the
      // flag and DataHoraSaidaIntervalo.
      if (workDay.isIntervalo()) {
        boolean remoteSuccess = remoteApi.sendInterval(currentSession(), 12,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setIntervaloFlag(false);
          workDay.setDataHoraRetornoIntervalo(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      } else {
        boolean remoteSuccess = remoteApi.sendInterval(currentSession(), 11,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setIntervaloFlag(true);
          workDay.setDataHoraSaidaIntervalo(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      }
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }

  @Override
  public boolean toggleOvernight(WorkDay workDay) {
    boolean success = false;
    try {
      // Works the same way as toggleInterval, sending code 14 when the flag is set and 13 when it
      // is clear.
      if (workDay.isPernoite()) {
        boolean remoteSuccess = remoteApi.sendOvernight(currentSession(), 14,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setPernoiteFlag(false);
          workDay.setDataHoraRetornoPernoite(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      } else {
        boolean remoteSuccess = remoteApi.sendOvernight(currentSession(), 13,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setPernoiteFlag(true);
          workDay.setDataHoraSaidaPernoite(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      }
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }

  @Override
  public boolean toggleLunch(WorkDay workDay) {
    boolean success = false;
    try {
      // Sends code 7 when the flag is set and 6 when it is clear. Because the remote calls sit
      // inside the try, their exceptions become false.
      if (workDay.isAlmoco()) {
        boolean remoteSuccess = remoteApi.sendLunch(currentSession(), 7,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setAlmocoFlag(false);
          workDay.setDataHoraRetornoAlmoco(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      } else {
        boolean remoteSuccess = remoteApi.sendLunch(currentSession(), 6,
              CommonUtils.currentTimestamp(), clearTicket.lastLocation());
        if (remoteSuccess) {
          workDay.setAlmocoFlag(true);
          workDay.setDataHoraSaidaAlmoco(CommonUtils.currentTimestamp());
          success = saveTicket(workDay);
        }
      }
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }

  @Override
  public boolean deleteWorkDay() {
    boolean success = false;
    try {
      // Clearing the cached instance as well makes the next currentWorkDay call reload from the
      // store.
      ticketStore.deleteAll();
      WorkDay.setInstance(null);
      success = true;
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }

  public boolean saveTicket(WorkDay workDay) {
    boolean success = false;
    try {
      // Each save inserts the object and makes it the cached instance, so currentWorkDay returns
      // this same object afterwards.
      ticketStore.insert(workDay);
      WorkDay.setInstance(workDay);
      success = true;
    } catch (Exception e) {
      logger.logError(e);
    }
    return success;
  }
}
