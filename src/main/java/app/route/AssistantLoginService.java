/*
 * Signs a helper into one of two slots of the stored login session; tipo 1 picks slot 1 and any
 * other value picks slot 2. loginAssistant checks the login against the driver and the other slot,
 * then sends the credentials, a Base64 password and the last known location to the remote login.
 * It copies the returned helper data into the chosen slot. When a route with a positive code is
 * loaded and the work day is in progress, both slot codes go to the server before the session is
 * stored. currentSession, logout and isLoggedIn share the static active flag of LoginSession.
 */
package app.route;

import android.location.Location;

import java.util.List;

import org.json.JSONObject;

import app.core.Environment2;
import app.core.Link;
import app.core.LocationProvider;
import app.core.Logger;
import app.core.Node2;
import app.data.LoginSession;
import app.data.RouteSession;
import app.data.UserAccount;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.util.Base64Codec;
import app.util.CommonUtils;
import login.LoginRepository;
import login.LoginSessionStore;

public class AssistantLoginService implements LoginRepository {

    private Environment2 context;
    private RemoteApi remoteApi;
    private Node2 routeNode;
    private LoginSessionStore sessionStore;
    private Link link;
    private LocationProvider locationProvider;
    private Logger logger;

    public AssistantLoginService(  Environment2 context,
                                   Node2 rota,
                                   Link macroManager,
                                   RemoteApi remoteApi,
                                   LoginSessionStore sessionManager,
                                   LocationProvider locationManager,
                                   Logger logger){

        this.context = context;
        this.routeNode = rota;
        this.link = macroManager;
        this.remoteApi = remoteApi;
        this.sessionStore = sessionManager;
        this.locationProvider = locationManager;
        this.logger = logger;
    }

    @Override
    public OperationResult loginAssistant(String login, String password, String imei, int tipo) {

        OperationResult operationResult = new OperationResult();

        try {

            UserAccount driverSession = UserAccount.getInstance();
            if (driverSession.getLogin().equals(login))
            {
                return operationResult.failWith("Login do ajudante n\u00e3o pode ser igual ao do motorista.");
            }
            LoginSession loginSession = this.currentSession();
            // Only the other slot is checked here. A login already in slot 2 cannot take slot 1,
            // and the reverse. Logging the same helper into the slot it already holds is not
            // rejected, and a tipo other than 1 or 2 skips both checks.
            if ((tipo == 1) && (loginSession.getLogin2().equals(login))) {
                return operationResult.failWith("Ajudante j\u00e1 logado nesta rota.");
            }

            if ((tipo == 2) && (loginSession.getLogin1().equals(login))) {
                return operationResult.failWith("Ajudante j\u00e1 logado nesta rota.");
            }

            RouteSession rota = routeNode.parent();

            String encodedPassword = Base64Codec.encode(password);
            Location location = locationProvider.lastLocation();

            OperationResult remoteResult = remoteApi.login(String.valueOf(driverSession.getScenarioCode()), login, encodedPassword, imei, "A", location.getLatitude(), location.getLongitude(), "");

            // Failure comes at two levels: a failed remote call reported by remoteResult, and a
            // server refusal carried in the JSON as Sucesso, with its text in MensagemErro.
            if (!(remoteResult.isOk())){

                return operationResult.failWith(remoteResult.getMessage());
            }
            else{

                JSONObject jsonAuthResponse = new JSONObject(remoteResult.getExtra("json"));
                // Sucesso is read as text and lowercased, and Boolean.valueOf gives true only for
                // "true". So "True" counts as success and "1" does not.
                Boolean success = Boolean.valueOf(jsonAuthResponse.getString("Sucesso").toLowerCase());
                String message = jsonAuthResponse.getString("MensagemErro");

                if(success){

                    JSONObject jsonAssistant = new JSONObject(jsonAuthResponse.getString("Valor"));

                    if(tipo == 1) {

                        loginSession.setCode1(jsonAssistant.getInt("Codigo"));
                        loginSession.setUserId1(jsonAssistant.getString("IDUsuario"));
                        loginSession.setName1(jsonAssistant.getString("Nome"));
                        loginSession.setLogin1(login);
                        loginSession.setLoginDateTime1(CommonUtils.currentTimestamp());
                    }
                    else {

                        loginSession.setCode2(jsonAssistant.getInt("Codigo"));
                        loginSession.setUserId2(jsonAssistant.getString("IDUsuario"));
                        loginSession.setName2(jsonAssistant.getString("Nome"));
                        loginSession.setLogin2(login);
                        loginSession.setLoginDateTime2(CommonUtils.currentTimestamp());
                    }

                    if (rota != null && (rota.getRouteCode() > 0))
                    {
                        WorkDay jornada = link.currentWorkDay();
                        if ((jornada != null) && (jornada.isWorking()))
                        {
                            // Both codes are sent together, so the server gets the full pair,
                            // including the slot this call did not change.
                            OperationResult operationResult2 = remoteApi.assignHelpers(rota.getRouteCode(), loginSession.getCode1(), loginSession.getCode2());
                            if (!(operationResult2.isOk()))
                            {
                                // Returning here skips sessionStore.insert and the active flag, so
                                // the new helper is not stored.
                                return operationResult.failWith(operationResult2.getMessage());
                            }
                        }
                    }
                    this.sessionStore.insert(loginSession);
                    LoginSession.setActive(true);
                    operationResult.succeed();
                }
                else{
                    return operationResult.failWith(message);
                }
            }
        } catch (Exception ex) {
            operationResult.fail(ex);
            logger.logError(ex);
        }

        return operationResult;
    }

    @Override
    public LoginSession currentSession(){

        LoginSession loginSession = null;
        // Only the first stored session is used. Finding one also sets the static active flag. An
        // empty store yields a new, unsaved session and leaves the flag alone.
        List llist = this.sessionStore.getItems();
        if (llist.size() > 0)
        {
            LoginSession.setActive(true);
            loginSession = (LoginSession)llist.get(0);
        }
        else
        {
            loginSession = new LoginSession();
        }
        return loginSession;
    }

    @Override
    public void logout(){
        try {
            this.sessionStore.deleteAll();
            LoginSession.setActive(false);
        } catch (Exception ex) {
            logger.logError(ex);
        }
    }

    @Override
    public boolean isLoggedIn(){
        // The answer comes from the static flag alone, which currentSession can also set, not from
        // a fresh look at the store.
        return LoginSession.isActive();
    }
}
