/*
 * Takes a photo for a delivery and records it. onCreate reads the options from intent extras, and
 * onResume launches a camera. With usarCameraSistema the system camera returns a bitmap in its
 * result. Otherwise a camera writes straight to a file, either CameraXBeta or the system camera
 * given EXTRA_OUTPUT. onActivityResult branches on the same flag: the bitmap path saves the bitmap
 * to nomeArquivo, and the file path recompresses the file unless high quality was asked for. Both
 * paths then register a DeliveryPhoto and finish. nomeArquivo links the launch to the later save
 * and registration.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Catalog;
import app.core.Slots;
import app.data.DeliveryOrder;
import app.data.DeliveryPhoto;
import app.data.RouteSession;
import app.data.Settings2;
import app.route.PhotoStore;
import app.util.CommonUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Processamento do registro de imagens de uma entrega
 *
 */
public class ImagemEntrega extends EntregaActionsActivity {

    private Catalog imagemRepository;

    /**
     * Set by openCamera before launch, and replaced by a full path for CameraX on newer API
     * levels. saveBitmap, compressImage and registrarFoto all read it.
     */
    private String nomeArquivo;

    /**
     * When true, a successful photo ends with finishWithResult(true); otherwise with a plain
     * finish.
     */
    private boolean retornarResultado;

    private boolean ocorrencia;

    private boolean notaFiscal;

    private boolean altaQualidade;

    private int codigoFormulario;

    private int codigoCampo;

    /**
     * Computed once in onCreate. It decides both which camera is launched and which result handler
     * runs.
     */
    private boolean usarCameraSistema;

    private boolean fotoObrigatoria;

    /**
     * Zero means no pending form; only a nonzero value is copied onto the photo.
     */
    private int idFormularioPendente = 0;

    private Slots configuracaoCamera;

    private void createParentDirs(File outputFile) {
        File dirs = new File(outputFile.getParent());
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }

    /**
     * High quality always forces the file-based path. On that path the written file is kept
     * without recompression.
     */
    private boolean isSystemCameraAllowed() {
        if (altaQualidade) {
            return false;
        }

        Settings2 settings = getSettings();
        return settings.isSystemCameraEnabled();
    }

    private int getJpegQuality() {
        Settings2 settings = getSettings();
        return settings.getJpegQuality();
    }

    /**
     * Writes the bitmap as JPEG at quality 100, creating the parent directories first; the
     * configured quality is not used here. Returns compress's result, or false with a toast if an
     * exception occurs.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        boolean success = true;
        try {
            File outputFile = PhotoStore.getPhotoFile(nomeArquivo);
            createParentDirs(outputFile);
            outputFile.createNewFile();
            FileOutputStream ostream = new FileOutputStream(outputFile);
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.flush();
            ostream.close();

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            success = false;
        }

        return success;
    }

    /**
     * nomeArquivo starts as the bare file name. The request code 0 is not checked later;
     * onActivityResult branches only on usarCameraSistema.
     */
    private void openCamera() {
        Intent intent = null;
        String arquivo = buildFileName();
        nomeArquivo = arquivo;

        // This intent carries no output URI, so the result arrives as a bitmap in the "data"
        // extra.
        if (usarCameraSistema) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        } else {
            File outputFile = PhotoStore.getPhotoFile(arquivo);
            createParentDirs(outputFile);
            // The content URI is built in both file-based branches, but only the default camera
            // intent uses it.
            Uri photoURI = FileProvider.getUriForFile(this, "br.com.seldevo.android.provider", outputFile);

            // CameraX
            if (configuracaoCamera.first().isCameraXEnabled()) {
                // On API levels above TIRAMISU the output file becomes PhotoStore.getFile(this,
                // arquivo), and nomeArquivo takes that file's path instead of the bare name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) { // Android 13
                    outputFile = PhotoStore.getFile(this, arquivo);
                    nomeArquivo = outputFile.getPath();
                }
                intent = new Intent(this, CameraXBeta.class);
                intent.putExtra("file", outputFile);

            } else {
                // Câmera padĺão
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Example: route "R1" and delivery id 42 give "R1_42_<timestamp>.jpg". With no delivery id the
     * middle part is 0.
     */
    private String buildFileName() {
        RouteSession session = getCurrentRoute();
        String arquivo;
        if (getEntregaId() == 0) {
            arquivo = String.format("%s_0_%s.%s", session.getRouteCode(), CommonUtils.currentTimestamp(),
                    "jpg");
        } else {
            arquivo = String.format("%s_%s_%s.%s", session.getRouteCode(), getEntregaId(),
                    CommonUtils.currentTimestamp(), "jpg");
        }
        return arquivo;
    }

    /**
     * The parameters are unused; the photo is found through nomeArquivo. If registration fails,
     * the screen stays open after the error toast.
     */
    private void handleCameraXResult(int requestCode, int resultCode, Intent intent) {
        // Fotos de alta qualidade não são comprimidas, usa a original.
        if (!altaQualidade) {
            compressImage();
        }

        if (registrarFoto()) {
            if (retornarResultado) {
                super.finishWithResult(true);
            } else {
                finish();
            }
        }
    }

    /**
     * A missing intent, extras bundle or "data" entry ends with finishWithResult(false). A failed
     * save or registration leaves the screen open with its toast.
     */
    private void handleSystemCameraResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            super.finishWithResult(false);
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            super.finishWithResult(false);
            return;
        }

