package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.data.RouteSession;

import app.util.CommonUtils;

import app.model.ConfigStore;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class Sobre extends BaseActivity {

    private void showDeviceInfo() {
        TextView textView = findViewById(R.id.tv_device_serial);
        textView.setText(Build.SERIAL);

        textView = findViewById(R.id.tv_android_id);
        textView.setText(app.util.DeviceUtils.getDeviceId(this));

        textView = findViewById(R.id.tv_app_versao);
        textView.setText(super.getAppVersion());

        RouteSession route = super.getCurrentRoute();

        // The tracker id is written only when a route exists and its id is not blank; otherwise
        // the view keeps its layout text.
        if (route != null && !CommonUtils.isBlank(route.getTrackerId())) {
            textView = findViewById(R.id.tv_tracker_id);
            textView.setText(route.getTrackerId());
        }

        // Environment and exception-handling values come from the preferences store, not from the
        // route.
        ConfigStore settings = preferences();

        textView = findViewById(R.id.tv_app_ambiente);
        textView.setText(settings.getEnvironment());

        textView = findViewById(R.id.tv_device_model);
        textView.setText(Build.MODEL);

        textView = findViewById(R.id.tv_device_brand);
        textView.setText(Build.MANUFACTURER);

        textView = findViewById(R.id.tv_api_version);
        // The API level is shown as a number, e.g. 33.
        textView.setText(String.valueOf(Build.VERSION.SDK_INT));

        textView = findViewById(R.id.tv_exception_handling);
        textView.setText(settings.getExceptionHandling());

        textView = findViewById(R.id.tv_app_copyright);
        textView.setText(String.format("\u00a9 Copyright %s Example Corp", CommonUtils.currentYear().toString()));
    }

    @Override
    protected boolean checksAppUpdate() {
        return false;
    }

    @Override
    protected boolean showsOptionsMenu() {
        return false;
    }

    @Override
    protected boolean checksLogin() {
        return false;
    }

    @Override
    protected boolean checksNetwork() {
        return false;
    }

    @Override
    protected boolean checksGps() {
        return false;
    }

    @Override
    protected boolean checksActiveRoute() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.sobre);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        this.showDeviceInfo();
    }

}