        Object object = extras.get("data");
        if (object == null) {
            super.finishWithResult(false);
            return;
        }

        Bitmap bmp = (Bitmap) object;
        if (saveBitmap(bmp)) {
            if (registrarFoto()) {
                if (retornarResultado) {
                    super.finishWithResult(true);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Reads the whole file, decodes it and rewrites it in place at the configured JPEG quality.
     * Exceptions without a message are swallowed without a toast.
     */
    private void compressImage() {

        Settings2 settings = this.getSettings();
        try {
            File f = PhotoStore.resolveFile(nomeArquivo);
            FileInputStream fis = new FileInputStream(f);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();

            FileOutputStream output = new FileOutputStream(f);
            Bitmap imagemBitMap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

            imagemBitMap.compress(Bitmap.CompressFormat.JPEG, getJpegQuality(), output);
            output.flush();
            output.close();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * With no delivery id above zero, the photo is stored with order "0", delivery id 0 and code
     * "0", and no order is updated. Returns true whenever no exception occurs; savePhoto's answer
     * only decides whether the order flags are updated.
     */
    private boolean registrarFoto() {
        boolean success = false;
        try {
            DeliveryOrder currentItem = null;
            String ordId = "0";
            int deliveryId = 0;
            String deliveryCode = "0";
            if (getEntregaId() > 0) {
                currentItem = getEntrega();
                ordId = currentItem.getIdPedido();
                deliveryId = currentItem.getId();
                deliveryCode = currentItem.getCodigoEntrega();
            }

            RouteSession session = getCurrentRoute();
            Location localizacao = getAppComponent().locationProvider().lastLocation();

            DeliveryPhoto po = new DeliveryPhoto();
            po.setOrderId(ordId);
            po.setImageFile(nomeArquivo);
            po.setImageDateTime(CommonUtils.currentTimestamp());
            po.setDeliveryCode(deliveryCode);
            po.setDeliveryId(deliveryId);
            po.setCodigoCenario(session.getScenarioCode());
            po.setCodigoRota(session.getRouteCode());
            po.setInvoiceFlagEnabled(notaFiscal);
            po.setOccurrenceFlagEnabled(ocorrencia);
            po.setFormId(codigoFormulario);
            po.setFieldId(codigoCampo);
            po.setHighQualityFlagEnabled(altaQualidade);
            po.setLatitude(String.valueOf(localizacao.getLatitude()));
            po.setLongitude(String.valueOf(localizacao.getLongitude()));
            po.setPhotoRequiredEnabled(fotoObrigatoria);

            if (idFormularioPendente != 0) {
                po.setPendingFormId(idFormularioPendente);
            }

            boolean result = imagemRepository.savePhoto(po);

            if (result && currentItem != null) {
                // An occurrence photo marks the order as having a return image, and any other
                // photo as having a delivery image. The order is then saved.
                if (ocorrencia) {
                    currentItem.setPossuiImagemDevolucaoFlag(true);
                } else {
                    currentItem.setPossuiImagemEntregaFlag(true);
                }
                this.getPedidoDao().saveDelivery(currentItem);
            }

            success = true;
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        return success;
    }

    @Override
    protected boolean isStartupAllowed() {
        return false;
    }

    @Override
    protected boolean requiresTrip() {
        return false;
    }

    @Override
    protected boolean requiresDayCheck() {
        return false;
    }

    @Override
    protected boolean isDepositCheckEnabled() {
        return false;
    }

    @Override
    protected boolean isChatEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Orientation is forced to portrait before the result is handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any result other than OK, including a cancel, ends with finishWithResult(false) and
        // nothing is saved.
        if (resultCode != RESULT_OK) {
            super.finishWithResult(false);
            return;
        }

        if (usarCameraSistema) {
            handleSystemCameraResult(requestCode, resultCode, intent);
        } else {
            handleCameraXResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.entrega_imagem_layout);

            imagemRepository = this.getAppComponent().catalog();

            // Boolean.valueOf yields false for absent flags. Integer.valueOf throws on a missing
            // or non-numeric code; the catch turns that into a toast, and every later field keeps
            // its default.
            retornarResultado = Boolean.valueOf(getIntentExtra(getIntent(), "_result"));
            ocorrencia = Boolean.valueOf(getIntentExtra(getIntent(), "_ocorrencia"));
            notaFiscal = Boolean.valueOf(getIntentExtra(getIntent(), "_notafiscal"));
            altaQualidade = Boolean.valueOf(getIntentExtra(getIntent(), "_altaqualidade"));
            codigoFormulario = Integer.valueOf(getIntentExtra(getIntent(), "_codigoFormulario"));
            codigoCampo = Integer.valueOf(getIntentExtra(getIntent(), "_codigoCampo"));
            // Must come after altaQualidade is read, because isSystemCameraAllowed depends on it.
            usarCameraSistema = isSystemCameraAllowed();
            fotoObrigatoria = Boolean.valueOf(getIntentExtra(getIntent(), "_fotoObrigatoria"));

            // Read with getInt, unlike the other options, which are read as strings; without the
            // key the field stays 0.
            if (getIntent().getExtras().containsKey("_idFormularioPendente")) {
                idFormularioPendente = getIntent().getExtras().getInt("_idFormularioPendente");
            }
            configuracaoCamera = getAppComponent().slots();

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

}
